/*
 * Runs two fetches together for a group chat the user was added to, and completes when both have.
 */
package ch.beekeeper.features.chat.xmpp.usecases

import ch.beekeeper.features.chat.data.repositories.GroupChatRepository
import ch.beekeeper.features.chat.usecases.unreadmarker.FetchAndStoreUnreadMarkerUseCase
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase
import io.reactivex.Completable
import javax.inject.Inject

/**
 * The current user joined a group chat: its details and its unread marker are fetched and stored.
 */
class OnAddedToGroupChatUseCase @Inject constructor(
    private val groupChatRepository: GroupChatRepository,
    private val fetchAndStoreUnreadMarkerUseCase: FetchAndStoreUnreadMarkerUseCase,
) : CompletableParamsUseCase<OnAddedToGroupChatUseCase.Params>() {

    /**
     * mergeWith subscribes to both at once, so neither waits for the other, and an error in either
     * fails the whole. The groupChatId inside the ChatId picks the chat to fetch.
     */
    override fun buildUseCase(params: Params): Completable =
        groupChatRepository.fetchAndStoreGroupChat(params.chatId.groupChatId)
            .mergeWith(fetchAndStoreUnreadMarkerUseCase(FetchAndStoreUnreadMarkerUseCase.Params(params.chatId)))

    data class Params(val chatId: ChatId.GroupChatId)
}
