/*
 * Describes the stored shape of AttachmentRealmModel and forwards every copy, insert and JSON
 * entry point to RealmCopies. The static schema lists nine plain properties and one link,
 * versions, whose target is the AttachmentVersionRealmModel schema. Column info is looked up in
 * the realm's own schema under the same class name, so the two names must match. The entry points
 * differ only in the update flag and in which class or constructor they pass.
 */
package io.realm;

import android.util.JsonReader;

import ch.beekeeper.features.chat.data.dbmodels.AttachmentRealmModel;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The proxy of AttachmentRealmModel that Realm's annotation processor would generate, written small
 * against the Realm stand-in: managed AttachmentRealmModel objects of a realm with ChatMessagesRealmModule
 * are instances of it, and its schema names the fields that copies into and out of the realm carry.
 */
public class ch_beekeeper_features_chat_data_dbmodels_AttachmentRealmModelRealmProxy extends AttachmentRealmModel
        implements RealmObjectProxy {

    /**
     * Only url is marked true in the second argument.
     */
    private static final OsObjectSchemaInfo SCHEMA = new OsObjectSchemaInfo.Builder("AttachmentRealmModel")
            .addPersistedProperty("id", false)
            .addPersistedProperty("serializedUsageType", false)
            .addPersistedProperty("url", true)
            .addPersistedProperty("name", false)
            .addPersistedProperty("mediaType", false)
            .addPersistedProperty("size", false)
            .addPersistedProperty("width", false)
            .addPersistedProperty("height", false)
            .addPersistedProperty("duration", false)
            .addPersistedLinkProperty("versions", "AttachmentVersionRealmModel")
            .build();

    static final class AttachmentRealmModelColumnInfo extends ColumnInfo {
        AttachmentRealmModelColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo.getObjectSchemaInfo("AttachmentRealmModel"));
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return SCHEMA;
    }

    public static AttachmentRealmModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AttachmentRealmModelColumnInfo(schemaInfo);
    }

    public static AttachmentRealmModel copyOrUpdate(Realm realm, AttachmentRealmModelColumnInfo columnInfo, AttachmentRealmModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Field names come from the realm's schema through the column info, and the proxy
        // constructor makes the result an instance of this proxy.
        return RealmCopies.copyFields(realm, object, update, cache, flags, columnInfo.getFieldNames(), ch_beekeeper_features_chat_data_dbmodels_AttachmentRealmModelRealmProxy::new);
    }

    /**
     * Passes false as the update flag, where insertOrUpdate passes true.
     */
    public static long insert(Realm realm, AttachmentRealmModel object, Map<RealmModel, Long> cache) {
        return RealmCopies.insert(realm, object, false, cache);
    }

    /**
     * Passes on any RealmModel the iterator yields; each returned long is discarded, one cache
     * serves the whole run, and an empty iterator does nothing.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) RealmCopies.insert(realm, objects.next(), false, cache);
    }

    public static long insertOrUpdate(Realm realm, AttachmentRealmModel object, Map<RealmModel, Long> cache) {
        return RealmCopies.insert(realm, object, true, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) RealmCopies.insert(realm, objects.next(), true, cache);
    }

    public static AttachmentRealmModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // The update flag passes straight through; the stream form below takes no such flag.
        return RealmCopies.createFromJson(realm, AttachmentRealmModel.class, json, update);
    }

    public static AttachmentRealmModel createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return RealmCopies.createFromJsonStream(realm, AttachmentRealmModel.class, reader);
    }

    public static AttachmentRealmModel createDetachedCopy(AttachmentRealmModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Uses the expected schema's names and the model's own constructor, so the detached copy
        // is a plain AttachmentRealmModel, not a proxy; both depths are passed through unchanged.
        return RealmCopies.detachedFields(realmObject, currentDepth, maxDepth, cache, SCHEMA.getPropertyNames(), AttachmentRealmModel::new);
    }
}
