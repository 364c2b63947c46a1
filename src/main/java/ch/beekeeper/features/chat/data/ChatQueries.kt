/*
 * Builds the Realm queries the chat DAOs read from without running them: each function returns a
 * RealmQuery that a caller can narrow, limit or execute. Chat ids are matched by their toString()
 * form against the serialized chat id fields, and message ids by MessageId.serialized. Outgoing
 * messages are matched by queryId, so a MessageId whose queryId is null is dropped from the
 * filter. If none of the given ids has a queryId, the in-filter gets an empty array.
 */
package ch.beekeeper.features.chat.data

import ch.beekeeper.features.chat.data.dbmodels.ChatMessageRealmModel
import ch.beekeeper.features.chat.data.dbmodels.InboxItemRealmModel
import ch.beekeeper.features.chat.data.dbmodels.OutgoingChatMessageRealmModel
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.data.models.OutgoingChatMessageStatus
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.Sort
import java.util.Date

/**
 * The chat queries. Messages and outgoing messages come oldest first; a null argument does not
 * filter.
 */
internal object ChatQueries {

    /**
     * Without the optional arguments this matches every inbox item of the chat. With
     * messageStanzaId it matches only if the item's stored message has that stanza id. No sort is
     * applied.
     */
    fun getInboxItem(
        realm: Realm,
        chatId: ChatId,
        messageStanzaId: String? = null,
        messageSenderUserId: String? = null,
    ): RealmQuery<InboxItemRealmModel> =
        realm.where(InboxItemRealmModel::class.java)
            .equalTo("serializedChatId", chatId.toString())
            .apply { if (messageStanzaId != null) equalTo("messageStanzaId", messageStanzaId) }
            .apply { if (messageSenderUserId != null) equalTo("messageSenderUserId", messageSenderUserId) }

    /**
     * The optional filters combine: archive = true with chatIds = {A, B} keeps only the archived
     * items of A and B, while archive = null mixes inbox and archive. Results are always sorted
     * most recently updated first.
     */
    fun getInboxItems(realm: Realm, chatIds: Collection<ChatId>? = null, archive: Boolean? = null): RealmQuery<InboxItemRealmModel> =
        realm.where(InboxItemRealmModel::class.java)
            .apply { if (chatIds != null) `in`("serializedChatId", chatIds.map { it.toString() }.toTypedArray()) }
            .apply { if (archive != null) equalTo("archived", archive) }
            .sort("updated", Sort.DESCENDING)

    /**
     * With every argument null this returns all messages of the realm, ordered by created.
     */
    fun getMessages(
        realm: Realm,
        chatId: ChatId? = null,
        stanzaIds: Collection<String>? = null,
        messageSenderUserId: String? = null,
    ): RealmQuery<ChatMessageRealmModel> =
        realm.where(ChatMessageRealmModel::class.java)
            .apply { if (chatId != null) equalTo("serializedChatId", chatId.toString()) }
            .apply { if (stanzaIds != null) `in`("stanzaId", stanzaIds.toTypedArray()) }
            .apply { if (messageSenderUserId != null) equalTo("senderUserId", messageSenderUserId) }
            .sort("created", Sort.ASCENDING)

    fun getMessageById(realm: Realm, messageId: MessageId): RealmQuery<ChatMessageRealmModel> =
        realm.where(ChatMessageRealmModel::class.java).equalTo("serializedMessageId", messageId.serialized)

    /**
     * Stanza ids are not scoped by chat here, so the query can match messages of more than one
     * chat.
     */
    fun getMessageByStanzaId(realm: Realm, stanzaId: String): RealmQuery<ChatMessageRealmModel> =
        realm.where(ChatMessageRealmModel::class.java).equalTo("stanzaId", stanzaId)

    /**
     * Inverts the chat filter: for chatIds = {A, B}, messages of chat C match and those of A or B
     * do not.
     */
    fun getMessagesNotIn(realm: Realm, chatIds: Collection<ChatId>): RealmQuery<ChatMessageRealmModel> =
        realm.where(ChatMessageRealmModel::class.java)
            .not().`in`("serializedChatId", chatIds.map { it.toString() }.toTypedArray())

    /**
     * Descending order plus limit keeps the newest messages, newest first: limit 3 over messages
     * created at 1..10 yields 10, 9, 8.
     */
    fun getNewestMessages(realm: Realm, chatId: ChatId, limit: Int): RealmQuery<ChatMessageRealmModel> =
        realm.where(ChatMessageRealmModel::class.java)
            .equalTo("serializedChatId", chatId.toString())
            .sort("created", Sort.DESCENDING)
            .limit(limit.toLong())

    /** The newest messages of the chat sent by someone other than [userId]. */
    fun getNewestOtherUserMessages(realm: Realm, chatId: ChatId, userId: String, limit: Int): RealmQuery<ChatMessageRealmModel> =
        realm.where(ChatMessageRealmModel::class.java)
            .equalTo("serializedChatId", chatId.toString())
            .notEqualTo("senderUserId", userId)
            .sort("created", Sort.DESCENDING)
            .limit(limit.toLong())

    /** Outgoing messages; [before] keeps those created strictly before it. */
    fun getOutgoingMessages(
        realm: Realm,
        chatId: ChatId? = null,
        messageIds: Set<MessageId>? = null,
        status: OutgoingChatMessageStatus? = null,
        before: Date? = null,
    ): RealmQuery<OutgoingChatMessageRealmModel> =
        realm.where(OutgoingChatMessageRealmModel::class.java)
            .apply { if (chatId != null) equalTo("serializedChatId", chatId.toString()) }
            .apply { if (messageIds != null) `in`("queryId", messageIds.mapNotNull { it.queryId }.toTypedArray()) }
            .apply { if (status != null) equalTo("serializedStatus", status.name) }
            .apply { if (before != null) lessThan("created", before) }
            .sort("created", Sort.ASCENDING)
}
