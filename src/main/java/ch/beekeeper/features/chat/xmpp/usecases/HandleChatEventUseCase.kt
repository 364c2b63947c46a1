/*
 * Routes each incoming chat event to the local update it needs. A single when maps each event kind
 * to a repository write or to another use case and returns that Completable unchanged, so its
 * errors reach the caller directly. Being removed from a chat and a chat being deleted share the
 * full cleanup in DeleteGroupChatUseCase, while the title, description and avatar events each
 * update one field of the cached group chat.
 */
package ch.beekeeper.features.chat.xmpp.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.repositories.GroupChatRepository
import ch.beekeeper.features.chat.xmpp.dto.ChatEvent
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase

import io.reactivex.Completable

import javax.inject.Inject

class HandleChatEventUseCase @Inject constructor(

    private val chatRepository: ChatRepository,
    private val groupChatRepository: GroupChatRepository,
    private val updateRedDotUseCase: UpdateRedDotUseCase,
    private val replaceMessageWithTombstoneUseCase: ReplaceMessageWithTombstoneUseCase,
    private val deleteGroupChatUseCase: DeleteGroupChatUseCase,
    private val userPreferences: UserPreferences,
    private val onAddedToGroupChatUseCase: OnAddedToGroupChatUseCase

) : CompletableParamsUseCase<ChatEvent>() {

    override fun buildUseCase(params: ChatEvent): Completable = handleEvent(params)

    /**
     * The when is the return value, so it must cover every ChatEvent type, and a new event kind
     * needs its own branch here.
     */
    private fun handleEvent(event: ChatEvent): Completable =
        when (event) {
            is ChatEvent.AddedToGroupChat -> {
                onAddedToGroupChatUseCase(OnAddedToGroupChatUseCase.Params(event.chatId))
            }
            is ChatEvent.RemovedFromGroupChat ->
                if (event.userId == userPreferences.userId) {
                    deleteGroupChatUseCase(DeleteGroupChatUseCase.Params(event.chatId))
                } else {
                    groupChatRepository.removeGroupChatMemberFromCache(event.chatId.groupChatId, event.userId)
                }
            is ChatEvent.ChatStateChanged -> {
                chatRepository.updateChatStateAddons(event.chatId, event.addons)
            }
            is ChatEvent.GroupChatTitleChanged -> {
                // Each metadata branch passes only the changed field by name, leaving the other
                // parameters of updateGroupChat at their defaults.
                groupChatRepository.updateGroupChat(
                    groupChatId = event.chatId.groupChatId,
                    title = event.newTitle
                )
            }
            is ChatEvent.GroupChatDescriptionChanged -> {
                groupChatRepository.updateGroupChat(
                    groupChatId = event.chatId.groupChatId,
                    description = event.newDescription
                )
            }
            is ChatEvent.GroupChatAvatarChanged -> {
                groupChatRepository.updateGroupChat(
                    groupChatId = event.chatId.groupChatId,
                    avatar = event.newAvatar
                )
            }
            is ChatEvent.UnreadCountChanged -> {
                updateRedDotUseCase(UpdateRedDotUseCase.Params(event.count))
            }
            is ChatEvent.MessageDeleted -> {
                replaceMessageWithTombstoneUseCase(
                    ReplaceMessageWithTombstoneUseCase.Params(
                        chatId = event.chatId,
                        senderUserId = event.senderUserId,
                        messageStanzaId = event.stanzaId
                    )
                )
            }
            is ChatEvent.ChatDeleted -> {
                // A deleted chat gets the same local cleanup as the stored user being removed from
                // it.
                deleteGroupChatUseCase(DeleteGroupChatUseCase.Params(event.chatId))
            }
        }
}
