/*
 * Deletes outgoing messages that have status SENT and are older than 30 seconds. The cutoff is
 * taken from the injected clock when the use case is built.
 */
package ch.beekeeper.features.chat.workers.sending.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.models.OutgoingChatMessageStatus
import ch.beekeeper.sdk.core.utils.Clock
import ch.beekeeper.sdk.core.utils.extensions.minus
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableUseCase
import io.reactivex.Completable
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class CleanUpSentMessagesUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
    private val clock: Clock
) : CompletableUseCase() {

    /**
     * If clock.date() reads 12:00:30, the cutoff passed as before is 12:00:00, so only sent
     * messages older than that are targeted.
     */
    override fun buildUseCase(): Completable =
        chatRepository.deleteOutgoingMessages(
            status = OutgoingChatMessageStatus.SENT,
            before = clock.date() - SENT_MESSAGE_AGE_THRESHOLD
        )

    companion object {
        private val SENT_MESSAGE_AGE_THRESHOLD = 30.toDuration(DurationUnit.SECONDS)
    }

}
