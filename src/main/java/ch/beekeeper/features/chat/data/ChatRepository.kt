/*
 * Serves as the single entry point for chat data, joining remote XMPP operations on chatActions
 * with local Realm storage on chatDAO, plus config, file-upload and red-dot data. Remote calls
 * first turn a ChatId into a JID through the JIDTranslator held by chatActions; that lookup throws
 * XMPPException while no translator is set. Most remote calls therefore wrap it in
 * getJidTranslatorSingle, Single.fromCallable or Completable.defer, so the failure arrives as a
 * stream error. Stored messages are split across ChatsRealmType stores: MAIN, TEMPORARY_MESSAGES
 * and DETACHED_MESSAGES. Archive, mute and read changes hand RepositoryUtil a remote operation,
 * the new per-chat values, a backup of the stored values and a DAO setter.
 */
package ch.beekeeper.features.chat.data

import ch.beekeeper.features.chat.data.dbmodels.ChatMessageRealmModel
import ch.beekeeper.features.chat.data.dbmodels.ChatStateAddonsRealmModel
import ch.beekeeper.features.chat.data.dbmodels.InboxItemRealmModel
import ch.beekeeper.features.chat.data.dbmodels.MessageDraftRealmModel
import ch.beekeeper.features.chat.data.dbmodels.OutgoingChatMessageRealmModel
import ch.beekeeper.features.chat.data.models.ChatState
import ch.beekeeper.features.chat.data.models.MessageDetails
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.data.models.OutgoingChatMessageStatus
import ch.beekeeper.features.chat.data.models.Reply
import ch.beekeeper.features.chat.data.models.TypingNotification
import ch.beekeeper.features.chat.data.params.InboxUpdateParams
import ch.beekeeper.features.chat.data.repositories.RedDotRepository
import ch.beekeeper.features.chat.extensions.toJid
import ch.beekeeper.features.chat.extensions.toJIDs
import ch.beekeeper.features.chat.xmpp.ChatActions
import ch.beekeeper.features.chat.xmpp.JIDTranslator
import ch.beekeeper.features.chat.xmpp.XMPPException
import ch.beekeeper.features.chat.xmpp.dto.ChatEvent
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.ChatId.GroupChatId
import ch.beekeeper.features.chat.xmpp.dto.ChatId.UserChatId
import ch.beekeeper.features.chat.xmpp.dto.ChatStateAddon
import ch.beekeeper.features.chat.xmpp.dto.InboxItem
import ch.beekeeper.features.chat.xmpp.dto.Message
import ch.beekeeper.features.chat.xmpp.dto.MessageAddon
import ch.beekeeper.features.chat.xmpp.dto.MessageReceiptState
import ch.beekeeper.features.chat.xmpp.dto.OutgoingMessage
import ch.beekeeper.features.chat.xmpp.dto.TypingNotification.GroupChatTypingNotification
import ch.beekeeper.features.chat.xmpp.dto.TypingNotification.UserChatTypingNotification
import ch.beekeeper.sdk.core.domains.config.ConfigDAO
import ch.beekeeper.sdk.core.domains.files.FileDAO
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileUploadRealmModel
import ch.beekeeper.sdk.core.utils.Optional
import ch.beekeeper.sdk.core.utils.Page
import ch.beekeeper.sdk.core.utils.RepositoryUtil
import ch.beekeeper.sdk.core.utils.UUIDUtils
import ch.beekeeper.sdk.core.utils.extensions.toDateFromNow
import ch.beekeeper.sdk.core.utils.extensions.toOptional
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

import java.util.Date

import javax.inject.Inject

import kotlin.time.Duration

/**
 * Holds no mutable state of its own. Every result comes from the injected collaborators, so thread
 * and scheduler behaviour is whatever chatDAO and chatActions give. The only explicit scheduler
 * switch is in getTypingNotifications.
 */
