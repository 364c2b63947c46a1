/*
 * Routes Realm's schema, instance-creation, copy, insert, JSON and detach operations for three
 * chat model classes (messages, attachment versions and attachments) to the proxy type that
 * handles each one. Each method first works out the model class in one of three ways: from a Class
 * argument, from a simple name string, or from an object's runtime type, taking the superclass
 * when the object is a RealmObjectProxy. It then walks an equals chain over the three classes and
 * delegates to that class's proxy. Any other class ends in the base mediator's missing-proxy
 * exception. The collection inserts choose the proxy from the first element and hand the remaining
 * iterator to that same proxy.
 */
package io.realm;

import android.util.JsonReader;

import ch.beekeeper.features.chat.data.dbmodels.AttachmentRealmModel;
import ch.beekeeper.features.chat.data.dbmodels.AttachmentVersionRealmModel;
import ch.beekeeper.features.chat.data.dbmodels.ChatMessageRealmModel;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

// Proxy to mediate calls to the model mediator. Contains methods for all RealmModel classes in the library/app.
@RealmModule
class ChatMessagesRealmModuleMediator extends RealmProxyMediator {

    /**
     * Registry of the three model classes this module contributes. It is wrapped unmodifiable, so
     * callers of getModelClasses cannot add or remove classes.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Capacity 3 matches the class count. Because this is a HashSet, iteration order need not
        // follow the order of the add calls below.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<>(3);
        modelClasses.add(ChatMessageRealmModel.class);
        modelClasses.add(AttachmentVersionRealmModel.class);
        modelClasses.add(AttachmentRealmModel.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Each call builds a new map holding one expected schema per model class, taken from that
     * class's proxy. Callers may change it without affecting later calls.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<>(3);
        map.put(ChatMessageRealmModel.class, ch_beekeeper_features_chat_data_dbmodels_ChatMessageRealmModelRealmProxy.getExpectedObjectSchemaInfo());
        map.put(AttachmentVersionRealmModel.class, ch_beekeeper_features_chat_data_dbmodels_AttachmentVersionRealmModelRealmProxy.getExpectedObjectSchemaInfo());
        map.put(AttachmentRealmModel.class, ch_beekeeper_features_chat_data_dbmodels_AttachmentRealmModelRealmProxy.getExpectedObjectSchemaInfo());
        return map;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Runs before the chain, so the else branch is reached only for a class that passed this
        // check yet matches none of the three.
        checkClass(clazz);

        if (clazz.equals(ChatMessageRealmModel.class)) {
            return ch_beekeeper_features_chat_data_dbmodels_ChatMessageRealmModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AttachmentVersionRealmModel.class)) {
            return ch_beekeeper_features_chat_data_dbmodels_AttachmentVersionRealmModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AttachmentRealmModel.class)) {
            return ch_beekeeper_features_chat_data_dbmodels_AttachmentRealmModelRealmProxy.createColumnInfo(schemaInfo);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // Returns the bare simple name without its package. These are the same strings
        // getClazzImpl matches, so the two methods map back and forth: AttachmentRealmModel.class
        // gives "AttachmentRealmModel", which gives AttachmentRealmModel.class again.
        if (clazz.equals(ChatMessageRealmModel.class)) {
            return "ChatMessageRealmModel";
        } else if (clazz.equals(AttachmentVersionRealmModel.class)) {
            return "AttachmentVersionRealmModel";
        } else if (clazz.equals(AttachmentRealmModel.class)) {
            return "AttachmentRealmModel";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        checkClassName(className);

        // The comparison is exact and case-sensitive, so "attachmentRealmModel" or a
        // package-qualified name falls through to the exception.
        if (className.equals("ChatMessageRealmModel")) {
            return ChatMessageRealmModel.class;
        } else if (className.equals("AttachmentVersionRealmModel")) {
            return AttachmentVersionRealmModel.class;
        } else if (className.equals("AttachmentRealmModel")) {
            return AttachmentRealmModel.class;
        } else {
            throw getMissingProxyClassException(className);
        }
    }

    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // Uses isAssignableFrom rather than equals, so subclasses of the message and attachment
        // models, proxies included, also report true. AttachmentVersionRealmModel and any
        // unrelated class return false here instead of throwing.
        return ChatMessageRealmModel.class.isAssignableFrom(clazz) || AttachmentRealmModel.class.isAssignableFrom(clazz);
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The proxies below are built with no-argument constructors. For that reason the realm,
        // row, column info, default-value flag and excluded fields are placed in this context
        // before construction rather than passed in.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // Set happens before checkClass, so even a rejected class goes through the finally
            // block below.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(ChatMessageRealmModel.class)) {
                return clazz.cast(new ch_beekeeper_features_chat_data_dbmodels_ChatMessageRealmModelRealmProxy());
            } else if (clazz.equals(AttachmentVersionRealmModel.class)) {
                return clazz.cast(new ch_beekeeper_features_chat_data_dbmodels_AttachmentVersionRealmModelRealmProxy());
            } else if (clazz.equals(AttachmentRealmModel.class)) {
                return clazz.cast(new ch_beekeeper_features_chat_data_dbmodels_AttachmentRealmModelRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally means a failed check or the missing-proxy exception cannot leave
            // this call's realm and row in the context for the next object created.
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        if (clazz.equals(ChatMessageRealmModel.class)) {
            // The column info is looked up from the realm's schema on every call and cast to the
            // proxy's own column-info type. The update flag, cache and import flags are passed
            // through unchanged.
            return clazz.cast(ch_beekeeper_features_chat_data_dbmodels_ChatMessageRealmModelRealmProxy.copyOrUpdate(realm, (ch_beekeeper_features_chat_data_dbmodels_ChatMessageRealmModelRealmProxy.ChatMessageRealmModelColumnInfo) realm.getSchema().getColumnInfo(ChatMessageRealmModel.class), (ChatMessageRealmModel) obj, update, cache, flags));
        } else if (clazz.equals(AttachmentVersionRealmModel.class)) {
            return clazz.cast(ch_beekeeper_features_chat_data_dbmodels_AttachmentVersionRealmModelRealmProxy.copyOrUpdate(realm, (ch_beekeeper_features_chat_data_dbmodels_AttachmentVersionRealmModelRealmProxy.AttachmentVersionRealmModelColumnInfo) realm.getSchema().getColumnInfo(AttachmentVersionRealmModel.class), (AttachmentVersionRealmModel) obj, update, cache, flags));
        } else if (clazz.equals(AttachmentRealmModel.class)) {
            return clazz.cast(ch_beekeeper_features_chat_data_dbmodels_AttachmentRealmModelRealmProxy.copyOrUpdate(realm, (ch_beekeeper_features_chat_data_dbmodels_AttachmentRealmModelRealmProxy.AttachmentRealmModelColumnInfo) realm.getSchema().getColumnInfo(AttachmentRealmModel.class), (AttachmentRealmModel) obj, update, cache, flags));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

        if (clazz.equals(ChatMessageRealmModel.class)) {
            // The long result is whatever the proxy's insert returns. The caller's cache goes to
            // the proxy as is.
            return ch_beekeeper_features_chat_data_dbmodels_ChatMessageRealmModelRealmProxy.insert(realm, (ChatMessageRealmModel) object, cache);
        } else if (clazz.equals(AttachmentVersionRealmModel.class)) {
            return ch_beekeeper_features_chat_data_dbmodels_AttachmentVersionRealmModelRealmProxy.insert(realm, (AttachmentVersionRealmModel) object, cache);
        } else if (clazz.equals(AttachmentRealmModel.class)) {
            return ch_beekeeper_features_chat_data_dbmodels_AttachmentRealmModelRealmProxy.insert(realm, (AttachmentRealmModel) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache sized to the collection is shared by the first-element insert and the iterator
        // insert. For an empty collection nothing is inserted and no exception is thrown.
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            // The first element is inserted on its own, and its class alone decides which proxy
            // handles every remaining element.
            if (clazz.equals(ChatMessageRealmModel.class)) {
                ch_beekeeper_features_chat_data_dbmodels_ChatMessageRealmModelRealmProxy.insert(realm, (ChatMessageRealmModel) object, cache);
            } else if (clazz.equals(AttachmentVersionRealmModel.class)) {
                ch_beekeeper_features_chat_data_dbmodels_AttachmentVersionRealmModelRealmProxy.insert(realm, (AttachmentVersionRealmModel) object, cache);
            } else if (clazz.equals(AttachmentRealmModel.class)) {
                ch_beekeeper_features_chat_data_dbmodels_AttachmentRealmModelRealmProxy.insert(realm, (AttachmentRealmModel) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The iterator is already past the first element, so the proxy's iterator overload
            // sees only the rest. This method does not check the classes of those later elements.
            if (iterator.hasNext()) {
                if (clazz.equals(ChatMessageRealmModel.class)) {
                    ch_beekeeper_features_chat_data_dbmodels_ChatMessageRealmModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AttachmentVersionRealmModel.class)) {
                    ch_beekeeper_features_chat_data_dbmodels_AttachmentVersionRealmModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AttachmentRealmModel.class)) {
                    ch_beekeeper_features_chat_data_dbmodels_AttachmentRealmModelRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (obj instanceof RealmObjectProxy) ? (Class<RealmModel>) obj.getClass().getSuperclass() : (Class<RealmModel>) obj.getClass();

        // Same routing as the single-object insert, but it calls each proxy's insertOrUpdate. Its
        // long result and the cache are handled the same way.
        if (clazz.equals(ChatMessageRealmModel.class)) {
            return ch_beekeeper_features_chat_data_dbmodels_ChatMessageRealmModelRealmProxy.insertOrUpdate(realm, (ChatMessageRealmModel) obj, cache);
        } else if (clazz.equals(AttachmentVersionRealmModel.class)) {
            return ch_beekeeper_features_chat_data_dbmodels_AttachmentVersionRealmModelRealmProxy.insertOrUpdate(realm, (AttachmentVersionRealmModel) obj, cache);
        } else if (clazz.equals(AttachmentRealmModel.class)) {
            return ch_beekeeper_features_chat_data_dbmodels_AttachmentRealmModelRealmProxy.insertOrUpdate(realm, (AttachmentRealmModel) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Mirrors the collection insert: the cache is sized to the collection, and an empty
        // collection is a no-op.
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            // The first element's class fixes the proxy for the whole batch, as in the collection
            // insert.
            if (clazz.equals(ChatMessageRealmModel.class)) {
                ch_beekeeper_features_chat_data_dbmodels_ChatMessageRealmModelRealmProxy.insertOrUpdate(realm, (ChatMessageRealmModel) object, cache);
            } else if (clazz.equals(AttachmentVersionRealmModel.class)) {
                ch_beekeeper_features_chat_data_dbmodels_AttachmentVersionRealmModelRealmProxy.insertOrUpdate(realm, (AttachmentVersionRealmModel) object, cache);
            } else if (clazz.equals(AttachmentRealmModel.class)) {
                ch_beekeeper_features_chat_data_dbmodels_AttachmentRealmModelRealmProxy.insertOrUpdate(realm, (AttachmentRealmModel) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Hands the rest of the iterator and the same cache to the chosen proxy's
            // insertOrUpdate.
            if (iterator.hasNext()) {
                if (clazz.equals(ChatMessageRealmModel.class)) {
                    ch_beekeeper_features_chat_data_dbmodels_ChatMessageRealmModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AttachmentVersionRealmModel.class)) {
                    ch_beekeeper_features_chat_data_dbmodels_AttachmentVersionRealmModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AttachmentRealmModel.class)) {
                    ch_beekeeper_features_chat_data_dbmodels_AttachmentRealmModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update) throws JSONException {
        // Unlike copyOrUpdate, the target class comes from the argument, not from an object, so it
        // is checked first.
        checkClass(clazz);

        if (clazz.equals(ChatMessageRealmModel.class)) {
            // The update flag goes to the proxy unchanged. A JSONException raised while reading
            // the object propagates to the caller.
            return clazz.cast(ch_beekeeper_features_chat_data_dbmodels_ChatMessageRealmModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AttachmentVersionRealmModel.class)) {
            return clazz.cast(ch_beekeeper_features_chat_data_dbmodels_AttachmentVersionRealmModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AttachmentRealmModel.class)) {
            return clazz.cast(ch_beekeeper_features_chat_data_dbmodels_AttachmentRealmModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader) throws IOException {
        // The stream variant has no update flag. An IOException from the reader propagates to the
        // caller.
        checkClass(clazz);

        if (clazz.equals(ChatMessageRealmModel.class)) {
            return clazz.cast(ch_beekeeper_features_chat_data_dbmodels_ChatMessageRealmModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AttachmentVersionRealmModel.class)) {
            return clazz.cast(ch_beekeeper_features_chat_data_dbmodels_AttachmentVersionRealmModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AttachmentRealmModel.class)) {
            return clazz.cast(ch_beekeeper_features_chat_data_dbmodels_AttachmentRealmModelRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(ChatMessageRealmModel.class)) {
            // The copy starts at depth 0, and the proxy receives maxDepth to bound how deep linked
            // objects are copied.
            return clazz.cast(ch_beekeeper_features_chat_data_dbmodels_ChatMessageRealmModelRealmProxy.createDetachedCopy((ChatMessageRealmModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AttachmentVersionRealmModel.class)) {
            return clazz.cast(ch_beekeeper_features_chat_data_dbmodels_AttachmentVersionRealmModelRealmProxy.createDetachedCopy((AttachmentVersionRealmModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AttachmentRealmModel.class)) {
            return clazz.cast(ch_beekeeper_features_chat_data_dbmodels_AttachmentRealmModelRealmProxy.createDetachedCopy((AttachmentRealmModel) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {

        // All three classes report false. An unknown class throws instead of returning false.
        if (clazz.equals(ChatMessageRealmModel.class)) {
            return false;
        } else if (clazz.equals(AttachmentVersionRealmModel.class)) {
            return false;
        } else if (clazz.equals(AttachmentRealmModel.class)) {
            return false;
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedSource, E managedTarget, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") final Class<E> clazz = (Class<E>) managedTarget.getClass().getSuperclass();

        if (clazz.equals(ChatMessageRealmModel.class)) {
            // None of the three classes is embedded, so every branch throws. The message carries
            // the fully qualified class name.
            throw getNotEmbeddedClassException("ch.beekeeper.features.chat.data.dbmodels.ChatMessageRealmModel");
        } else if (clazz.equals(AttachmentVersionRealmModel.class)) {
            throw getNotEmbeddedClassException("ch.beekeeper.features.chat.data.dbmodels.AttachmentVersionRealmModel");
        } else if (clazz.equals(AttachmentRealmModel.class)) {
            throw getNotEmbeddedClassException("ch.beekeeper.features.chat.data.dbmodels.AttachmentRealmModel");
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public boolean transformerApplied() {
        // Constant true, with no per-class logic.
        return true;
    }
}
