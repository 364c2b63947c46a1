/*
 * Implements the chat data-access interface on Realm storage, covering inbox items, chat messages,
 * outgoing messages, drafts and chat state addons. Reads return Single or Observable by handing a
 * realm type and a query, built inline or by a query helper, to helpers inherited from
 * BaseChatDAO. Writes return Completable and run their changes inside commit or commitAcrossDBs
 * blocks, often through CreateOrUpdateTransaction, ReplaceTransaction or
 * DeleteIfExistsTransaction. Most calls use the MAIN realm, while some message operations take a
 * ChatsRealmType and getMessageById also consults TEMPORARY_MESSAGES. Guards in several writers
 * decide whether stored rows change: timestamp comparisons, receipt-state precedence and existence
 * checks.
 */
package ch.beekeeper.features.chat.data

import ch.beekeeper.features.chat.data.daos.BaseChatDAO
import ch.beekeeper.features.chat.data.dbmodels.ChatMessageRealmModel
import ch.beekeeper.features.chat.data.dbmodels.ChatStateAddonsRealmModel
import ch.beekeeper.features.chat.data.dbmodels.InboxItemRealmModel
import ch.beekeeper.features.chat.data.dbmodels.MessageDraftRealmModel
import ch.beekeeper.features.chat.data.dbmodels.OutgoingChatMessageRealmModel
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.data.models.OutgoingChatMessageStatus
import ch.beekeeper.features.chat.data.params.InboxUpdateParams
import ch.beekeeper.features.chat.data.params.UnreadCountUpdate
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.ChatStateAddon
import ch.beekeeper.features.chat.xmpp.dto.MessageReceiptState
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.database.RealmTransactionHandler
import ch.beekeeper.sdk.core.database.transactions.CreateOrUpdateTransaction
import ch.beekeeper.sdk.core.database.transactions.DeleteIfExistsTransaction
import ch.beekeeper.sdk.core.database.transactions.ReplaceTransaction
import ch.beekeeper.sdk.core.utils.extensions.forEach
import ch.beekeeper.sdk.core.utils.extensions.onSpecificErrorResumeNext

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import java.util.Date

import kotlin.time.Duration

/**
 * Holds no state of its own; realmFactory and realmTransactionHandler go straight to BaseChatDAO,
 * which supplies the query, commit and shouldUpdate helpers that every method here delegates to.
 */
