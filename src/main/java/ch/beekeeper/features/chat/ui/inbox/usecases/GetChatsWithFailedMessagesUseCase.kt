/*
 * Turns the repository's stream of failed outgoing messages into the set of the chats they belong
 * to.
 */
package ch.beekeeper.features.chat.ui.inbox.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.models.OutgoingChatMessageStatus
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.viewmodels.usecases.UseCase
import io.reactivex.Observable
import javax.inject.Inject

/** The chats that hold an outgoing message that failed to send; emits again on each change. */
class GetChatsWithFailedMessagesUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
) : UseCase<Observable<Set<ChatId>>>() {

    /**
     * toSet drops repeats: three failed messages in two chats give a set of two ids.
     * distinctUntilChanged then skips an emission equal to the last set, for example when another
     * message fails in a chat that is already in it.
     */
    override fun buildUseCase(): Observable<Set<ChatId>> =
        chatRepository.getObservableOutgoingMessages(status = OutgoingChatMessageStatus.FAILED)
            .map { messages -> messages.map { it.chatId }.toSet() }
            .distinctUntilChanged()
}
