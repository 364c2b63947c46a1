/*
 * Describes the stored shape of AttachmentVersionRealmModel, the target of the versions link in
 * the attachment schema, and hands every copy, insert and JSON entry point to RealmCopies. Its
 * schema has four plain properties and no links. The column info takes the realm's schema under
 * the same name the builder uses, and the two must match. Each entry point differs from its
 * neighbours only in the update flag or in the class or constructor it passes.
 */
package io.realm;

import android.util.JsonReader;

import ch.beekeeper.features.chat.data.dbmodels.AttachmentVersionRealmModel;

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
 * The proxy of AttachmentVersionRealmModel that Realm's annotation processor would generate, written small
 * against the Realm stand-in: managed AttachmentVersionRealmModel objects of a realm with ChatMessagesRealmModule
 * are instances of it, and its schema names the fields that copies into and out of the realm carry.
 */
public class ch_beekeeper_features_chat_data_dbmodels_AttachmentVersionRealmModelRealmProxy extends AttachmentVersionRealmModel
        implements RealmObjectProxy {

    /**
     * No property here is marked true in the second argument, unlike url in the attachment schema.
     */
    private static final OsObjectSchemaInfo SCHEMA = new OsObjectSchemaInfo.Builder("AttachmentVersionRealmModel")
            .addPersistedProperty("url", false)
            .addPersistedProperty("name", false)
            .addPersistedProperty("width", false)
            .addPersistedProperty("height", false)
            .build();

    static final class AttachmentVersionRealmModelColumnInfo extends ColumnInfo {
        AttachmentVersionRealmModelColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo.getObjectSchemaInfo("AttachmentVersionRealmModel"));
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return SCHEMA;
    }

    public static AttachmentVersionRealmModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AttachmentVersionRealmModelColumnInfo(schemaInfo);
    }

    public static AttachmentVersionRealmModel copyOrUpdate(Realm realm, AttachmentVersionRealmModelColumnInfo columnInfo, AttachmentVersionRealmModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Takes field names from the realm's schema rather than SCHEMA, and builds an instance of
        // this proxy through its constructor.
        return RealmCopies.copyFields(realm, object, update, cache, flags, columnInfo.getFieldNames(), ch_beekeeper_features_chat_data_dbmodels_AttachmentVersionRealmModelRealmProxy::new);
    }

    public static long insert(Realm realm, AttachmentVersionRealmModel object, Map<RealmModel, Long> cache) {
        // Passes false as the update flag, where insertOrUpdate passes true.
        return RealmCopies.insert(realm, object, false, cache);
    }

    /**
     * Elements are typed only as RealmModel; each long result is dropped, and one cache serves the
     * whole loop.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) RealmCopies.insert(realm, objects.next(), false, cache);
    }

    public static long insertOrUpdate(Realm realm, AttachmentVersionRealmModel object, Map<RealmModel, Long> cache) {
        return RealmCopies.insert(realm, object, true, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) RealmCopies.insert(realm, objects.next(), true, cache);
    }

    public static AttachmentVersionRealmModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // The update flag passes straight through to RealmCopies.createFromJson.
        return RealmCopies.createFromJson(realm, AttachmentVersionRealmModel.class, json, update);
    }

    public static AttachmentVersionRealmModel createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return RealmCopies.createFromJsonStream(realm, AttachmentVersionRealmModel.class, reader);
    }

    public static AttachmentVersionRealmModel createDetachedCopy(AttachmentVersionRealmModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Built with the model's own constructor and SCHEMA's names, so the result is a plain
        // AttachmentVersionRealmModel rather than a proxy.
        return RealmCopies.detachedFields(realmObject, currentDepth, maxDepth, cache, SCHEMA.getPropertyNames(), AttachmentVersionRealmModel::new);
    }
}
