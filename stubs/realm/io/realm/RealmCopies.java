// Part of the Realm stand-in (in Realm Java this work is spread over the generated proxies): copies
// objects into a realm (upserting by primary key when asked) and detached copies out of it, field
// by field, linked objects and lists included; also builds objects from JSON. A class that a
// configuration's mediator handles goes through that mediator, whose proxies call back in here.
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RealmCopies {

    private RealmCopies() {
    }

    // ---- into the realm --------------------------------------------------------------------------

    @SuppressWarnings({"unchecked", "rawtypes"})
    static <E> E copyOrUpdate(Realm realm, E object, boolean update, Map<RealmModel, ?> cache, Set<ImportFlag> flags) {
        Class<?> modelClass = RealmFields.modelClass(object);
        realm.configuration.checkModelClass(modelClass);
        if (realm.store.isManaged(object)) return object;
        RealmProxyMediator mediator = realm.configuration.getMediator(modelClass);
        if (mediator != null) {
            return (E) mediator.copyOrUpdate(realm, (RealmModel) object, update, (Map) cache, flags);
        }
        return copyFields(realm, object, update, cache, flags, RealmFields.fields(modelClass).keySet(),
            () -> (E) RealmFields.newInstance(modelClass));
    }

    /**
     * Copies the named fields of an object into the stored row with the same primary key when
     * updating (an existing key without update is an error), or else into a new row from newManaged.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <E> E copyFields(Realm realm, E object, boolean update, Map<RealmModel, ?> cache, Set<ImportFlag> flags,
                            Collection<String> fieldNames, Supplier<E> newManaged) {
        realm.store.checkInTransaction();
        Object cached = cache.get(object);
        if (cached != null) return (E) cached;
        Class<?> modelClass = RealmFields.modelClass(object);
        Field primaryKey = RealmFields.primaryKey(modelClass);
        Object existing = null;
        if (primaryKey != null) {
            Object key = RealmFields.get(object, primaryKey);
            existing = realm.store.findByPrimaryKey(modelClass, primaryKey, key);
            if (existing != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + key + " in " + modelClass.getSimpleName());
            }
        }
        E target = existing != null ? (E) existing : newManaged.get();
        ((Map) cache).put(object, target);
        for (String name : fieldNames) {
            Field field = RealmFields.field(modelClass, name);
            RealmFields.set(target, field, managedValue(realm, RealmFields.get(object, field), update, cache, flags));
        }
        if (existing == null) realm.store.add(target);
        return target;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object managedValue(Realm realm, Object value, boolean update, Map<RealmModel, ?> cache, Set<ImportFlag> flags) {
        if (value instanceof RealmModel) return copyOrUpdate(realm, value, update, cache, flags);
        if (value instanceof List) {
            RealmList list = new RealmList();
            for (Object element : (List) value) list.add(managedValue(realm, element, update, cache, flags));
            return list;
        }
        return value;
    }

    /** Copies an object into the realm and gives the index of its row. */
    static long insert(Realm realm, RealmModel object, boolean update, Map<RealmModel, Long> cache) {
        Object managed = copyOrUpdate(realm, object, update, new HashMap<>(), EnumSet.noneOf(ImportFlag.class));
        long index = realm.store.indexOf(managed);
        cache.put(object, index);
        return index;
    }

    // ---- out of the realm ------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    static <E> E detachedCopy(E managed, int depth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        Class<?> modelClass = RealmFields.modelClass(managed);
        RealmStore store = RealmStore.owner(managed);
        RealmProxyMediator mediator = store == null ? null : store.configuration.getMediator(modelClass);
        if (mediator != null) return (E) mediator.createDetachedCopy((RealmModel) managed, maxDepth - depth, cache);
        return detachedFields(managed, depth, maxDepth, cache, RealmFields.fields(modelClass).keySet(),
            () -> (E) RealmFields.newInstance(modelClass));
    }

    /** A new unmanaged object from newUnmanaged with the named fields of a managed one, links to maxDepth. */
    @SuppressWarnings("unchecked")
    static <E> E detachedFields(E managed, int depth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache,
                                Collection<String> fieldNames, Supplier<E> newUnmanaged) {
        if (managed == null || depth > maxDepth) return null;
        RealmObjectProxy.CacheData<RealmModel> cached = cache.get(managed);
        E copy;
        if (cached != null) {
            if (depth >= cached.minDepth) return (E) cached.object;
            copy = (E) cached.object;
            cached.minDepth = depth;
        } else {
            copy = newUnmanaged.get();
            cache.put((RealmModel) managed, new RealmObjectProxy.CacheData<>(depth, (RealmModel) copy));
        }
        Class<?> modelClass = RealmFields.modelClass(managed);
        for (String name : fieldNames) {
            Field field = RealmFields.field(modelClass, name);
            RealmFields.set(copy, field, detachedValue(RealmFields.get(managed, field), depth, maxDepth, cache));
        }
        return copy;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object detachedValue(Object value, int depth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (value instanceof RealmModel) return depth + 1 > maxDepth ? null : detachedCopy(value, depth + 1, maxDepth, cache);
        if (value instanceof List) {
            RealmList list = new RealmList();
            // Past maxDepth, a list of linked objects comes back as a list of nulls here, while
            // Realm Java's detached copies set such a list field to null.
            for (Object element : (List) value) list.add(detachedValue(element, depth, maxDepth, cache));
            return list;
        }
        return value;
    }

    // ---- from JSON -------------------------------------------------------------------------------

    static <E> E createFromJson(Realm realm, Class<E> clazz, JSONObject json, boolean update) throws JSONException {
        E object = fromJson(clazz, json);
        return copyOrUpdate(realm, object, update, new HashMap<>(), EnumSet.noneOf(ImportFlag.class));
    }

    static <E> E createFromJsonStream(Realm realm, Class<E> clazz, JsonReader reader) throws IOException {
        try {
            return createFromJson(realm, clazz, readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E fromJson(Class<E> clazz, JSONObject json) throws JSONException {
        E object = (E) RealmFields.newInstance(RealmFields.modelClassOf(clazz));
        for (Field field : RealmFields.fields(clazz).values()) {
            if (json.has(field.getName())) {
                RealmFields.set(object, field, jsonValue(field.getType(), field.getGenericType(), json.get(field.getName())));
            }
        }
        return object;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object jsonValue(Class<?> type, Type genericType, Object value) throws JSONException {
        if (value == JSONObject.NULL) return null;
        if (type == String.class) return value.toString();
        if (type == boolean.class || type == Boolean.class) return (Boolean) value;
        if (type == int.class || type == Integer.class) return ((Number) value).intValue();
        if (type == long.class || type == Long.class) return ((Number) value).longValue();
        if (type == double.class || type == Double.class) return ((Number) value).doubleValue();
        if (type == float.class || type == Float.class) return ((Number) value).floatValue();
        // Only a number of milliseconds becomes a date here, and a string throws
        // ClassCastException, while Realm Java also parses date strings.
        if (type == Date.class) return new Date(((Number) value).longValue());
        if (RealmModel.class.isAssignableFrom(type)) return fromJson(type, (JSONObject) value);
        if (List.class.isAssignableFrom(type)) {
            Type elementType = ((ParameterizedType) genericType).getActualTypeArguments()[0];
            Class<?> elementClass = elementType instanceof Class ? (Class<?>) elementType
                : (Class<?>) ((ParameterizedType) elementType).getRawType();
            JSONArray array = (JSONArray) value;
            RealmList list = new RealmList();
            for (int i = 0; i < array.length(); i++) list.add(jsonValue(elementClass, elementType, array.get(i)));
            return list;
        }
        return value;
    }

    private static JSONObject readObject(JsonReader reader) throws IOException, JSONException {
        JSONObject object = new JSONObject();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            object.put(name, readValue(reader));
        }
        reader.endObject();
        return object;
    }

    private static Object readValue(JsonReader reader) throws IOException, JSONException {
        JsonToken token = reader.peek();
        switch (token) {
            case BEGIN_OBJECT:
                return readObject(reader);
            case BEGIN_ARRAY:
                JSONArray array = new JSONArray();
                reader.beginArray();
                while (reader.hasNext()) array.put(readValue(reader));
                reader.endArray();
                return array;
            case BOOLEAN:
                return reader.nextBoolean();
            case NUMBER:
                String number = reader.nextString();
                try {
                    return Long.parseLong(number);
                } catch (NumberFormatException e) {
                    return Double.parseDouble(number);
                }
            case NULL:
                reader.nextNull();
                return JSONObject.NULL;
            default:
                return reader.nextString();
        }
    }
}
