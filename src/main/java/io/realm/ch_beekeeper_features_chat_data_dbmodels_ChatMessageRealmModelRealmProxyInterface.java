/*
 * Declares one realmGet$/realmSet$ accessor pair for each stored chat message field. These cover
 * the body text, serialized message and chat ids, query and stanza ids, a creation Date, the
 * sender id, serialized receipt, reply and event data, and a long cacheTimestamp. The boolean
 * flags are deleted, marked-as-read and invisible. A single linked AttachmentRealmModel completes
 * the set.
 */
package io.realm;

import ch.beekeeper.features.chat.data.dbmodels.AttachmentRealmModel;

import java.util.Date;

public interface ch_beekeeper_features_chat_data_dbmodels_ChatMessageRealmModelRealmProxyInterface {

    String realmGet$body();
    String realmGet$serializedMessageId();
    void realmSet$body(String value);
    void realmSet$serializedMessageId(String value);
    String realmGet$serializedChatId();
    void realmSet$serializedChatId(String value);
    String realmGet$queryId();
    void realmSet$queryId(String value);
    String realmGet$stanzaId();
    void realmSet$stanzaId(String value);
    Date realmGet$created();
    void realmSet$created(Date value);
    String realmGet$senderUserId();
    void realmSet$senderUserId(String value);
    boolean realmGet$isDeleted();
    void realmSet$isDeleted(boolean value);
    String realmGet$serializedReceiptState();
    void realmSet$serializedReceiptState(String value);
    String realmGet$serializedReply();
    void realmSet$serializedReply(String value);
    long realmGet$cacheTimestamp();
    void realmSet$cacheTimestamp(long value);
    boolean realmGet$isMarkedAsRead();
    void realmSet$isMarkedAsRead(boolean value);
    boolean realmGet$isInvisible();
    void realmSet$isInvisible(boolean value);
    String realmGet$serializedEventMessage();
    void realmSet$serializedEventMessage(String value);
    /**
     * The only accessor pair whose type is another model class; it holds one attachment rather
     * than a list.
     */
    AttachmentRealmModel realmGet$attachment();
    void realmSet$attachment(AttachmentRealmModel value);
}
