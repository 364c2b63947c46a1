/*
 * Keeps the read receipts of the user's own messages current by fetching a range of messages again
 * from the chat repository and writing them back. A map of fetch times per stanza id throttles how
 * often each message is asked for again, and that map lives as long as the use case instance.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.dbmodels.ChatMessage
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.MessageReceiptState
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase
import io.reactivex.Completable
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

/**
 * Refreshes the receipts of the user's own messages on screen that not everyone has read: the
 * range from the oldest to the newest of them is fetched again and the stored copies updated. A
 * message is fetched again at most once per [REFETCH_INTERVAL_MS].
 */
class RefetchOwnMessagesUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
    private val schedulerProvider: SchedulerProvider,
) : CompletableParamsUseCase<RefetchOwnMessagesUseCase.Params>() {

    private val lastFetched = ConcurrentHashMap<String, Long>()

    /**
     * Deferred so that the clock reading, the filter and the map updates happen at each
     * subscription, not when the Completable is built; all of this work then runs on the io
     * scheduler.
     */
    override fun buildUseCase(params: Params): Completable = Completable.defer {
        val now = System.currentTimeMillis()
        // A message that was never fetched has no entry and counts from 0, so it always passes.
        // One fetched at t=1,000,000 is skipped at t=1,059,999 and passes again at t=1,060,000.
        val messages = params.visibleMessages
            .filter { message ->
                message.senderUserId == params.currentUserId &&
                    message.stanzaId != null &&
                    !message.isDeleted &&
                    message.receiptState != MessageReceiptState.FULLY_READ &&
                    now - (lastFetched[message.stanzaId!!] ?: 0L) >= REFETCH_INTERVAL_MS
            }
            .sortedBy { it.created }
        if (messages.isEmpty()) {
            Completable.complete()
        } else {
            // Times are recorded before the fetch runs, so a message whose fetch fails also waits
            // the full interval before it is tried again.
            messages.forEach { lastFetched[it.stanzaId!!] = now }
            // Sorting by creation time makes the first and last stanza ids the bounds of the
            // range; with one message, both bounds are the same id.
            chatRepository.fetchMessageRange(params.chatId, messages.first().stanzaId!!, messages.last().stanzaId!!)
                .flatMapCompletable { chatRepository.updateMessagesIfExist(it) }
        }
    }.subscribeOn(schedulerProvider.io())

    data class Params(
        val chatId: ChatId,
        val visibleMessages: List<ChatMessage>,
        val currentUserId: String,
    )

    companion object {
        const val REFETCH_INTERVAL_MS = 60_000L
    }
}
