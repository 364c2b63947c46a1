/*
 * Wraps ChatQueries calls in (Realm) -> RealmQuery lambdas, so a query is chosen in one place and
 * built only once a DAO has a Realm to run it on. Several builders produce identical queries under
 * different names. Each has its own body, so editing one leaves the others unchanged.
 */
package ch.beekeeper.features.chat.data

import ch.beekeeper.features.chat.data.dbmodels.ChatMessageRealmModel
import ch.beekeeper.features.chat.data.dbmodels.ChatStateAddonsRealmModel
import ch.beekeeper.features.chat.data.dbmodels.InboxItemRealmModel
import ch.beekeeper.features.chat.data.dbmodels.MessageDraftRealmModel
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.Sort

// The queries ChatDAOImpl passes as values. Inbox items come newest first.

internal fun observableInboxItemsQuery(archive: Boolean?): (Realm) -> RealmQuery<InboxItemRealmModel> =
    { realm -> ChatQueries.getInboxItems(realm, archive = archive) }

/**
 * limit applies after the newest-first sort, so limit = 20 keeps the 20 most recently updated
 * items; null keeps all.
 */
internal fun inboxItemsQuery(archive: Boolean?, chatIds: Collection<ChatId>?, limit: Int?): (Realm) -> RealmQuery<InboxItemRealmModel> =
    { realm ->
        ChatQueries.getInboxItems(realm, chatIds = chatIds, archive = archive)
            .apply { if (limit != null) limit(limit.toLong()) }
    }

/** The least recently updated item of the inbox or the archive. */
internal fun oldestInboxItemQuery(archive: Boolean): (Realm) -> RealmQuery<InboxItemRealmModel> =
    { realm -> realm.where(InboxItemRealmModel::class.java).equalTo("archived", archive).sort("updated", Sort.ASCENDING) }

/** What a new inbox (or archive) list replaces. */
internal fun replaceInboxQuery(archive: Boolean): (Realm) -> RealmQuery<InboxItemRealmModel> =
    { realm -> ChatQueries.getInboxItems(realm, archive = archive) }

/**
 * Shaped for BaseChatDAO.shouldUpdate, which flags the list when any item it returns is outdated.
 * With archive = true, one stale archived item therefore makes the whole archive due.
 */
internal fun shouldUpdateInboxQuery(archive: Boolean): (Realm) -> RealmQuery<InboxItemRealmModel> =
    { realm -> ChatQueries.getInboxItems(realm, archive = archive) }

/**
 * getMessages sorts oldest first, so limit 2 over five messages keeps the first two.
 */
internal fun oldestMessagesQuery(chatId: ChatId, limit: Int): (Realm) -> RealmQuery<ChatMessageRealmModel> =
    { realm -> ChatQueries.getMessages(realm, chatId).limit(limit.toLong()) }

/**
 * Limit 1 over newest-first order leaves only the latest message.
 */
internal fun newestMessageQuery(chatId: ChatId): (Realm) -> RealmQuery<ChatMessageRealmModel> =
    { realm -> ChatQueries.getNewestMessages(realm, chatId, 1) }

internal fun messageByIdQuery(messageId: MessageId): (Realm) -> RealmQuery<ChatMessageRealmModel> =
    { realm -> ChatQueries.getMessageById(realm, messageId) }

internal fun messageDraftQuery(chatId: ChatId): (Realm) -> RealmQuery<MessageDraftRealmModel> =
    { realm -> realm.where(MessageDraftRealmModel::class.java).equalTo("serializedChatId", chatId.toString()) }

/**
 * Deletes every draft row whose chat id matches, not just one.
 */
internal fun deleteMessageDraftQuery(chatId: ChatId): (Realm) -> RealmQuery<MessageDraftRealmModel> = messageDraftQuery(chatId)

internal fun chatStateAddonsQuery(chatId: ChatId): (Realm) -> RealmQuery<ChatStateAddonsRealmModel> =
    { realm -> realm.where(ChatStateAddonsRealmModel::class.java).equalTo("serializedChatId", chatId.toString()) }

internal fun observableChatStateAddonsQuery(chatId: ChatId): (Realm) -> RealmQuery<ChatStateAddonsRealmModel> = chatStateAddonsQuery(chatId)
