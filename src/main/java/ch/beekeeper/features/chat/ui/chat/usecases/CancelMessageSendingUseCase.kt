/*
 * Chooses between two repository deletes, both scoped to the given chat.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.data.models.OutgoingChatMessageStatus
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Drops an unsent message from the outbox: the one [Params.messageId] names, or else all failed
 * messages of the chat.
 */
class CancelMessageSendingUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
) : CompletableParamsUseCase<CancelMessageSendingUseCase.Params>() {

    override fun buildUseCase(params: Params): Completable =
        if (params.messageId != null) {
            // The single id goes into a one-element set, and no status filter is passed.
            chatRepository.deleteOutgoingMessages(chatId = params.chatId, messageIds = setOf(params.messageId))
        } else {
            // With no id, only the FAILED status selects what is deleted.
            chatRepository.deleteOutgoingMessages(chatId = params.chatId, status = OutgoingChatMessageStatus.FAILED)
        }

    /**
     * messageId defaults to null, so Params(chatId) alone means dropping all failed messages of
     * the chat.
     */
    data class Params(val chatId: ChatId, val messageId: MessageId? = null)
}
