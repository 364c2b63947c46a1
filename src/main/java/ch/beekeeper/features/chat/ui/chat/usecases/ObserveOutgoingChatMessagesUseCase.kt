/*
 * Sorts each outbox list emitted for one chat by creation time before passing it on; the
 * repository stream decides when lists are emitted.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.dbmodels.ChatMessage
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import io.reactivex.Observable
import javax.inject.Inject

/** The chat's messages still in the outbox (pending, failed or just sent), oldest first. */
class ObserveOutgoingChatMessagesUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
) : ParamsUseCase<ObserveOutgoingChatMessagesUseCase.Params, Observable<List<ChatMessage>>>() {

    /**
     * sortedBy is stable, so messages with equal created values keep the order the repository gave
     * them.
     */
    override fun buildUseCase(params: Params): Observable<List<ChatMessage>> =
        chatRepository.getObservableOutgoingMessages(params.chatId)
            .map { messages -> messages.sortedBy { it.created } }

    data class Params(val chatId: ChatId)
}