class ChatRepository @Inject constructor(
    private val chatActions: ChatActions,
    private val chatDAO: ChatDAO,
    private val configDAO: ConfigDAO,
    private val fileDAO: FileDAO,
    private val redDotRepository: RedDotRepository,
    private val schedulerProvider: SchedulerProvider,
) {

    /**
     * The callable runs on each subscription, not when this method is called. A missing translator
     * therefore surfaces as onError on the returned Single instead of being thrown to the caller.
     */
    private fun getJidTranslatorSingle(): Single<JIDTranslator> =
        Single.fromCallable { getJidTranslator() }

    /**
     * Reads chatActions.jidTranslator on every call, so the result follows the current connection.
     * A null translator becomes an XMPPException carrying the message below.
     */
    fun getJidTranslator(): JIDTranslator {
        return chatActions.jidTranslator
            ?: throw XMPPException("ChatActions not connected, cannot access JID Translator")
    }

    fun storeMessages(messages: Collection<Message>): Completable {
        // getJidTranslator and the conversion run when this method is called, before any
        // subscription. With no translator, the XMPPException is thrown from this call itself.
        return chatDAO.storeMessages(messages.toRealmModels(jidTranslator = getJidTranslator()))
    }

    fun markMessageAsDeleted(
        chatId: ChatId,
        senderUserId: String,
        messageStanzaId: String
    ): Completable {
        return chatDAO.markMessageAsDeleted(chatId, senderUserId, messageStanzaId)
    }

    fun updateMessageIfExists(message: Message): Completable {
        // Wraps the single message in a one-element list so it takes the same deferred conversion
        // path as the batch variant.
        return updateMessagesIfExist(messages = listOf(message))
    }

    fun updateMessagesIfExist(messages: Collection<Message>): Completable {
        // Completable.defer postpones the translator lookup and the model conversion until
        // subscription. A missing translator then becomes an error of the returned Completable.
        return Completable.defer {
            chatDAO.updateMessagesIfExist(messages.toRealmModels(jidTranslator = getJidTranslator()))
        }
    }

    fun getObservableOutgoingMessages(
        chatId: ChatId? = null,
        status: OutgoingChatMessageStatus? = null
    ): Observable<List<OutgoingChatMessageRealmModel>> {
        // A null chatId or status is passed to chatDAO unchanged, so any filtering on those
        // arguments is done by the DAO.
        return chatDAO.getObservableOutgoingMessages(chatId, status)
    }

    fun getObservableMessages(
        chatId: ChatId,
        realmType: ChatsRealmType = ChatsRealmType.MAIN
    ): Observable<List<ChatMessageRealmModel>> {
        return chatDAO.getObservableMessages(chatId, realmType)
    }

    /**
     * Fetches and stores the detached messages that are not stored yet or whose stored copy is outdated.
     */
    fun fetchAndStoreDetachedMessagesIfNeeded(
        chatId: ChatId,
        stanzaIds: Set<String>,
        maxAge: Duration,
    ): Completable {
        // Only the DETACHED_MESSAGES store is checked here. Copies in MAIN or TEMPORARY_MESSAGES
        // are considered later, by fetchAndStoreDetachedMessages.
        return chatDAO.getMessagesByStanzaIds(
            chatId = chatId,
            stanzaIds = stanzaIds,
            realmType = ChatsRealmType.DETACHED_MESSAGES
        )
            .flatMapCompletable { detachedMessages ->
                val upToDateStanzaIds = detachedMessages
                    .filter { !it.isOutdated(maxAge = maxAge) }
                    .map { it.stanzaId!! }
                // Each stored detached message is expected to have a stanzaId, because the `!!`
                // above throws inside the stream otherwise. Example: stanzaIds {a, b, c} with a
                // stored and fresh and b stored but outdated gives missing {b, c}.
                val missingStanzaIds = stanzaIds - upToDateStanzaIds.toSet()
                if (missingStanzaIds.isEmpty()) {
                    Completable.complete()
                } else {
                    // Only the missing or outdated ids are passed on, so fresh detached copies are
                    // neither read again nor refetched.
                    fetchAndStoreDetachedMessages(
                        chatId = chatId,
                        stanzaIds = missingStanzaIds,
                        maxAge = maxAge,
                    )
                }
            }
    }

    private fun fetchAndStoreDetachedMessages(
        chatId: ChatId,
        stanzaIds: Collection<String>,
        maxAge: Duration,
    ): Completable {
        // zipWith waits for both lookups to succeed and concatenates them, MAIN results first. If
        // either lookup fails, the whole operation fails.
        val getKnownMessagesByIdsFromDatabases = chatDAO.getMessagesByStanzaIds(
            chatId = chatId,
            stanzaIds = stanzaIds,
            realmType = ChatsRealmType.MAIN
        ).zipWith(
            chatDAO.getMessagesByStanzaIds(
                chatId = chatId,
                stanzaIds = stanzaIds,
                realmType = ChatsRealmType.TEMPORARY_MESSAGES
            ),
            BiFunction { mainMessages: List<ChatMessageRealmModel>, temporaryMessages: List<ChatMessageRealmModel> ->
                mainMessages + temporaryMessages
            }
        )
        // Freshness is judged over the combined MAIN and TEMPORARY_MESSAGES results, again
        // assuming every cached message has a non-null stanzaId.
        return getKnownMessagesByIdsFromDatabases.flatMapCompletable { cachedMessages ->
            val upToDateStanzaIds = cachedMessages
                .filter { !it.isOutdated(maxAge = maxAge) }
                .map { it.stanzaId!! }
            val missingStanzaIds = stanzaIds - upToDateStanzaIds.toSet()
            // Every cached message found, outdated ones included, is copied into DETACHED_MESSAGES
            // before any network call. Refetched versions are stored afterwards.
            val storeCachedMessage =
                if (cachedMessages.isNotEmpty()) {
                    chatDAO.storeMessages(
                        messages = cachedMessages,
                        realmType = ChatsRealmType.DETACHED_MESSAGES,
                    )
                } else {
                    Completable.complete()
                }
            // When the cached copies are all fresh, copying them is the whole job and no network
            // request is made.
            if (missingStanzaIds.isEmpty()) {
                storeCachedMessage
            } else {
                // Runs only after the cached copies are stored. Missing ids are fetched one after
                // another and converted with the translator current at emission time. They are
                // written to DETACHED_MESSAGES and then the same models go to
                // chatDAO.updateMessagesIfExist. Any failing fetch fails the whole Completable.
                storeCachedMessage.andThen(fetchMessages(
                    chatId = chatId,
                    stanzaIds = missingStanzaIds
                ).map { messages ->
                    messages.toRealmModels(jidTranslator = getJidTranslator())
                }.flatMapCompletable { messages ->
                    chatDAO.storeMessages(
                        messages = messages,
                        realmType = ChatsRealmType.DETACHED_MESSAGES
                    ).andThen(chatDAO.updateMessagesIfExist(messages = messages))
                })
            }
        }
    }

    /**
     * Builds one Single chain in which each fetch starts only after the previous one succeeded.
     * Results keep the iteration order of stanzaIds. An empty collection yields an empty list
     * without any request.
     */
    private fun fetchMessages(
        chatId: ChatId,
        stanzaIds: Collection<String>
    ): Single<List<Message>> {
        var result: Single<List<Message>> = Single.just(emptyList())
        for (messageStanzaId in stanzaIds) {
            // Example with ids [a, b]: just([]) is followed by fetch a, giving [ma], then by fetch
            // b, giving [ma, mb]. One failed fetch makes the chain error and discards the earlier
            // results.
            result = result.flatMap { prevMessages ->
                fetchMessage(
                    chatId = chatId,
                    messageStanzaId = messageStanzaId
                ).map { prevMessages + it }
            }
        }

        return result
    }

    fun getMessages(
        chatId: ChatId,
        realmType: ChatsRealmType = ChatsRealmType.MAIN
    ): Single<List<ChatMessageRealmModel>> {
        // Reads the stored models once, defaulting to the MAIN store. getObservableMessages is the
        // variant that keeps emitting.
        return chatDAO.getMessages(chatId = chatId, realmType = realmType)
    }

    fun getOutgoingMessages(
        chatId: ChatId? = null,
        status: OutgoingChatMessageStatus? = null,
    ): Single<List<OutgoingChatMessageRealmModel>> {
        return chatDAO.getOutgoingMessages(chatId = chatId, status = status)
    }

    fun updateOutgoingMessageStatus(
        chatId: ChatId? = null,
        messageIds: Set<MessageId>? = null,
        newStatus: OutgoingChatMessageStatus? = null,
        created: Date? = null
    ): Completable {
        // The null defaults go to chatDAO as they are, so what a null filter or a null new value
        // means is decided there.
        return chatDAO.updateOutgoingMessages(chatId, messageIds, newStatus, created)
    }

    fun deleteOutgoingMessages(
        chatId: ChatId? = null,
        messageIds: Set<MessageId>? = null,
        status: OutgoingChatMessageStatus? = null,
        before: Date? = null,
    ): Completable {
        // Mirrors updateOutgoingMessageStatus. `before` is passed on as a Date bound for the DAO's
        // own delete criteria.
        return chatDAO.deleteOutgoingMessages(chatId, messageIds, status, before)
    }

    fun fetchMessagesBefore(
        chatId: ChatId,
        limit: Int,
        beforeMessageStanzaId: String? = null
    ): Single<Page<Message>> {
        // The chat type chooses the group flag, and beforeMessageStanzaId may be null. Both are
        // passed to chatActions as they are, together with the page limit.
        return getJidTranslatorSingle().flatMap { jidTranslator ->
            chatActions.fetchMessagesBefore(
                jid = chatId.toJid(jidTranslator = jidTranslator),
                isGroupChat = chatId is GroupChatId,
                beforeMessageStanzaId = beforeMessageStanzaId,
                limit = limit,
            )
        }
    }

    fun fetchMessagesFrom(
        chatId: ChatId,
        limit: Int,
        fromMessageStanzaId: String? = null
    ): Single<Page<Message>> {
        // Same shape as fetchMessagesBefore, but the anchor is fromMessageStanzaId. How a null
        // anchor is handled is left to chatActions.
        return getJidTranslatorSingle().flatMap { jidTranslator ->
            chatActions.fetchMessagesFrom(
                jid = chatId.toJid(jidTranslator = jidTranslator),
                isGroupChat = chatId is GroupChatId,
                fromMessageStanzaId = fromMessageStanzaId,
                limit = limit,
            )
        }
    }

    fun getMessageByStanzaId(messageStanzaId: String): Single<ChatMessageRealmModel> {
        // No chatId or realmType is given, so the DAO defaults apply. When nothing matches,
        // first() throws inside map, which ends the Single with NoSuchElementException.
        return chatDAO.getMessagesByStanzaIds(
            stanzaIds = listOf(messageStanzaId)
        ).map { it.first() }
    }

    fun getMessageById(messageId: MessageId): Single<ChatMessageRealmModel> {
        return chatDAO.getMessageById(messageId)
    }

    fun fetchMessages(chatId: ChatId, limit: Int): Single<List<Message>> {
        // Fetches the latest messages of the chat up to limit. It is public and differs from the
        // private fetchMessages overload, which fetches given stanza ids one by one.
        return getJidTranslatorSingle().flatMap { jidTranslator ->
            chatActions.fetchMessages(
                jid = chatId.toJid(jidTranslator = jidTranslator),
                isGroupChat = chatId is GroupChatId,
                limit = limit
            )
        }
    }

    fun fetchMessage(chatId: ChatId, messageStanzaId: String): Single<Message> {
        // Requests one message by stanza id. fetchMessages(chatId, stanzaIds) calls it once per
        // id.
        return getJidTranslatorSingle().flatMap { jidTranslator ->
            chatActions.fetchMessage(
                jid = chatId.toJid(jidTranslator = jidTranslator),
                isGroupChat = chatId is GroupChatId,
                messageStanzaId = messageStanzaId
            )
        }
    }

    fun fetchMessageRange(
        chatId: ChatId,
        firstMessageStanzaId: String,
        lastMessageStanzaId: String,
    ): Single<List<Message>> {
        // Both range bounds are stanza ids and go to chatActions unchanged. How the range is
        // bounded is decided by chatActions.
        return getJidTranslatorSingle().flatMap { jidTranslator ->
            chatActions.fetchMessageRange(
                jid = chatId.toJid(jidTranslator = jidTranslator),
                isGroupChat = chatId is GroupChatId,
                firstMessageStanzaId = firstMessageStanzaId,
                lastMessageStanzaId = lastMessageStanzaId,
            )
        }
    }

    fun fetchMessageDetails(
        chatId: ChatId,
        messageStanzaId: String,
    ): Single<MessageDetails> {
        // The translator captured for building the JID is also used to turn the raw result into
        // MessageDetails. No group flag is passed for this request.
        return getJidTranslatorSingle().flatMap { jidTranslator ->
            chatActions.fetchMessageDetails(
                jid = chatId.toJid(jidTranslator = jidTranslator),
                messageStanzaId = messageStanzaId
            ).map { it.toMessageDetails(jidTranslator = jidTranslator) }
        }
    }

    fun mergeOrReplaceMessages(
        chatId: ChatId,
        messages: List<Message>,
        realmType: ChatsRealmType = ChatsRealmType.MAIN
    ): Single<List<ChatMessageRealmModel>> {
        // The conversion runs inside flatMap, so it uses the translator read at subscription. On
        // success the converted models are emitted, not re-read from storage.
        return getJidTranslatorSingle().flatMap { jidTranslator ->
            val messagesRealmModels = messages.map { it.toRealmModel(jidTranslator) }
            mergeOrReplace(
                chatId = chatId,
                messages = messagesRealmModels,
                realmType = realmType
            ).toSingleDefault(messagesRealmModels)
        }
    }

    fun mergeOrReplaceMessageRealmModels(
        chatId: ChatId,
        messages: Collection<ChatMessageRealmModel>
    ): Completable {
        // Always inserts with replacement, skipping the stored-id check that mergeOrReplace
        // performs. No realm type is passed, so the DAO default applies.
        return chatDAO.insertAndReplaceOldMessages(chatId = chatId, messages = messages)
    }

    /**
     * Merges the messages with the cached ones if the first or the last of them is already stored,
     * otherwise inserts them replacing the old messages.
     */
    private fun mergeOrReplace(
        chatId: ChatId,
        messages: List<ChatMessageRealmModel>,
        realmType: ChatsRealmType = ChatsRealmType.MAIN
    ): Completable {
        // Only the first and last stanza ids are probed. For messages [m1..m5], m1 and m5 are
        // checked. A single message is probed twice, and an empty list yields no ids. Boundary
        // messages without a stanzaId are dropped from the probe.
        val receivedMessagesStanzaIds = 
            listOfNotNull(messages.firstOrNull(), messages.lastOrNull()).mapNotNull { it.stanzaId }
        return chatDAO.getMessagesByStanzaIds(
            stanzaIds = receivedMessagesStanzaIds,
            realmType = realmType
        )
            .map { it.isNotEmpty() }
            .flatMapCompletable { shouldMergeMessages ->
                if (shouldMergeMessages) {
                    // A match on either boundary means the batch overlaps stored data, so the
                    // batch is inserted next to it.
                    chatDAO.insertMessages(chatId = chatId, messages = messages, realmType = realmType)
                } else {
                    // No boundary match, so the batch is treated as not connected to the stored
                    // messages and goes to the DAO's replace-old insert.
                    chatDAO.insertAndReplaceOldMessages(
                        chatId = chatId,
                        messages = messages,
                        realmType = realmType
                    )
                }
            }
    }

    fun shouldUpdateMessages(
        chatId: ChatId,
        stanzaIds: Collection<String>? = null,
        maxAge: Duration? = null,
        includeEmpty: Boolean = true
    ): Single<Boolean> {
        // All arguments go to chatDAO unchanged. With stanzaIds or maxAge left null, the DAO
        // defaults decide what counts as stale.
        return chatDAO.shouldUpdateMessages(
            chatId = chatId,
            stanzaIds = stanzaIds,
            maxAge = maxAge,
            includeEmpty = includeEmpty
        )
    }

    fun getOldestMessages(
        chatId: ChatId,
        limit: Int,
    ): Single<List<ChatMessageRealmModel>> {
        // Reads the oldest stored messages up to limit, which can be used as the anchor for paging
        // further back.
        return chatDAO.getOldestMessages(chatId, limit)
    }

    fun getNewestMessage(chatId: ChatId): Single<ChatMessageRealmModel> {
        return chatDAO.getNewestMessage(chatId)
    }

    fun getNewestOtherUserMessage(
        chatId: ChatId,
        currentUserId: String,
    ): Single<ChatMessageRealmModel> {
        // currentUserId is passed so the DAO can leave out the current user's own messages when
        // picking the newest.
        return chatDAO.getNewestOtherUserMessage(chatId, currentUserId)
    }

    fun removeMessagesFromCache(chatId: ChatId): Completable {
        // Clears only the locally stored messages of this chat. Nothing is sent to the server.
        return chatDAO.deleteMessages(chatId)
    }

    fun shouldUpdateInbox(
        archive: Boolean,
        maxAge: Duration? = null
    ): Single<Boolean> {
        // Staleness is checked per inbox, archived or not, by chatDAO.
        return chatDAO.shouldUpdateInbox(archive = archive, maxAge = maxAge)
    }

    fun fetchInbox(
        archive: Boolean,
        limit: Int,
        before: Date? = null
    ): Single<List<InboxItem>> {
        // No JID conversion is needed here, so chatActions is called directly and its errors pass
        // through as they are.
        return chatActions.fetchInbox(
            archive = archive,
            before = before,
            limit = limit
        )
    }

    fun fetchChatState(chatId: ChatId): Single<ChatState> {
        // Only archived, mutedUntil and read are copied from the remote conversation state into
        // ChatState.
        return getJidTranslatorSingle().flatMap { jidTranslator ->
            chatActions.fetchConversationState(chatId.toJid(jidTranslator = jidTranslator))
                .map { ChatState(archived = it.archived, mutedUntil = it.mutedUntil, read = it.read) }
        }
    }

    fun getInboxItem(chatId: ChatId): Single<InboxItemRealmModel> {
        // Uses the set-based DAO query and takes its first entry. A chat without a stored inbox
        // item ends the Single with NoSuchElementException.
        return chatDAO.getInboxItems(
            chatIds = setOf(chatId)
        ).map { it.first() }
    }

    fun getInboxItems(archive: Boolean? = null, limit: Int? = null): Single<List<InboxItemRealmModel>> {
        // Null archive and limit are passed to chatDAO, which decides whether they filter or cap
        // the result.
        return chatDAO.getInboxItems(archive = archive, limit = limit)
    }

    fun getOldestInboxItem(archive: Boolean): Single<InboxItemRealmModel> {
        // Reads the single oldest stored inbox item for one inbox, archived or not.
        return chatDAO.getOldestInboxItem(archive = archive)
    }

    fun getObservableInboxItems(archive: Boolean? = null): Observable<List<InboxItemRealmModel>> {
        // Keeps emitting the stored inbox items as chatDAO reports changes.
        return chatDAO.getObservableInboxItems(archive = archive)
    }

    fun getObservableInboxItem(chatId: ChatId): Observable<InboxItemRealmModel> {
        // Emits the stored inbox item of one chat as chatDAO reports changes.
        return chatDAO.getObservableInboxItem(chatId = chatId)
    }

    fun replaceInbox(
        inboxItems: List<InboxItem>,
        archive: Boolean
    ): Completable {
        // fromCallable defers the translator lookup and conversion until subscription. The archive
        // flag is written onto each model and also tells the DAO which inbox to replace.
        return Single.fromCallable { inboxItems.toRealmModels(isArchived = archive, getJidTranslator()) }
            .flatMapCompletable { chatItems ->
                chatDAO.replaceInbox(
                    items = chatItems,
                    isArchived = archive
                )
            }
    }

    fun appendInbox(
        inboxItems: List<InboxItem>,
        archive: Boolean
    ): Completable {
        // Same conversion as replaceInbox, but the DAO appends to the chosen inbox instead of
        // replacing it.
        return Single.fromCallable { inboxItems.toRealmModels(isArchived = archive, getJidTranslator()) }
            .flatMapCompletable { chatItems ->
                chatDAO.appendInbox(
                    items = chatItems,
                    isArchived = archive
                )
            }
    }

    fun markInboxItemAsDeleted(
        chatId: ChatId,
        senderUserId: String,
        messageStanzaId: String
    ): Completable {
        // Changes stored inbox data only. Nothing here is sent to the server.
        return chatDAO.markInboxItemAsDeleted(chatId, senderUserId, messageStanzaId)
    }

    fun updateInboxItem(
        chatId: ChatId,
        archive: Boolean,
        mutedUntil: Date?,
        read: Boolean
    ): Completable {
        // Writes all three state values at once, which lines up with the ChatState that
        // fetchChatState returns.
        return chatDAO.updateInboxItem(chatId, archive, mutedUntil, read)
    }

    fun resetInboxItemUnreadCount(chatId: ChatId, stanzaId: String): Completable {
        // The red-dot decrease runs only after the local reset completes, and is skipped if the
        // reset fails.
        return chatDAO.resetInboxItemUnreadCount(chatId, stanzaId)
            .andThen(redDotRepository.decreaseRedDotCount())
    }

    fun createOrUpdateInboxItem(params: InboxUpdateParams): Completable {
        // The DAO decides whether the params create a new item or update an existing one.
        return chatDAO.createOrUpdateInboxItem(params)
    }

    fun archiveChats(
        archive: Boolean,
        chatIds: Collection<ChatId>
    ): Completable {
        // The stored inbox items are read before the change, so valuesBackup holds each chat's
        // previous isArchived. Chats without a stored inbox item have no backup entry. The new
        // values map every requested chat to the same archive flag.
        return getJidTranslatorSingle().flatMapCompletable { jidTranslator ->
            chatDAO.getInboxItems(chatIds = chatIds).flatMapCompletable { inboxItems ->
                RepositoryUtil.changeStateImmediatelyOrRevert(
                    operationToPerform = chatActions.archiveChats(
                        archive = archive,
                        jids = chatIds.toJIDs(jidTranslator = jidTranslator)
                    ),
                    newValues = { _ -> chatIds.associateWith { archive } },
                    valuesBackup = { inboxItems.associate { it.chatId to it.isArchived } },
                    applyValues = chatDAO::archiveChats
                )
            }
        }
    }

    fun muteChats(
        mutedFor: Duration?,
        chatIds: Collection<ChatId>
    ): Completable {
        // Example: mutedFor of one hour maps each chat to a Date one hour after the newValues
        // lambda runs. A null mutedFor maps to a null mutedUntil. The backup keeps each stored
        // item's previous mutedUntil.
        return getJidTranslatorSingle().flatMapCompletable { jidTranslator ->
            chatDAO.getInboxItems(chatIds = chatIds).flatMapCompletable { inboxItems ->
                RepositoryUtil.changeStateImmediatelyOrRevert(
                    operationToPerform = chatActions.muteChats(
                        mutedFor = mutedFor,
                        jids = chatIds.toJIDs(jidTranslator = jidTranslator)
                    ),
                    newValues = { _ -> chatIds.associateWith { mutedFor?.toDateFromNow() } },
                    valuesBackup = { inboxItems.associate { it.chatId to it.mutedUntil } },
                    applyValues = chatDAO::muteChats
                )
            }
        }
    }

    fun markChatsAsRead(
        read: Boolean,
        chatIds: Collection<ChatId>
    ): Completable {
        // Read state is stored as an unread count: read=true writes 0 and read=false writes 1 for
        // every chat. The backup restores each stored item's previous unreadMessageCount through
        // the same setter.
        return getJidTranslatorSingle().flatMapCompletable { jidTranslator ->
            chatDAO.getInboxItems(chatIds = chatIds).flatMapCompletable { inboxItems ->
                RepositoryUtil.changeStateImmediatelyOrRevert(
                    operationToPerform = chatActions.markChatsAsRead(
                        read = read,
                        jids = chatIds.toJIDs(jidTranslator = jidTranslator)
                    ),
                    newValues = { _ -> chatIds.associateWith { if (read) 0 else 1 } },
                    valuesBackup = { inboxItems.associate { it.chatId to it.unreadMessageCount } },
                    applyValues = chatDAO::setUnreadMessageCount
                )
            }
        }
    }

    fun createOutgoingMessage(
        chatId: ChatId,
        body: String? = null,
        fileUploadId: String? = null,
        chatStateAddons: List<ChatStateAddon>? = null,
        messageAddons: List<MessageAddon>? = null,
        reply: Reply? = null,
        created: Date = Date()
    ): Completable {
        // The current user becomes senderUserId, and each call gets a fresh UUID as id. The
        // default `created` is taken when this method is called, not when the result is
        // subscribed.
        return configDAO.currentUser.flatMapCompletable { configUser ->
            getFileUpload(fileUploadId).flatMapCompletable { fileUploadOptional: Optional<FileUploadRealmModel> ->
                chatDAO.storeOutgoingMessage(
                    OutgoingChatMessageRealmModel(
                        chatId = chatId,
                        senderUserId = configUser.id,
                        body = body,
                        attachment = fileUploadOptional.value?.toAttachment(),
                        reply = reply,
                        created = created,
                        id = UUIDUtils.createUUID(),
                        fileUploadId = fileUploadId,
                        chatStateAddons = chatStateAddons,
                        messageAddons = messageAddons,
                    )
                )
            }
        }
    }

    /**
     * Skips the file DAO when there is no upload id. An outgoing message without an upload then
     * has a null attachment.
     */
    private fun getFileUpload(fileUploadId: String?): Single<Optional<FileUploadRealmModel>> {
        return if (fileUploadId == null) {
            Single.just(Optional.empty())
        } else {
            // Wraps the DAO lookup in the Optional that createOutgoingMessage reads through
            // .value.
            fileDAO.getFileUpload(fileUploadId).toOptional()
        }
    }

    fun markMessagesAsRead(
        chatId: ChatId,
        stanzaIds: Collection<String>,
        lastMessageStanzaId: String? = null
    ): Completable {
        // Stored messages are looked up without a chatId filter. Those lacking a stanzaId or
        // sender are left out of the sender map. The local read flag is set for all given
        // stanzaIds only after the remote call completes.
        return getJidTranslatorSingle().flatMapCompletable { jidTranslator ->
            chatDAO.getMessagesByStanzaIds(
                stanzaIds = stanzaIds
            ).flatMapCompletable { messages ->
                chatActions.markMessagesAsRead(
                    jid = chatId.toJid(jidTranslator),
                    isGroupChat = chatId is GroupChatId,
                    senderJidsByMessageStanzaId = messages
                        .filter { it.stanzaId != null && it.senderUserId != null }
                        .associate { it.stanzaId!! to jidTranslator.getJIDForUserId(it.senderUserId!!) },
                    lastMessageStanzaId = lastMessageStanzaId
                )
            }.andThen(chatDAO.updateMessagesMarkedAsReadStatus(stanzaIds))
        }
    }

    fun markMessageAsDisplayed(
        chatId: ChatId,
        displayedMessageStanzaId: String
    ): Completable {
        // Sends a displayed marker for one message to the server. Local storage is not changed
        // here.
        return getJidTranslatorSingle().flatMapCompletable { jidTranslator ->
            chatActions.markMessageAsDisplayed(
                jid = chatId.toJid(jidTranslator),
                isGroupChat = chatId is GroupChatId,
                displayedMessageStanzaId = displayedMessageStanzaId
            )
        }
    }

    fun updateMessageReceiptState(
        stanzaId: String,
        messageReceiptState: MessageReceiptState,
    ): Completable {
        // Changes only the stored receipt state of the message with this stanza id.
        return chatDAO.updateMessageReceiptState(stanzaId, messageReceiptState)
    }

    fun updateMessageMarkAsRead(stanzaId: String): Completable {
        // Single-id form of the DAO call that markMessagesAsRead uses after its remote request.
        return chatDAO.updateMessagesMarkedAsReadStatus(listOf(stanzaId))
    }

    fun clearMessagesNotIn(chatIds: Set<ChatId>): Completable {
        // Deletes locally stored messages of every chat not in the given set.
        return chatDAO.deleteMessagesNotIn(chatIds)
    }

    fun pruneOldMessages(
        chatId: ChatId,
        maxAge: Duration,
        keep: Int
    ): Completable {
        // maxAge and keep are both handed to the DAO, which decides how the age bound and the kept
        // count combine.
        return chatDAO.deleteOldMessages(chatId, maxAge, keep)
    }

    fun getChatEvents(): Observable<ChatEvent> {
        // Returns the shared chatActions event stream directly, without filtering or switching
        // schedulers.
        return chatActions.events
    }

    fun getTypingNotifications(chatId: ChatId): Observable<List<TypingNotification>> {
        // Filtering runs on the computation scheduler. getJidTranslator is called for each
        // notification, so a lost translator makes it throw and ends this Observable with an
        // error.
        return chatActions.typingNotifications
            .observeOn(schedulerProvider.computation())
            .map { typingNotifications ->
                when (chatId) {
                    is UserChatId -> typingNotifications.list
                        .filterIsInstance<UserChatTypingNotification>()
                        .filter {
                            // A one-to-one chat keeps only user-chat notifications whose user JID
                            // maps back to the chat partner's userId.
                            getJidTranslator().getUserIdFromJID(it.user) == chatId.userId
                        }

                    is GroupChatId -> typingNotifications.list
                        .filterIsInstance<GroupChatTypingNotification>()
                        .filter {
                            // A group chat keeps only group notifications whose group JID maps
                            // back to this groupChatId.
                            getJidTranslator().getGroupChatIdFromJID(it.groupChat) == chatId.groupChatId
                        }
                }.map { it.toTypingNotification(getJidTranslator()) }
            }
            .distinctUntilChanged()
    }

    fun getMessageDraft(chatId: ChatId): Single<MessageDraftRealmModel> {
        // Reads the stored draft. An empty result is handled by chatDAO.
        return chatDAO.getMessageDraft(chatId = chatId)
    }

    fun storeMessageDraft(chatId: ChatId, messageBody: String): Completable {
        // Stores the draft body for this chat locally only.
        return chatDAO.storeMessageDraft(chatId, messageBody)
    }

    fun deleteMessageDraft(chatId: ChatId): Completable {
        return chatDAO.deleteMessageDraft(chatId)
    }

    fun sendTypingNotificationState(
        currentUserId: String,
        chatId: ChatId,
        state: TypingNotification.State
    ): Completable {
        // Deferred so the translator lookups run at subscription and errors arrive through the
        // Completable. The dto TypingNotification is written fully qualified because the imported
        // name refers to the models type.
        return Completable.defer {
            // In a one-to-one chat the user JID is the chat partner and currentUserId is not used.
            // In a group chat the current user's JID is paired with the group JID.
            val typingNotification = when (chatId) {
                is UserChatId -> ch.beekeeper.features.chat.xmpp.dto.TypingNotification.create(
                    state = state.toChatState(),
                    user = getJidTranslator().getJIDForUserId(chatId.userId),
                    groupChat = null
                )

                is GroupChatId -> ch.beekeeper.features.chat.xmpp.dto.TypingNotification.create(
                    state = state.toChatState(),
                    user = getJidTranslator().getJIDForUserId(currentUserId),
                    groupChat = getJidTranslator().getJIDForGroupChat(chatId.groupChatId)
                )
            }
            chatActions.sendTypingNotification(typingNotification)
        }
    }

    fun getChatStateAddons(chatId: ChatId): Single<ChatStateAddonsRealmModel> {
        return chatDAO.getChatStateAddons(chatId)
    }

    fun getObservableChatStateAddons(chatId: ChatId): Observable<ChatStateAddonsRealmModel> {
        return chatDAO.getObservableChatStateAddons(chatId)
    }

    fun updateChatStateAddons(
        chatId: ChatId,
        addons: List<ChatStateAddon>
    ): Completable {
        return chatDAO.updateChatStateAddons(chatId, addons)
    }

    fun deleteMessage(chatId: ChatId, messageStanzaId: String): Completable {
        // Sends the delete request for one stanza id. Stored copies are changed separately, for
        // example through markMessageAsDeleted.
        return getJidTranslatorSingle().flatMapCompletable { jidTranslator ->
            chatActions.deleteMessage(
                jid = chatId.toJid(jidTranslator = jidTranslator),
                isGroupChat = chatId is GroupChatId,
                messageStanzaId = messageStanzaId
            )
        }
    }

    fun sendMessageToUser(
        userId: String,
        message: OutgoingMessage,
    ) {
        // Runs right away rather than returning a stream. With no translator, getJidTranslator
        // throws XMPPException to the caller.
        chatActions.sendMessage(
            jid = getJidTranslator().getJIDForUserId(userId),
            isGroupChat = false,
            message = message
        )
    }

    fun sendMessageToGroupChat(
        groupChatId: String,
        message: OutgoingMessage,
    ) {
        // Group counterpart of sendMessageToUser, with the group flag set to true. It also throws
        // directly when no translator is available.
        chatActions.sendMessage(
            jid = getJidTranslator().getJIDForGroupChat(groupChatId),
            isGroupChat = true,
            message = message
        )
    }
}
