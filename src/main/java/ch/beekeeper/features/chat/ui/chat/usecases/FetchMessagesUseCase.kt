/*
 * Loads a page of chat messages once the XMPP connection is ready. buildUseCase first waits for
 * the connection. It then either fetches the latest messages or, when a starting stanza id is
 * given, fetches messages before and from that id in parallel and joins them into one list, older
 * half first.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.xmpp.XMPPConnectionMonitor
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.Message
import ch.beekeeper.sdk.core.utils.extensions.onSpecificErrorResumeNext
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase

import io.reactivex.Completable
import io.reactivex.Single

import java.util.concurrent.TimeoutException

import javax.inject.Inject

class FetchMessagesUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
    private val xmppConnectionMonitor: XMPPConnectionMonitor,
    private val schedulerProvider: SchedulerProvider,
) : ParamsUseCase<FetchMessagesUseCase.Params, Single<List<Message>>>() {

    /**
     * The fetch Single is built here but subscribed only after waitForConnection completes.
     */
    override fun buildUseCase(params: Params): Single<List<Message>> =
        waitForConnection()
            .andThen(fetchMessages(params))

    private fun fetchMessages(params: Params): Single<List<Message>> =
        params.initialMessageStanzaId?.let {
            fetchMessagesAroundStanzaId(params.chatId, params.limit, it)
        } ?: chatRepository.fetchMessages(params.chatId, params.limit)

    /**
     * Each half is requested with the full limit, so limit 20 asks for 20 before and 20 from the
     * id; if either request fails, zip fails the whole result.
     */
    private fun fetchMessagesAroundStanzaId(
        chatId: ChatId,
        limit: Int,
        initialMessageStanzaId: String
    ): Single<List<Message>> =
        Single.zip(
            fetchMessagesBefore(chatId, limit, initialMessageStanzaId),
            fetchMessagesFrom(chatId, limit, initialMessageStanzaId)
        ) { olderMessages, newerMessages ->
            olderMessages + newerMessages
        }

    /**
     * Only the data list of the repository result is passed on, here and in fetchMessagesFrom.
     */
    private fun fetchMessagesBefore(
        chatId: ChatId,
        limit: Int,
        beforeMessageStanzaId: String
    ): Single<List<Message>> =
        chatRepository.fetchMessagesBefore(chatId, limit, beforeMessageStanzaId).map { it.data }

    private fun fetchMessagesFrom(
        chatId: ChatId,
        limit: Int,
        fromMessageStanzaId: String
    ): Single<List<Message>> =
        chatRepository.fetchMessagesFrom(chatId, limit, fromMessageStanzaId).map { it.data }

    // A connection timeout does not abort the fetch
    private fun waitForConnection(): Completable =
        xmppConnectionMonitor.waitForConnection(schedulerProvider.io())
            .onSpecificErrorResumeNext(TimeoutException::class.java) { Completable.complete() }

    /**
     * A null initialMessageStanzaId selects the plain latest-page fetch.
     */
    data class Params(
        val chatId: ChatId,
        val limit: Int,
        val initialMessageStanzaId: String?,
    )
}
