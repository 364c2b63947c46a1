/*
 * Resets failed outgoing messages to pending in the chat repository and then starts the message
 * sending service to deliver them.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.data.models.OutgoingChatMessageStatus
import ch.beekeeper.features.chat.workers.sending.MessageSendingService
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.utils.Clock
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

/**
 * Queues failed messages again: the one [Params.messageId] names, or else all failed messages of
 * the chat. They count as created now, so the sending service does not fail them as too old.
 */
class ResendMessagesUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
    private val messageSendingServiceStarter: MessageSendingService.Starter,
    private val clock: Clock,
) : CompletableParamsUseCase<ResendMessagesUseCase.Params>() {

    /**
     * The service starts only after the status update completes. An error in loading or updating
     * skips the start and reaches the subscriber.
     */
    override fun buildUseCase(params: Params): Completable =
        if (params.messageId != null) {
            // An explicit id is used as given, without checking that the message has actually
            // failed.
            Single.just(setOf(params.messageId))
        } else {
            // Otherwise every failed outgoing message of the chat is loaded and reduced to a set
            // of ids; when none have failed, the update gets an empty set.
            chatRepository.getOutgoingMessages(chatId = params.chatId, status = OutgoingChatMessageStatus.FAILED)
                .map { messages -> messages.map { it.id }.toSet() }
        }
            .flatMapCompletable { messageIds ->
                chatRepository.updateOutgoingMessageStatus(
                    chatId = params.chatId,
                    messageIds = messageIds,
                    newStatus = OutgoingChatMessageStatus.PENDING,
                    created = clock.date(),
                )
            }
            .doOnComplete { messageSendingServiceStarter.startService() }

    data class Params(val chatId: ChatId, val messageId: MessageId? = null)
}
