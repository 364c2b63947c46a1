// Part of the Realm stand-in (no Realm Java counterpart): reads and writes the stored fields of
// model objects by reflection, as Realm's generated proxies do for each field.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class RealmFields {
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();

    private RealmFields() {
    }

    /** The model class an object is stored under: a proxy's model superclass, else its own class. */
    static Class<?> modelClass(Object object) {
        return modelClassOf(object.getClass());
    }

    static Class<?> modelClassOf(Class<?> clazz) {
        return RealmObjectProxy.class.isAssignableFrom(clazz) ? clazz.getSuperclass() : clazz;
    }

    /** The stored fields of a model class by name, its own and its model superclasses'. */
    static Map<String, Field> fields(Class<?> clazz) {
        Class<?> modelClass = modelClassOf(clazz);
        return FIELDS.computeIfAbsent(modelClass, c -> {
            Map<String, Field> fields = new LinkedHashMap<>();
            List<Class<?>> hierarchy = new ArrayList<>();
            // Fields of classes between the model and RealmObject are stored too, while Realm Java
            // accepts no model class that extends anything but RealmObject.
            for (Class<?> k = c; k != null && k != Object.class && k != RealmObject.class; k = k.getSuperclass()) {
                hierarchy.add(0, k);
            }
            for (Class<?> k : hierarchy) {
                for (Field field : k.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.getName().contains("$") || field.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.put(field.getName(), field);
                }
            }
            return Collections.unmodifiableMap(fields);
        });
    }

    static Field field(Class<?> clazz, String name) {
        Field field = fields(clazz).get(name);
        if (field == null) {
            throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + modelClassOf(clazz).getSimpleName());
        }
        return field;
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz).values()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        }
        return null;
    }

    static Object get(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object get(Object object, String name) {
        return get(object, field(object.getClass(), name));
    }

    static void set(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The values a dotted field path reaches from an object: one value, or one per element when a
     * list lies on the path ("attachment.id", "labels").
     */
    static List<Object> values(Object object, String path) {
        List<Object> current = Collections.singletonList(object);
        for (String name : path.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object o : current) {
                if (o == null) {
                    next.add(null);
                    continue;
                }
                Object value = get(o, name);
                if (value instanceof Collection) {
                    next.addAll((Collection<?>) value);
                } else {
                    next.add(value);
                }
            }
            current = next;
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz + " needs a constructor without arguments.", e);
        }
    }

    /** A copy of an object's stored field values, lists copied element by element. */
    static Object[] snapshot(Object object) {
        Collection<Field> fields = fields(object.getClass()).values();
        Object[] values = new Object[fields.size()];
        int i = 0;
        for (Field field : fields) {
            Object value = get(object, field);
            values[i++] = value instanceof List ? new ArrayList<>((List<?>) value)
                : value instanceof Date ? new Date(((Date) value).getTime()) : value;
        }
        return values;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void restore(Object object, Object[] values) {
        int i = 0;
        for (Field field : fields(object.getClass()).values()) {
            Object value = values[i++];
            Object current = get(object, field);
            if (value instanceof List && current instanceof List) {
                ((List) current).clear();
                ((List) current).addAll((List) value);
            } else if (value instanceof List) {
                RealmList list = new RealmList();
                list.addAll((List) value);
                set(object, field, list);
            } else {
                set(object, field, value);
            }
        }
    }
}
