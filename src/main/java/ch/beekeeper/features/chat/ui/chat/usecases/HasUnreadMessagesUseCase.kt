/*
 * Turns the chat's observed inbox row into a stream of booleans for its unread state.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import io.reactivex.Observable
import javax.inject.Inject

/** Whether the chat's inbox row counts unread messages; follows the stored row. */
class HasUnreadMessagesUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
) : ParamsUseCase<HasUnreadMessagesUseCase.Params, Observable<Boolean>>() {

    /**
     * Repeats are dropped, so counts going 2 then 5 emit true once, and only a drop to 0 emits
     * false.
     */
    override fun buildUseCase(params: Params): Observable<Boolean> =
        chatRepository.getObservableInboxItem(params.chatId)
            .map { it.unreadMessageCount > 0 }
            .distinctUntilChanged()

    data class Params(val chatId: ChatId)
}