internal class ChatDAOImpl(
    realmFactory: RealmFactory,
    realmTransactionHandler: RealmTransactionHandler,
) : ChatDAO,
    BaseChatDAO(realmFactory, realmTransactionHandler) {
    /**
     * A null archive is passed through unchanged to observableInboxItemsQuery, which decides how
     * the archive filter applies.
     */
    override fun getObservableInboxItems(archive: Boolean?): Observable<List<InboxItemRealmModel>> =
        queryListWithLiveUpdating(
            realmType = ChatsRealmType.MAIN.realmType,
            query = observableInboxItemsQuery(archive),
        )

    /**
     * Looks up the single inbox item for chatId in the MAIN realm.
     */
    override fun getObservableInboxItem(chatId: ChatId): Observable<InboxItemRealmModel> =
        queryItemWithLiveUpdating(ChatsRealmType.MAIN.realmType) { realm ->
            ChatQueries.getInboxItem(realm, chatId)
        }

    /**
     * chatIds, archive and limit are all nullable and are forwarded to inboxItemsQuery to build
     * the filter.
     */
    override fun getInboxItems(
        chatIds: Collection<ChatId>?,
        archive: Boolean?,
        limit: Int?,
    ): Single<List<InboxItemRealmModel>> =
        queryList(
            realmType = ChatsRealmType.MAIN.realmType,
            query = inboxItemsQuery(archive, chatIds, limit),
        )

    /**
     * The lookup matches chat, stanza id and sender together, so only an inbox preview whose
     * latest message is that exact message from that sender is changed.
     */
    override fun markInboxItemAsDeleted(
        chatId: ChatId,
        senderUserId: String,
        messageStanzaId: String,
    ): Completable =
        commit { realm ->
            ChatQueries
                .getInboxItem(
                    realm = realm,
                    chatId = chatId,
                    messageStanzaId = messageStanzaId,
                    messageSenderUserId = senderUserId,
                ).forEach {
                    // The flag is set and every content field is cleared, so the preview keeps its
                    // place in the inbox but shows no deleted text, attachment type or event.
                    it.messageIsDeleted = true
                    it.messageBody = null
                    it.messageAttachmentUsageType = null
                    it.eventMessage = null
                }
        }

    /**
     * archive chooses whether the oldest item comes from the archived or the regular inbox, as
     * built by oldestInboxItemQuery.
     */
    override fun getOldestInboxItem(archive: Boolean): Single<InboxItemRealmModel> =
        queryItem(
            realmType = ChatsRealmType.MAIN.realmType,
            query = oldestInboxItemQuery(archive),
        )

    /**
     * ReplaceTransaction gets the new items plus a query scoped by isArchived, so stored items
     * outside that query are not part of the replacement.
     */
    override fun replaceInbox(
        items: List<InboxItemRealmModel>,
        isArchived: Boolean,
    ): Completable = commit(ReplaceTransaction(items, replaceInboxQuery(isArchived)))

    /**
     * Upserts the given items through CreateOrUpdateTransaction and removes nothing, unlike
     * replaceInbox.
     */
    override fun appendInbox(
        items: List<InboxItemRealmModel>,
        isArchived: Boolean,
    ): Completable = commit(CreateOrUpdateTransaction(items))

    /**
     * Delegates the staleness decision to shouldUpdate with maxAge, which may be null, and the
     * archive-scoped query.
     */
    override fun shouldUpdateInbox(
        archive: Boolean,
        maxAge: Duration?,
    ): Single<Boolean> =
        shouldUpdate(
            realmType = ChatsRealmType.MAIN.realmType,
            maxAge = maxAge,
            query = shouldUpdateInboxQuery(archive),
        )

    /**
     * limit is forwarded to oldestMessagesQuery to cap how many of the chat's oldest messages are
     * returned.
     */
    override fun getOldestMessages(
        chatId: ChatId,
        limit: Int,
    ): Single<List<ChatMessageRealmModel>> =
        queryList(
            realmType = ChatsRealmType.MAIN.realmType,
            query = oldestMessagesQuery(chatId, limit),
        )

    /**
     * Returns the chat's newest message from the MAIN realm as built by newestMessageQuery.
     */
    override fun getNewestMessage(chatId: ChatId): Single<ChatMessageRealmModel> =
        queryItem(
            realmType = ChatsRealmType.MAIN.realmType,
            query = newestMessageQuery(chatId),
        )

    /**
     * The query asks for at most one newest message not sent by currentUserId, and queryItem turns
     * that result into the single value.
     */
    override fun getNewestOtherUserMessage(
        chatId: ChatId,
        currentUserId: String,
    ): Single<ChatMessageRealmModel> =
        queryItem(ChatsRealmType.MAIN.realmType) { realm ->
            ChatQueries.getNewestOtherUserMessages(realm, chatId, currentUserId, 1)
        }

    // Falls back to the temporary messages realm when the message is not in the main one
    override fun getMessageById(messageId: MessageId): Single<ChatMessageRealmModel> =
        queryItem(
            realmType = ChatsRealmType.MAIN.realmType,
            query = messageByIdQuery(messageId),
        ).onSpecificErrorResumeNext(NoSuchElementException::class.java) {
            // Runs only when the MAIN lookup fails with NoSuchElementException; any other error
            // from the first query propagates unchanged.
            queryItem(ChatsRealmType.TEMPORARY_MESSAGES.realmType) { realm ->
                ChatQueries.getMessageById(realm, messageId)
            }
        }

    /**
     * chatId may be null, in which case ChatQueries.getMessages receives null for the chat and
     * matches on the stanza ids.
     */
    override fun getMessagesByStanzaIds(
        chatId: ChatId?,
        stanzaIds: Collection<String>,
        realmType: ChatsRealmType,
    ): Single<List<ChatMessageRealmModel>> =
        queryList(realmType.realmType) { realm ->
            ChatQueries.getMessages(realm, chatId, stanzaIds)
        }

    /**
     * Streams outgoing messages from the MAIN realm; null chatId and null status are passed to
     * ChatQueries.getOutgoingMessages.
     */
    override fun getObservableOutgoingMessages(
        chatId: ChatId?,
        status: OutgoingChatMessageStatus?,
    ): Observable<List<OutgoingChatMessageRealmModel>> =
        queryListWithLiveUpdating(ChatsRealmType.MAIN.realmType) { realm ->
            ChatQueries.getOutgoingMessages(realm, chatId, status = status)
        }

    /**
     * One-shot counterpart of getObservableOutgoingMessages with the same query and filters.
     */
    override fun getOutgoingMessages(
        chatId: ChatId?,
        status: OutgoingChatMessageStatus?,
    ): Single<List<OutgoingChatMessageRealmModel>> =
        queryList(ChatsRealmType.MAIN.realmType) { realm ->
            ChatQueries.getOutgoingMessages(realm, chatId, status = status)
        }

    /**
     * Both filters and both new values are nullable; the query receives chatId and messageIds, and
     * a null newStatus or created leaves that field as stored.
     */
    override fun updateOutgoingMessages(
        chatId: ChatId?,
        messageIds: Set<MessageId>?,
        newStatus: OutgoingChatMessageStatus?,
        created: Date?,
    ): Completable =
        commit { realm ->
            ChatQueries.getOutgoingMessages(realm, chatId, messageIds)
                .findAll()
                .forEach { message ->
                    newStatus?.let { message.status = it }
                    // Example: newStatus set and created null changes only the status of each
                    // matched message.
                    created?.let { message.created = it }
                }
        }

    /**
     * All four filters are forwarded to one query and every match is deleted in the same commit.
     */
    override fun deleteOutgoingMessages(
        chatId: ChatId?,
        messageIds: Set<MessageId>?,
        status: OutgoingChatMessageStatus?,
        before: Date?,
    ): Completable =
        commit { realm ->
            ChatQueries.getOutgoingMessages(realm, chatId, messageIds, status, before)
                .findAll()
                .deleteAllFromRealm()
        }

    /**
     * realmType picks which realm the live list is read from, so callers can watch either the main
     * or temporary messages store.
     */
    override fun getObservableMessages(
        chatId: ChatId,
        realmType: ChatsRealmType,
    ): Observable<List<ChatMessageRealmModel>> =
        queryListWithLiveUpdating(realmType.realmType) { realm ->
            ChatQueries.getMessages(realm, chatId)
        }

    /**
     * Same query as getObservableMessages but emits the list once.
     */
    override fun getMessages(
        chatId: ChatId,
        realmType: ChatsRealmType,
    ): Single<List<ChatMessageRealmModel>> =
        queryList(realmType.realmType) { realm ->
            ChatQueries.getMessages(realm, chatId)
        }

    /**
     * Like markInboxItemAsDeleted, the message must match chat, stanza id and sender; its body,
     * event and attachment are cleared while the row stays, marked as deleted.
     */
    override fun markMessageAsDeleted(
        chatId: ChatId,
        senderUserId: String,
        messageStanzaId: String,
    ): Completable =
        commitAcrossDBs { realm ->
            ChatQueries
                .getMessages(
                    realm = realm,
                    chatId = chatId,
                    stanzaIds = listOf(messageStanzaId),
                    messageSenderUserId = senderUserId,
                ).forEach {
                    it.isDeleted = true
                    it.body = null
                    it.eventMessage = null
                    it.attachment = null
                }
        }

    /**
     * Upserts the single outgoing message inside a commit block on the default realm.
     */
    override fun storeOutgoingMessage(message: OutgoingChatMessageRealmModel): Completable =
        commit { realm ->
            CreateOrUpdateTransaction(message).execute(realm)
        }

    /**
     * Writes into the realm chosen by realmType through one CreateOrUpdateTransaction.
     */
    override fun storeMessages(
        messages: Collection<ChatMessageRealmModel>,
        realmType: ChatsRealmType,
    ): Completable = commit(realmType, CreateOrUpdateTransaction(messages))

    /**
     * The filter keeps only models whose stored copy exists and is neither deleted nor invisible,
     * so this call never creates new messages and never overwrites deleted or invisible ones; an
     * empty filter result still runs the transaction with an empty list.
     */
    override fun updateMessagesIfExist(messages: Collection<ChatMessageRealmModel>): Completable =
        commitAcrossDBs { realm ->
            messages
                .filter { model ->
                    ChatQueries
                        .getMessageById(realm, model.id)
                        .findFirst()
                        ?.takeIf { !it.isDeleted && !it.isInvisible } != null
                }.let { existingMessages ->
                    CreateOrUpdateTransaction(existingMessages).execute(realm)
                }
        }

    /**
     * Deletes every message whose chat is not in chatIds; an empty chatIds collection is forwarded
     * as is to getMessagesNotIn.
     */
    override fun deleteMessagesNotIn(chatIds: Collection<ChatId>): Completable =
        commit { realm ->
            ChatQueries
                .getMessagesNotIn(realm, chatIds)
                .findAll()
                .deleteAllFromRealm()
        }

    /**
     * Nothing happens when the chat holds fewer than keep messages; otherwise the last keep
     * results in query order are spared, and the remaining ones are deleted all together only if
     * the last of them isOutdated for maxAge. Example: 10 messages and keep 3 leave 7 candidates,
     * and all 7 go if the 7th is outdated, none if it is not. With exactly keep messages the
     * candidate list is empty and nothing is deleted.
     */
    override fun deleteOldMessages(
        chatId: ChatId,
        maxAge: Duration,
        keep: Int,
    ): Completable =
        commit { realm ->
            ChatQueries
                .getMessages(realm, chatId)
                .takeIf { it.count() >= keep }
                ?.findAll()
                ?.dropLast(keep)
                ?.takeIf { it.lastOrNull()?.isOutdated(maxAge) == true }
                ?.forEach { it.deleteFromRealm() }
        }

    /**
     * Runs in the realm chosen by realmType; an empty messages collection makes the fold yield
     * null, and the block returns without writing anything.
     */
    override fun insertAndReplaceOldMessages(
        chatId: ChatId,
        messages: Collection<ChatMessageRealmModel>,
        realmType: ChatsRealmType,
    ): Completable =
        commit(realmType) { realm ->
            val earliestCreatedDate: Date =
                messages.fold(messages.firstOrNull()?.created) { acc, message ->
                    if (acc == null) return@fold message.created
                    // Keeps the earlier of the two dates. Example: created times 10:05, 10:01,
                    // 10:03 fold to 10:01.
                    if (acc > message.created) message.created else acc
                } ?: return@commit

            // shouldDelete is true only for stored messages of this chat created strictly before
            // earliestCreatedDate, so the predicate uses the oldest date in the incoming batch.
            ReplaceTransaction(
                newElements = messages,
                originalElementsQuery = { ChatQueries.getMessages(realm, chatId) },
                shouldDelete = { it.created.before(earliestCreatedDate) },
            ).execute(realm)
        }

    /**
     * chatId is not used by the write; the messages are upserted as they are into the realm chosen
     * by realmType.
     */
    override fun insertMessages(
        chatId: ChatId,
        messages: List<ChatMessageRealmModel>,
        realmType: ChatsRealmType,
    ): Completable =
        commit(
            realmType
        ) { CreateOrUpdateTransaction(messages).execute(it) }

    /**
     * Non-null stanzaIds query those messages without any chat filter; otherwise the staleness
     * check looks at the chat's single newest message, and includeEmpty is forwarded to
     * shouldUpdate.
     */
    override fun shouldUpdateMessages(
        chatId: ChatId,
        stanzaIds: Collection<String>?,
        maxAge: Duration?,
        includeEmpty: Boolean,
    ): Single<Boolean> =
        shouldUpdate(
            realmType = ChatsRealmType.MAIN.realmType,
            maxAge = maxAge,
            includeEmpty = includeEmpty,
        ) { realm ->
            stanzaIds
                ?.let { ChatQueries.getMessages(realm, stanzaIds = it) }
                ?: ChatQueries.getNewestMessages(realm, chatId, 1)
        }

    /**
     * A stanza id with no stored message makes the block return and the Completable still finishes
     * without error.
     */
    override fun updateMessageReceiptState(
        stanzaId: String,
        messageReceiptState: MessageReceiptState,
    ): Completable =
        commitAcrossDBs { realm ->
            val message = ChatQueries.getMessageByStanzaId(realm, stanzaId).findFirst() ?: return@commitAcrossDBs
            // Only a state that supersedes the stored one is written, so a late or repeated
            // receipt cannot move the state backwards.
            if (messageReceiptState.supersedes(message.receiptState)) {
                message.receiptState = messageReceiptState
            }
        }

    /**
     * Matches messages by stanza id across all chats.
     */
    override fun updateMessagesMarkedAsReadStatus(stanzaIds: Collection<String>): Completable =
        commitAcrossDBs { realm ->
            ChatQueries.getMessages(realm, stanzaIds = stanzaIds)
                .findAll()
                .forEach { message ->
                    if (!message.isMarkedAsRead) {
                        // The write happens only when the flag is still false, so messages already
                        // marked as read are not modified again.
                        message.isMarkedAsRead = true
                    }
                }
        }

    /**
     * Removes every stored message of the chat in one commit.
     */
    override fun deleteMessages(chatId: ChatId): Completable =
        commit { realm ->
            ChatQueries.getMessages(realm, chatId).findAll()
                .deleteAllFromRealm()
        }

    /**
     * Merges an inbox update into the stored item, or creates the item when none exists and the
     * update carries content.
     */
    override fun createOrUpdateInboxItem(params: InboxUpdateParams): Completable =
        commit { realm ->
            val inboxItem =
                ChatQueries.getInboxItem(realm, params.chatId).findFirst()
            // An update whose timestamp is equal to or older than the stored one is ignored
            // completely, including its unread-count and archive changes.
            if (inboxItem != null) {
                if (params.updated.after(inboxItem.updated)) {
                    // The cache timestamp is refreshed on every accepted update, even when
                    // updateItemTimestamp is false.
                    inboxItem.updateCacheTimestamp()
                    if (params.updateItemTimestamp) {
                        // Example: with updateItemTimestamp false, a newer update can change
                        // content without moving updated, so a later update that is still newer
                        // than the stored time is also accepted.
                        inboxItem.updated = params.updated
                    }
                    // Content fields are copied as a group, so null values in params clear the
                    // preview fields.
                    if (params.updateContent) {
                        inboxItem.messageBody = params.messageBody
                        inboxItem.messageAttachmentUsageType = params.messageAttachmentUsageType
                        inboxItem.eventMessage = params.eventMessage
                        inboxItem.messageSenderUserId = params.messageSenderUserId
                        inboxItem.messageStanzaId = params.messageStanzaId
                        inboxItem.messageIsDeleted = params.messageIsDeleted
                    }
                    // The empty else branch leaves the count unchanged for UnreadCountUpdate.KEEP.
                    when (params.unreadCountUpdate) {
                        UnreadCountUpdate.INCREMENT -> inboxItem.unreadMessageCount = inboxItem.unreadMessageCount.inc()
                        UnreadCountUpdate.RESET -> inboxItem.unreadMessageCount = 0
                        else -> {}
                    }
                    // A null isArchived keeps the current archive state.
                    if (params.isArchived != null) {
                        inboxItem.archived = params.isArchived
                    }
                }
            } else if (params.updateContent) {
                // The when below lists the unread-count cases without an else, INCREMENT giving 1
                // and RESET or KEEP giving 0, so a new item starts at one unread message or none.
                @Suppress("KotlinConstantConditions")
                InboxItemRealmModel(
                    chatId = params.chatId,
                    updated = params.updated,
                    messageBody = params.messageBody,
                    messageAttachmentUsageType = params.messageAttachmentUsageType,
                    messageSenderUserId = params.messageSenderUserId,
                    messageStanzaId = params.messageStanzaId,
                    messageIsDeleted = params.messageIsDeleted,
                    eventMessage = params.eventMessage,
                    unreadMessageCount =
                        when (params.unreadCountUpdate) {
                            UnreadCountUpdate.INCREMENT -> 1
                            UnreadCountUpdate.RESET, UnreadCountUpdate.KEEP -> 0
                        },
                    isArchived = params.isArchived ?: false,
                ).apply { updateCacheTimestamp() }
                    .let { inboxItem -> realm.copyToRealm(inboxItem) }
            }
        }

    /**
     * Only items that exist for the map's keys are updated; keys without a stored item are
     * skipped.
     */
    override fun archiveChats(data: Map<ChatId, Boolean>): Completable =
        commit { realm ->
            ChatQueries.getInboxItems(realm, chatIds = data.keys)
                .forEach { inboxItem -> inboxItem.archived = data[inboxItem.chatId]!! }
        }

    /**
     * Overwrites each matched item's unread count with the mapped value; chats without a stored
     * item are skipped.
     */
    override fun setUnreadMessageCount(data: Map<ChatId, Int>): Completable =
        commit { realm ->
            ChatQueries.getInboxItems(realm, chatIds = data.keys)
                .forEach { inboxItem -> inboxItem.unreadMessageCount = data[inboxItem.chatId]!! }
        }

    /**
     * A null map value clears mutedUntil for that chat.
     */
    override fun muteChats(data: Map<ChatId, Date?>): Completable =
        commit { realm ->
            ChatQueries.getInboxItems(realm, chatIds = data.keys)
                .forEach { inboxItem -> inboxItem.mutedUntil = data[inboxItem.chatId] }
        }

    /**
     * Does nothing if no inbox item exists for chatId; archive and mutedUntil are always
     * overwritten, so a null mutedUntil clears the mute.
     */
    override fun updateInboxItem(
        chatId: ChatId,
        archive: Boolean,
        mutedUntil: Date?,
        read: Boolean,
    ): Completable =
        commit { realm ->
            ChatQueries.getInboxItem(realm, chatId)
                .findFirst()
                ?.let { inboxItem ->
                    if (read) {
                        // Marking as read clears the count whatever it was.
                        inboxItem.unreadMessageCount = 0
                    } else {
                        // An item marked as unread shows at least one unread message
                        if (inboxItem.unreadMessageCount == 0) {
                            // An existing positive count is left as is, so 5 stays 5 and only 0
                            // becomes 1.
                            inboxItem.unreadMessageCount = 1
                        }
                    }
                    // archive replaces the stored archive state on every call, whatever the value
                    // of read.
                    inboxItem.archived = archive
                    inboxItem.mutedUntil = mutedUntil
                }
        }

    /**
     * The count is reset only when stanzaId is the stanza of the item's latest message, so an
     * acknowledgement for an older message leaves the count as is; a missing item throws
     * NoSuchElementException inside the commit.
     */
    override fun resetInboxItemUnreadCount(
        chatId: ChatId,
        stanzaId: String,
    ): Completable =
        commit { realm ->
            ChatQueries.getInboxItem(realm, chatId)
                .findFirst()
                ?.let { inboxItem ->
                    if (inboxItem.messageStanzaId == stanzaId) {
                        inboxItem.unreadMessageCount = 0
                    }
                } ?: throw NoSuchElementException()
        }

    /**
     * Uses DeleteIfExistsTransaction with the item query, so a chat with no inbox item is not
     * treated as an error here.
     */
    override fun removeInboxItem(chatId: ChatId): Completable =
        commit(
            DeleteIfExistsTransaction { realm ->
                ChatQueries.getInboxItem(realm, chatId)
            },
        )

    /**
     * Reads the chat's draft from the MAIN realm through messageDraftQuery.
     */
    override fun getMessageDraft(chatId: ChatId): Single<MessageDraftRealmModel> =
        queryItem(
            realmType = ChatsRealmType.MAIN.realmType,
            query = messageDraftQuery(chatId),
        )

    /**
     * Builds a fresh draft model from chatId and messageBody and upserts it, overwriting any
     * stored draft with the same key.
     */
    override fun storeMessageDraft(
        chatId: ChatId,
        messageBody: String,
    ): Completable =
        commit(
            CreateOrUpdateTransaction(
                MessageDraftRealmModel(
                    chatId = chatId,
                    messageBody = messageBody,
                ),
            ),
        )

    /**
     * Deletes the chat's draft through DeleteIfExistsTransaction, with the query built by
     * deleteMessageDraftQuery.
     */
    override fun deleteMessageDraft(chatId: ChatId): Completable =
        commit(DeleteIfExistsTransaction(query = deleteMessageDraftQuery(chatId)))

    /**
     * One-shot read of the chat's addons from the MAIN realm via chatStateAddonsQuery.
     */
    override fun getChatStateAddons(chatId: ChatId): Single<ChatStateAddonsRealmModel> =
        queryItem(
            realmType = ChatsRealmType.MAIN.realmType,
            query = chatStateAddonsQuery(chatId),
        )

    /**
     * Live counterpart of getChatStateAddons using observableChatStateAddonsQuery.
     */
    override fun getObservableChatStateAddons(chatId: ChatId): Observable<ChatStateAddonsRealmModel> =
        queryItemWithLiveUpdating(
            realmType = ChatsRealmType.MAIN.realmType,
            query = observableChatStateAddonsQuery(chatId),
        )

    /**
     * The given list is stored as the whole addonsBySender value of a fresh model, so an upsert
     * replaces earlier addons rather than merging them.
     */
    override fun updateChatStateAddons(
        chatId: ChatId,
        addons: List<ChatStateAddon>,
    ): Completable =
        commit(
            CreateOrUpdateTransaction(
                ChatStateAddonsRealmModel(chatId = chatId, addonsBySender = addons),
            ),
        )
}
