/*
 * Runs one sending pass over the queue, blocking at each step. It fetches the queued messages in
 * groups, hands each message to ProcessOutgoingMessageUseCase, and stores the outcome through
 * UpdateMessageStatusUseCase.
 */
package ch.beekeeper.features.chat.workers.sending.usecases

import ch.beekeeper.features.chat.data.models.OutgoingChatMessageStatus
import ch.beekeeper.sdk.ui.viewmodels.usecases.UseCase
import javax.inject.Inject

/**
 * Sends the queued messages, chat by chat and oldest first, and records which were sent and which
 * failed. Runs on the caller's thread until done. When a message has to wait, the later messages
 * of its chat wait too, so a chat's messages keep their order. Gives true when something is left
 * to retry.
 */
class ProcessOutgoingMessagesUseCase @Inject constructor(
    private val getOutgoingMessagesUseCase: GetOutgoingMessagesUseCase,
    private val processOutgoingMessageUseCase: ProcessOutgoingMessageUseCase,
    private val updateMessageStatusUseCase: UpdateMessageStatusUseCase,
) : UseCase<Boolean>() {

    override fun buildUseCase(): Boolean {
        var somethingToRetry = false
        // blockingGet waits for the queue. An error there is thrown out of this call before
        // anything is sent.
        getOutgoingMessagesUseCase().blockingGet().values.forEach { messages ->
            for (message in messages.sortedBy { it.created }) {
                val newStatus = when (processOutgoingMessageUseCase(message)) {
                    ProcessOutgoingMessageUseCase.Status.SENT -> OutgoingChatMessageStatus.SENT
                    ProcessOutgoingMessageUseCase.Status.FAILED -> OutgoingChatMessageStatus.FAILED
                    // RETRY_LATER leaves the message's stored status unchanged.
                    ProcessOutgoingMessageUseCase.Status.RETRY_LATER -> null
                }
                if (newStatus == null) {
                    somethingToRetry = true
                    // Leaves only the loop of this group, so the remaining groups are still
                    // processed. Example: if the second of group A's three messages gets
                    // RETRY_LATER, A's third is not tried, but group B is.
                    break
                }
                // A FAILED message is recorded and the next one in its group is still tried. An
                // error while writing the status is thrown and ends the whole pass.
                updateMessageStatusUseCase(UpdateMessageStatusUseCase.Params(message, newStatus)).blockingAwait()
            }
        }
        return somethingToRetry
    }
}
