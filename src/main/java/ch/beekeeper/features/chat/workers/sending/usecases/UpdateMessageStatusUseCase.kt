/*
 * Writes a new status for one queued message through ChatRepository.
 * ProcessOutgoingMessagesUseCase calls it after each send outcome and blocks until it completes.
 */
package ch.beekeeper.features.chat.workers.sending.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.dbmodels.OutgoingChatMessageRealmModel
import ch.beekeeper.features.chat.data.models.OutgoingChatMessageStatus
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Sets the status of a queued outgoing message.
 */
class UpdateMessageStatusUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
) : CompletableParamsUseCase<UpdateMessageStatusUseCase.Params>() {

    /**
     * The update is limited to a set holding the single message id, scoped by the message's own
     * chat id.
     */
    override fun buildUseCase(params: Params): Completable =
        chatRepository.updateOutgoingMessageStatus(
            chatId = params.message.chatId,
            messageIds = setOf(params.message.id),
            newStatus = params.status,
        )

    data class Params(
        val message: OutgoingChatMessageRealmModel,
        val status: OutgoingChatMessageStatus,
    )
}
