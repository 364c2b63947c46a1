/*
 * Filters the repository's stream of chat events down to those that end the user's access to one
 * chat, and maps each of them to Unit.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.xmpp.dto.ChatEvent
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import io.reactivex.Observable
import javax.inject.Inject

/** Emits when the signed-in user is removed from the group chat, or the group chat is deleted. */
class RemovedFromChatUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
    private val preferences: UserPreferences,
) : ParamsUseCase<RemovedFromChatUseCase.Params, Observable<Unit>>() {

    /**
     * A removal counts only when both the chat and the removed user match, while a deletion needs
     * only the chat to match. The user id is read from preferences at each event, and any other
     * kind of event is dropped.
     */
    override fun buildUseCase(params: Params): Observable<Unit> =
        chatRepository.getChatEvents()
            .filter { event ->
                when (event) {
                    is ChatEvent.RemovedFromGroupChat ->
                        event.chatId == params.chatId && event.userId == preferences.userId
                    is ChatEvent.ChatDeleted -> event.chatId == params.chatId
                    else -> false
                }
            }
            .map { }

    data class Params(val chatId: ChatId)
}
