/*
 * Runs as one Single on the io scheduler and delivers on the main thread. It probes local storage
 * for one message, optionally fetches the newest page, fetches the unread marker, then reads the
 * stored marker and the inbox item to build the result. The probe's answer decides whether a page
 * is fetched and whether a failed marker fetch fails the whole Single.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.dbmodels.UnreadMarkerRealmModel
import ch.beekeeper.features.chat.data.repositories.UnreadMarkerRepository
import ch.beekeeper.features.chat.usecases.messages.StoreMessagesUseCase
import ch.beekeeper.features.chat.usecases.unreadmarker.FetchAndStoreUnreadMarkerUseCase
import ch.beekeeper.features.chat.usecases.unreadmarker.GetUnreadMarkerUseCase
import ch.beekeeper.features.chat.workers.sync.LoadingChatMonitor
import ch.beekeeper.features.chat.xmpp.XMPPConnectionMonitor
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.utils.Optional
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.viewmodels.usecases.SingleParamsUseCase
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

/**
 * Makes a chat ready to be shown. A chat with no stored messages gets its newest page from the
 * server first (and fails when that cannot be had, e.g. offline). The chat's unread marker is
 * fetched while the session is connected; a stored chat opens without it otherwise. The result
 * tells where the unread messages start.
 */
class ChatBootstrappingUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
    private val xmppConnectionMonitor: XMPPConnectionMonitor,
    private val schedulerProvider: SchedulerProvider,
    private val storeMessagesUseCase: StoreMessagesUseCase,
    private val loadingChatMonitor: LoadingChatMonitor,
    private val unreadMarkerRepository: UnreadMarkerRepository,
    private val fetchAndStoreUnreadMarkerUseCase: FetchAndStoreUnreadMarkerUseCase,
    private val getUnreadMarkerUseCase: GetUnreadMarkerUseCase,
) : SingleParamsUseCase<ChatBootstrappingUseCase.Params, ChatBootstrappingUseCase.OutputParams>() {

    /**
     * A stored chat skips the page fetch and may lose the marker fetch without failing. A new chat
     * fetches PAGE_SIZE messages and needs the marker fetch to succeed.
     */
    override fun buildUseCase(params: Params): Single<OutputParams> =
        hasStoredMessages(params.chatId)
            .flatMap { hasStoredMessages ->
                val messages = if (hasStoredMessages) Completable.complete() else fetchNewestMessages(params.chatId)
                // andThen keeps the order: messages are stored before the marker is fetched, and
                // the marker is stored before getOutputParams reads it.
                messages
                    .andThen(fetchUnreadMarker(params.chatId, mustSucceed = !hasStoredMessages))
                    .andThen(getOutputParams(params.chatId))
            }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())

    /**
     * Asks for at most one oldest message; any result means the chat has local history.
     */
    private fun hasStoredMessages(chatId: ChatId): Single<Boolean> =
        chatRepository.getOldestMessages(chatId, 1).map { it.isNotEmpty() }

    /**
     * Chains after waitForConnection, stores the fetched page and reports loading in the BOTTOM
     * direction for the whole run. Any failure here fails the bootstrap.
     */
    private fun fetchNewestMessages(chatId: ChatId): Completable =
        xmppConnectionMonitor.waitForConnection(schedulerProvider.io())
            .andThen(chatRepository.fetchMessages(chatId, PAGE_SIZE))
            .flatMapCompletable { messages -> storeMessagesUseCase(StoreMessagesUseCase.Params(messages)) }
            .compose(loadingChatMonitor.loadingTransformer(chatId, LoadingChatMonitor.LoadingDirection.BOTTOM))

    /** While offline a stored chat keeps the marker it has; a failed fetch fails only a new chat. */
    private fun fetchUnreadMarker(chatId: ChatId, mustSucceed: Boolean): Completable =
        if (!mustSucceed && !xmppConnectionMonitor.isConnected()) {
            // Skips the network altogether; the stored marker, if any, is used as it is.
            Completable.complete()
        } else {
            fetchAndStoreUnreadMarkerUseCase(FetchAndStoreUnreadMarkerUseCase.Params(chatId))
                .let { if (mustSucceed) it else it.onErrorComplete() }
        }

    /**
     * An empty marker Maybe becomes Optional.empty, so the chain goes on with a null marker. For
     * example, a marker whose last read message is x gives initialStanzaId x when there are 3
     * unread messages. With 0 unread it gives null, but the marker is still returned.
     */
    private fun getOutputParams(chatId: ChatId): Single<OutputParams> =
        getUnreadMarkerUseCase(GetUnreadMarkerUseCase.Params(chatId))
            .map { Optional(it) }
            .toSingle(Optional.empty())
            .flatMap { (unreadMarker) ->
                hasUnreadMessages(chatId).map { hasUnreadMessages ->
                    OutputParams(
                        initialStanzaId = unreadMarker?.lastReadMessageStanzaId?.takeIf { hasUnreadMessages },
                        unreadMarker = unreadMarker,
                    )
                }
            }

    /**
     * A missing or failing inbox item counts as no unread messages, so this step never fails.
     */
    private fun hasUnreadMessages(chatId: ChatId): Single<Boolean> =
        chatRepository.getInboxItem(chatId)
            .map { it.unreadMessageCount > 0 }
            .onErrorReturnItem(false)

    data class Params(val chatId: ChatId)

    /**
     * [initialStanzaId]: the message the list opens at (the last read one when there are unread
     * messages); [unreadMarker]: the chat's stored unread marker, if any.
     */
    data class OutputParams(
        val initialStanzaId: String?,
        val unreadMarker: UnreadMarkerRealmModel?,
    )

    companion object {
        private const val PAGE_SIZE = 50
    }
}
