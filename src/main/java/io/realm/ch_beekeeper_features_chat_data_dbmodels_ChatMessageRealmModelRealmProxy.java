/*
 * Describes the stored shape of ChatMessageRealmModel and forwards its copy, insert and JSON entry
 * points to RealmCopies, as the attachment proxies do. The schema's one link, attachment, points
 * at the AttachmentRealmModel schema, which in turn links versions, so a message reaches two
 * further object types. Unlike the attachment proxies, this class also implements an accessor
 * interface. Each realmGet$ and realmSet$ pair forwards to the model's own getter and setter, so
 * reads and writes through the interface land on the model's properties. There is one pair for
 * each schema property, fifteen in all.
 */
package io.realm;

import android.util.JsonReader;

import ch.beekeeper.features.chat.data.dbmodels.AttachmentRealmModel;
import ch.beekeeper.features.chat.data.dbmodels.ChatMessageRealmModel;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The proxy of ChatMessageRealmModel that Realm's annotation processor would generate, written small
 * against the Realm stand-in: managed ChatMessageRealmModel objects of a realm with ChatMessagesRealmModule
 * are instances of it, and its schema names the fields that copies into and out of the realm carry.
 */
public class ch_beekeeper_features_chat_data_dbmodels_ChatMessageRealmModelRealmProxy extends ChatMessageRealmModel
        implements RealmObjectProxy, ch_beekeeper_features_chat_data_dbmodels_ChatMessageRealmModelRealmProxyInterface {

    /**
     * Only serializedMessageId is marked true; the receipt state, reply and event message are
     * stored as Strings.
     */
    private static final OsObjectSchemaInfo SCHEMA = new OsObjectSchemaInfo.Builder("ChatMessageRealmModel")
            .addPersistedProperty("serializedMessageId", true)
            .addPersistedProperty("serializedChatId", false)
            .addPersistedProperty("body", false)
            .addPersistedProperty("queryId", false)
            .addPersistedProperty("stanzaId", false)
            .addPersistedProperty("created", false)
            .addPersistedProperty("senderUserId", false)
            .addPersistedProperty("isDeleted", false)
            .addPersistedProperty("serializedReceiptState", false)
            .addPersistedProperty("serializedReply", false)
            .addPersistedProperty("cacheTimestamp", false)
            .addPersistedProperty("isMarkedAsRead", false)
            .addPersistedProperty("isInvisible", false)
            .addPersistedProperty("serializedEventMessage", false)
            .addPersistedLinkProperty("attachment", "AttachmentRealmModel")
            .build();

    /**
     * Must look up the same name the builder uses, or it gets a different schema entry.
     */
    static final class ChatMessageRealmModelColumnInfo extends ColumnInfo {
        ChatMessageRealmModelColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo.getObjectSchemaInfo("ChatMessageRealmModel"));
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return SCHEMA;
    }

    public static ChatMessageRealmModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ChatMessageRealmModelColumnInfo(schemaInfo);
    }

    public static ChatMessageRealmModel copyOrUpdate(Realm realm, ChatMessageRealmModelColumnInfo columnInfo, ChatMessageRealmModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Names come from the realm's schema through the column info, and the proxy constructor
        // makes the managed copy an instance of this class, and so of the accessor interface.
        return RealmCopies.copyFields(realm, object, update, cache, flags, columnInfo.getFieldNames(), ch_beekeeper_features_chat_data_dbmodels_ChatMessageRealmModelRealmProxy::new);
    }

    /**
     * Passes false as the update flag; insertOrUpdate below passes true, and otherwise the two
     * paths are the same.
     */
    public static long insert(Realm realm, ChatMessageRealmModel object, Map<RealmModel, Long> cache) {
        return RealmCopies.insert(realm, object, false, cache);
    }

    /**
     * The iterator's elements are plain RealmModels; each result is dropped, and one cache spans
     * the whole loop.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) RealmCopies.insert(realm, objects.next(), false, cache);
    }

    public static long insertOrUpdate(Realm realm, ChatMessageRealmModel object, Map<RealmModel, Long> cache) {
        return RealmCopies.insert(realm, object, true, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) RealmCopies.insert(realm, objects.next(), true, cache);
    }

    public static ChatMessageRealmModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // The update flag passes through unchanged; the stream form takes no flag.
        return RealmCopies.createFromJson(realm, ChatMessageRealmModel.class, json, update);
    }

    public static ChatMessageRealmModel createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return RealmCopies.createFromJsonStream(realm, ChatMessageRealmModel.class, reader);
    }

    public static ChatMessageRealmModel createDetachedCopy(ChatMessageRealmModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // The copy is built with ChatMessageRealmModel's own constructor, not this proxy's, so it
        // does not implement the accessor interface; the depth pair and the cache pass through.
        return RealmCopies.detachedFields(realmObject, currentDepth, maxDepth, cache, SCHEMA.getPropertyNames(), ChatMessageRealmModel::new);
    }

    /**
     * Each realmGet$ returns the value of the model's getter and each realmSet$ calls the matching
     * setter, with no other step.
     */
    @Override
    public String realmGet$body() {
        return getBody();
    }

    @Override
    public void realmSet$body(String value) {
        setBody(value);
    }

    /**
     * serializedMessageId, the property marked true in the schema, has the same plain pass-through
     * as all the others.
     */
    @Override
    public String realmGet$serializedMessageId() {
        return getSerializedMessageId();
    }

    @Override
    public void realmSet$serializedMessageId(String value) {
        setSerializedMessageId(value);
    }

    @Override
    public String realmGet$serializedChatId() {
        return getSerializedChatId();
    }

    @Override
    public void realmSet$serializedChatId(String value) {
        setSerializedChatId(value);
    }

    @Override
    public String realmGet$queryId() {
        return getQueryId();
    }

    @Override
    public void realmSet$queryId(String value) {
        setQueryId(value);
    }

    @Override
    public String realmGet$stanzaId() {
        return getStanzaId();
    }

    @Override
    public void realmSet$stanzaId(String value) {
        setStanzaId(value);
    }

    /**
     * The Date comes back from getCreated without this method touching it.
     */
    @Override
    public Date realmGet$created() {
        return getCreated();
    }

    @Override
    public void realmSet$created(Date value) {
        setCreated(value);
    }

    @Override
    public String realmGet$senderUserId() {
        return getSenderUserId();
    }

    @Override
    public void realmSet$senderUserId(String value) {
        setSenderUserId(value);
    }

    /**
     * Realm's is-prefixed names map to the model's isDeleted and setDeleted, and the same pattern
     * holds for isMarkedAsRead and isInvisible.
     */
    @Override
    public boolean realmGet$isDeleted() {
        return isDeleted();
    }

    @Override
    public void realmSet$isDeleted(boolean value) {
        setDeleted(value);
    }

    /**
     * The serialized fields are plain Strings here, and this class does not parse them.
     */
    @Override
    public String realmGet$serializedReceiptState() {
        return getSerializedReceiptState();
    }

    @Override
    public void realmSet$serializedReceiptState(String value) {
        setSerializedReceiptState(value);
    }

    @Override
    public String realmGet$serializedReply() {
        return getSerializedReply();
    }

    @Override
    public void realmSet$serializedReply(String value) {
        setSerializedReply(value);
    }

    /**
     * cacheTimestamp is a primitive long, so it can never be null.
     */
    @Override
    public long realmGet$cacheTimestamp() {
        return getCacheTimestamp();
    }

    @Override
    public void realmSet$cacheTimestamp(long value) {
        setCacheTimestamp(value);
    }

    @Override
    public boolean realmGet$isMarkedAsRead() {
        return isMarkedAsRead();
    }

    @Override
    public void realmSet$isMarkedAsRead(boolean value) {
        setMarkedAsRead(value);
    }

    @Override
    public boolean realmGet$isInvisible() {
        return isInvisible();
    }

    @Override
    public void realmSet$isInvisible(boolean value) {
        setInvisible(value);
    }

    @Override
    public String realmGet$serializedEventMessage() {
        return getSerializedEventMessage();
    }

    @Override
    public void realmSet$serializedEventMessage(String value) {
        setSerializedEventMessage(value);
    }

    /**
     * The attachment link forwards the model's AttachmentRealmModel object, the one type this
     * schema's link names.
     */
    @Override
    public AttachmentRealmModel realmGet$attachment() {
        return getAttachment();
    }

    @Override
    public void realmSet$attachment(AttachmentRealmModel value) {
        setAttachment(value);
    }
}
