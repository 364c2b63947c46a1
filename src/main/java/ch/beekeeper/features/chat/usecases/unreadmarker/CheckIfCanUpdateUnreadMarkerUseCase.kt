package ch.beekeeper.features.chat.usecases.unreadmarker

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.repositories.UnreadMarkerRepository
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.viewmodels.usecases.SingleParamsUseCase
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject

/**
 * Whether a chat's unread marker may move to a message: only forward. True when the chat has no
 * marker (or an empty one), or when the message is stored and newer than the marker's message or
 * the marker's message is not stored; false for the marker's own message and for a message that is
 * not stored.
 */
class CheckIfCanUpdateUnreadMarkerUseCase @Inject constructor(
    private val unreadMarkerRepository: UnreadMarkerRepository,
    private val chatRepository: ChatRepository,
) : SingleParamsUseCase<CheckIfCanUpdateUnreadMarkerUseCase.Params, Boolean>() {

    override fun buildUseCase(params: Params): Single<Boolean> =
        unreadMarkerRepository.getUnreadMarker(params.chatId)
            .map { it.lastReadMessageStanzaId ?: "" }
            .defaultIfEmpty("")
            .flatMapSingle { markerStanzaId ->
                when {
                    markerStanzaId.isEmpty() -> Single.just(true)
                    markerStanzaId == params.stanzaId -> Single.just(false)
                    else -> isNewer(params.stanzaId, markerStanzaId)
                }
            }

    private fun isNewer(stanzaId: String, markerStanzaId: String): Single<Boolean> =
        getCreated(stanzaId)
            .flatMap { created -> getCreated(markerStanzaId).map { created.after(it) }.defaultIfEmpty(true) }
            .defaultIfEmpty(false)
            .toSingle()

    private fun getCreated(stanzaId: String) =
        chatRepository.getMessageByStanzaId(stanzaId)
            .map { it.created }
            .toMaybe()
            .onErrorResumeNext { error: Throwable ->
                if (error is NoSuchElementException) Maybe.empty() else Maybe.error(error)
            }

    data class Params(
        val chatId: ChatId,
        val stanzaId: String,
    )
}
