/*
 * Syncs locally cached chats with the server in three stages. First it refreshes the messages of
 * the chats the active chat monitor reports. Then it refreshes the inbox and archive lists and the
 * messages of their cached items, skipping those active chats. Finally it clears cached messages
 * of every chat outside the updated and active sets and fetches the profiles and group chats the
 * synced data refers to. Each stage yields a ChatSyncMetaData, and these are joined with plus so
 * that chat, user and group ids accumulate along the chain.
 */
package ch.beekeeper.features.chat.workers.sync.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.userIds
import ch.beekeeper.features.chat.data.groupChatIds
import ch.beekeeper.features.chat.data.userIdsFromMessages
import ch.beekeeper.features.chat.data.dbmodels.ChatMessageRealmModel
import ch.beekeeper.features.chat.data.dbmodels.InboxItemRealmModel
import ch.beekeeper.features.chat.data.repositories.GroupChatRepository
import ch.beekeeper.features.chat.usecases.inbox.SaveInboxUseCase
import ch.beekeeper.features.chat.workers.sync.ActiveChatMonitor
import ch.beekeeper.features.chat.workers.sync.LoadingChatMonitor
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.Message
import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository
import ch.beekeeper.sdk.core.utils.Page
import ch.beekeeper.sdk.core.utils.extensions.logDebug
import ch.beekeeper.sdk.core.utils.extensions.onTrue
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * This use case takes care of updating the inbox and archive with recent messages.
 */
class SyncChatsUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
    private val groupChatRepository: GroupChatRepository,
    private val profileRepository: ProfileRepository,
    private val activeChatMonitor: ActiveChatMonitor,
    private val determineInboxLimitUseCase: DetermineInboxLimitUseCase,
    private val saveInboxUseCase: SaveInboxUseCase,
    private val loadingChatMonitor: LoadingChatMonitor
) : CompletableUseCase() {

    /**
     * The order matters: active chats are synced first so their ids can be excluded from the inbox
     * and archive pass, which avoids fetching them twice. Clearing runs only after every updated
     * id is known; otherwise messages of chats synced in this run could be deleted. The clear and
     * the metadata update are merged, so they run side by side.
     */
    override fun buildUseCase(): Completable {
        return updateActiveChats()
            .flatMap { chatSyncMetaData ->
                updateInboxAndArchiveWithMessages(
                    excludedChats = chatSyncMetaData.updatedChatIds
                ).map { chatSyncMetaData + it }
            }
            .flatMapCompletable { chatSyncMetaData ->
                clearMessagesFromInactiveChats(updatedChats = chatSyncMetaData.updatedChatIds)
                    .mergeWith(updateRequiredMetaData(requiredMetaData = chatSyncMetaData))
            }
    }

    private fun updateInboxAndArchiveWithMessages(excludedChats: Set<ChatId>): Single<ChatSyncMetaData> {
        // The inbox pass completes before the archive pass starts. The inbox list size comes from
        // determineInboxLimitUseCase, while the archive uses fixed limits.
        return determineInboxLimitUseCase()
            .flatMap { inboxLimit ->
                updateInboxAndMessages(
                    isArchive = false,
                    excludedChats = excludedChats,
                    inboxLimit = inboxLimit,
                    messageLimit = INBOX_FETCH_MESSAGES_LIMIT
                ).flatMap { inboxRequiredMetaData ->
                    updateInboxAndMessages(
                        isArchive = true,
                        excludedChats = excludedChats,
                        inboxLimit = ARCHIVE_FETCH_LIMIT,
                        messageLimit = ARCHIVE_FETCH_MESSAGES_LIMIT
                    ).map { inboxRequiredMetaData + it }
                }
            }
    }

    private fun updateInboxAndMessages(
        isArchive: Boolean,
        excludedChats: Set<ChatId>,
        inboxLimit: Int,
        messageLimit: Int,
    ): Single<ChatSyncMetaData> {
        // The list is refreshed before the cached items are read, so updateMessages works on the
        // freshly saved inbox rather than an older one.
        return updateInbox(isArchive, inboxLimit)
            .andThen(updateMessages(isArchive, excludedChats, messageLimit))
    }

    /**
     * Note: This will only update the inbox if the repository considers the cached inbox
     * older than [MAX_INBOX_ITEM_CACHE_AGE].
     */
    private fun updateInbox(archive: Boolean, limit: Int): Completable =
        chatRepository.shouldUpdateInbox(archive, MAX_INBOX_ITEM_CACHE_AGE)
            .onTrue {
                logDebug("Fetching inbox (archive = $archive, limit = $limit)")
                // The fetched items are passed to saveInboxUseCase with the same archive flag they
                // were fetched with.
                chatRepository
                    .fetchInbox(archive, limit)
                    .flatMapCompletable { inboxItems ->
                        saveInboxUseCase(
                            SaveInboxUseCase.Params(
                                inboxItems = inboxItems,
                                archive = archive
                            )
                        )
                    }
            }

    /**
     * Updates the messages of the cached inbox items, skipping the excluded chats.
     */
    private fun updateMessages(
        archive: Boolean,
        excludedChats: Set<ChatId>,
        limit: Int
    ): Single<ChatSyncMetaData> {
        // The limit caps how many cached items are read, and excluded chats are filtered out
        // afterwards. For example, with a limit of 15 and 2 active chats among the items, only 13
        // chats are updated here.
        return chatRepository.getInboxItems(archive, limit)
            .map { it.filter { !excludedChats.contains(it.chatId) } }
            .flatMap { inboxItems ->
                updateMessagesForChats(inboxItems).map {
                    // User and group ids taken from the inbox items themselves are added to the
                    // user ids found in the fetched messages.
                    it + ChatSyncMetaData(
                        userIds = inboxItems.userIds,
                        groupChatIds = inboxItems.groupChatIds
                    )
                }
            }
    }

    private fun updateMessagesForChats(inboxItems: List<InboxItemRealmModel>): Single<ChatSyncMetaData> {
        // Every chat is marked as updated before any fetch, which keeps its messages out of the
        // later clearing step.
        val updatedChats = inboxItems.map { it.chatId }.toSet()
        val initialRequiredMetaData = Single.just(ChatSyncMetaData(updatedChatIds = updatedChats))
        // Each chat's update is chained onto the previous Single, so chats are processed one at a
        // time in list order. One failing chat fails the whole result. An empty list yields just
        // the seed.
        return inboxItems
            .fold(initialRequiredMetaData) { previousRequiredMetaData, inboxItem ->
                previousRequiredMetaData.flatMap { requiredMetaData ->
                    updateMessagesForChat(
                        chatId = inboxItem.chatId,
                        latestMessageStanzaId = inboxItem.messageStanzaId
                    ).map { newRequiredMetaData ->
                        requiredMetaData + newRequiredMetaData
                    }
                }
            }
    }

    private fun updateMessagesForChat(
        chatId: ChatId,
        latestMessageStanzaId: String?
    ): Single<ChatSyncMetaData> {
        // If the cached newest message has the stanza id the inbox item reports, there is nothing
        // new to fetch. Active chats pass null, so they are fetched unless the cached stanza id is
        // also null.
        return chatRepository.getNewestMessage(chatId)
            .flatMap { newestMessage ->
                if (newestMessage.stanzaId == latestMessageStanzaId) {
                    logDebug(
                        "Chat $chatId is already up-to-date, skipping message fetching"
                    )
                    Single.just(emptyList())
                } else {
                    fetchMessagesUntilOverlapOrThreshold(
                        chatId = chatId,
                        newestMessage = newestMessage,
                        maxPages = MAX_FETCH_ADDITIONAL_MESSAGE_PAGES
                    )
                }
            }
            .onErrorResumeNext {
                // No cached message in the chat: fetch a single page only
                if (it is NoSuchElementException) {
                    logDebug(
                        "No cached messages found in chat $chatId, only fetching one page"
                    )
                    // With nothing cached there is no message to find an overlap with, so one page
                    // of 30 is fetched and no further paging happens.
                    fetchMessages(
                        chatId = chatId,
                        beforeMessageId = null,
                        limit = EMPTY_CHAT_MESSAGES_FETCH_LIMIT,
                    )
                } else {
                    // Any other error fails this chat and, through the folds, the whole sync.
                    Single.error(it)
                }
            }
            .flatMap { fetchedMessages ->
                if (fetchedMessages.isNotEmpty()) {
                    // Only non-empty results are written. The user ids come from what
                    // mergeOrReplaceMessages returns, so chats that are already up to date
                    // contribute none.
                    chatRepository
                        .mergeOrReplaceMessages(chatId, fetchedMessages)
                        .map { it.userIdsFromMessages }
                } else {
                    Single.just(emptyList())
                }
            }
            .compose(loadingChatMonitor.singleLoadingTransformer(chatId))
            .map { userIds -> ChatSyncMetaData(userIds = userIds.toSet()) }
    }

    /**
     * Pages backward until a page contains the newest cached message, the server reports no more
     * pages, or the page cap is hit. With maxPages 2, page 0 asks for 10 messages, and pages 1 and
     * 2 ask for 20 each. At page 2 the cap stops it, so at most 50 messages are fetched. The
     * last-page and cap checks come before the overlap check.
     */
    private fun fetchMessagesUntilOverlapOrThreshold(
        chatId: ChatId,
        newestMessage: ChatMessageRealmModel,
        beforeMessageId: String? = null,
        pageNumber: Int = 0,
        maxPages: Int
    ): Single<List<Message>> {
        val pageSize = getMessagesPageSize(pageNumber)

        return fetchMessages(
            chatId = chatId,
            beforeMessageId = beforeMessageId,
            limit = pageSize
        ).flatMap { fetchedMessages ->
            if (fetchedMessages.hasMore == false) {
                // hasMore is compared with false, so a null value counts as more pages and paging
                // continues.
                logDebug(
                    "Last page reached, not fetching additional messages for $chatId"
                )
                Single.just(fetchedMessages)
            } else if (pageNumber >= maxPages) {
                logDebug(
                    "Page limit reached, not fetching additional messages for $chatId"
                )
                Single.just(fetchedMessages)
            } else {
                val hasOverlap = fetchedMessages.any { it.stanzaId == newestMessage.stanzaId }
                if (hasOverlap) {
                    logDebug(
                        "Message overlap detected, not fetching additional messages for $chatId"
                    )
                    Single.just(fetchedMessages)
                } else {
                    logDebug(
                        "No message overlap detected, fetching additional messages for $chatId"
                    )
                    // The oldest message of this page, ordered by its created time, becomes the
                    // cursor for the next, older page.
                    val oldestFetchedMessage = fetchedMessages.minByOrNull { it.created }
                    // Older pages are placed before this one, so the combined list runs from
                    // oldest page to newest.
                    fetchMessagesUntilOverlapOrThreshold(
                        chatId = chatId,
                        newestMessage = newestMessage,
                        beforeMessageId = oldestFetchedMessage?.stanzaId,
                        pageNumber = pageNumber + 1,
                        maxPages = maxPages
                    ).map { moreFetchedMessages ->
                        moreFetchedMessages + fetchedMessages
                    }
                }
            }
        }
    }

    /**
     * Logs the request and returns the repository's page as is, including its hasMore flag.
     */
    private fun fetchMessages(chatId: ChatId, beforeMessageId: String?, limit: Int): Single<Page<Message>> {
        logDebug(
            "Fetching next $limit messages from $chatId, before message $beforeMessageId"
        )

        return chatRepository
            .fetchMessagesBefore(
                chatId = chatId,
                limit = limit,
                beforeMessageStanzaId = beforeMessageId
            )
    }

    private fun updateActiveChats(): Single<ChatSyncMetaData> {
        // Active chats are updated one after another, each with a null stanza id, and all of their
        // ids are marked as updated from the start.
        return activeChatMonitor.getActiveChats()
            .flatMap { activeChatIds ->
                activeChatIds.fold(
                    Single.just(ChatSyncMetaData(updatedChatIds = activeChatIds))
                ) { chatSyncMetaData, id ->
                    chatSyncMetaData
                        .flatMap { requiredMetaData ->
                            updateMessagesForChat(chatId = id, latestMessageStanzaId = null)
                                .map { newRequiredMetaData -> requiredMetaData + newRequiredMetaData }
                        }
                }
            }
    }

    private fun clearMessagesFromInactiveChats(updatedChats: Set<ChatId>): Completable {
        // The active chats are read again at clearing time, so chats that became active during the
        // sync are kept as well.
        return activeChatMonitor.getActiveChats().flatMapCompletable { activeChats ->
            chatRepository.clearMessagesNotIn(updatedChats + activeChats)
        }
    }

    private fun updateRequiredMetaData(requiredMetaData: ChatSyncMetaData): Completable {
        // The profile and group chat fetches are merged, so they run side by side, and the result
        // completes once both complete.
        return updateProfiles(requiredMetaData.userIds)
            .mergeWith(updateGroupChats(requiredMetaData.groupChatIds))
    }

    private fun updateProfiles(userIds: Set<String>) =
        profileRepository.fetchAndStoreSimpleProfilesIfNeeded(userIds)

    private fun updateGroupChats(groupChatIds: Set<String>) =
        groupChatRepository.fetchAndStoreGroupChatsIfNeeded(groupChatIds)

    /**
     * The first page is smaller than the following ones.
     */
    private fun getMessagesPageSize(pageNumber: Int) =
        if (pageNumber == 0) {
            // The first page is 10 messages and every later page is 20.
            MESSAGES_INITAL_FETCH_LIMIT
        } else {
            MESSAGES_ADDITIONAL_FETCH_LIMIT
        }

    /**
     * Accumulator passed along the sync chain. updatedChatIds protects chats from clearing, and
     * the two id sets drive the profile and group chat fetches.
     */
    data class ChatSyncMetaData(
        val updatedChatIds: Set<ChatId> = emptySet(),
        val userIds: Set<String> = emptySet(),
        val groupChatIds: Set<String> = emptySet()
    ) {
        /**
         * Each field is a set union, so duplicates collapse: {a, b} plus {b, c} gives {a, b, c}.
         */
        operator fun plus(other: ChatSyncMetaData): ChatSyncMetaData {
            return copy(
                updatedChatIds = updatedChatIds + other.updatedChatIds,
                userIds = userIds + other.userIds,
                groupChatIds = groupChatIds + other.groupChatIds
            )
        }
    }

    companion object {
        private const val MESSAGES_INITAL_FETCH_LIMIT = 10
        private const val MESSAGES_ADDITIONAL_FETCH_LIMIT = 20

        /**
         * A chat with no cached messages gets a single page of this size.
         */
        private const val EMPTY_CHAT_MESSAGES_FETCH_LIMIT = 30
        /**
         * The cap on pages fetched after the first, so at most three pages are fetched per chat.
         */
        private const val MAX_FETCH_ADDITIONAL_MESSAGE_PAGES = 2

        /**
         * The max age of a server inbox to consider it valid
         */
        private val MAX_INBOX_ITEM_CACHE_AGE = 10.toDuration(DurationUnit.SECONDS)

        /**
         * The number of cached inbox items whose messages are refreshed, not a count of messages.
         */
        private const val INBOX_FETCH_MESSAGES_LIMIT = 15
        /**
         * The archive refreshes messages of up to 10 cached items.
         */
        private const val ARCHIVE_FETCH_MESSAGES_LIMIT = MESSAGES_INITAL_FETCH_LIMIT
        /**
         * The number of archive items requested when the archive list is fetched.
         */
        private const val ARCHIVE_FETCH_LIMIT = 10
    }
}
