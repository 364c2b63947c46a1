/*
 * Combines a stored reading and a fetched reading of a chat's state into one stream.
 */
package ch.beekeeper.features.chat.ui.chatdetails.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.models.ChatState
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import io.reactivex.Observable
import javax.inject.Inject

/**
 * The chat's archived and muted state: first as stored with its inbox row, then as the chat
 * server has it.
 */
class GetAndFetchChatStateUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
) : ParamsUseCase<ChatId, Observable<ChatState>>() {

    override fun buildUseCase(params: ChatId): Observable<ChatState> {
        // read is true only when there are no unread messages, so 3 unread gives false. A failed
        // inbox lookup becomes an empty stream, and the server fetch follows at once.
        val stored = chatRepository.getInboxItem(params)
            .map { ChatState(archived = it.isArchived, mutedUntil = it.mutedUntil, read = it.unreadMessageCount == 0) }
            .toObservable()
            .onErrorResumeNext(Observable.empty())
        // concatWith subscribes to the fetch only after the stored part completes, so the server
        // value always comes last.
        return stored.concatWith(chatRepository.fetchChatState(params).toObservable())
    }
}
