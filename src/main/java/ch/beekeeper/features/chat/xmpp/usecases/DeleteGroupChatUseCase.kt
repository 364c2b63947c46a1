/*
 * Clears every local trace of a group chat. Four independent Completables from three repositories
 * (pending outgoing messages, the cached chat, cached messages and the unread marker) are merged
 * into one that finishes only after all the cleanup does.
 */
package ch.beekeeper.features.chat.xmpp.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.repositories.GroupChatRepository
import ch.beekeeper.features.chat.data.repositories.UnreadMarkerRepository
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase

import io.reactivex.Completable

import javax.inject.Inject

class DeleteGroupChatUseCase @Inject constructor(

    private val chatRepository: ChatRepository,
    private val groupChatRepository: GroupChatRepository,
    private val unreadMarkerRepository: UnreadMarkerRepository

) : CompletableParamsUseCase<DeleteGroupChatUseCase.Params>() {

    /**
     * mergeWith subscribes to all four at once, so the deletions have no fixed order, and the
     * first error fails the result and disposes the rest.
     */
    override fun buildUseCase(params: Params): Completable {
        return chatRepository.deleteOutgoingMessages(params.chatId)
            .mergeWith(groupChatRepository.removeGroupChatFromCache(params.chatId.groupChatId))
            .mergeWith(chatRepository.removeMessagesFromCache(params.chatId))
            .mergeWith(unreadMarkerRepository.removeUnreadMarker(params.chatId))
    }

    data class Params(
        val chatId: ChatId.GroupChatId
    )
}
