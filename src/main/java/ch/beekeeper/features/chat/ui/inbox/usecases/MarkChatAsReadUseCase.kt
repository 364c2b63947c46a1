/*
 * Marks the given chats as read, or as unread when read is false, in one repository call.
 */
package ch.beekeeper.features.chat.ui.inbox.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase
import io.reactivex.Completable
import javax.inject.Inject

class MarkChatAsReadUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
) : CompletableParamsUseCase<MarkChatAsReadUseCase.Params>() {

    data class Params(val read: Boolean, val chatIds: Collection<ChatId>)

    /**
     * The whole collection is passed on unchanged, so the repository decides how an empty
     * collection is handled.
     */
    override fun buildUseCase(params: Params): Completable {
        return chatRepository.markChatsAsRead(params.read, chatIds = params.chatIds)
    }
}
