/*
 * Chains three steps for one stanza id. Each step starts only after the previous one completed, so
 * an error in one skips the rest.
 */
package ch.beekeeper.features.chat.xmpp.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.usecases.unreadmarker.UpdateUnreadMarkerUseCase
import ch.beekeeper.features.chat.utils.bottomnavigation.usecases.FetchRedDotUseCase
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase
import io.reactivex.Completable
import io.reactivex.Maybe
import javax.inject.Inject

/**
 * A message was marked as read by the user (on any device): the stored copies are marked, the
 * chat's unread marker moves to it when it is stored and newer, and the red dot is fetched again.
 */
class UpdateMessageMarkAsReadUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
    private val fetchRedDotUseCase: FetchRedDotUseCase,
    private val updateUnreadMarkerUseCase: UpdateUnreadMarkerUseCase,
) : CompletableParamsUseCase<UpdateMessageMarkAsReadUseCase.Params>() {

    override fun buildUseCase(params: Params): Completable =
        chatRepository.updateMessageMarkAsRead(params.stanzaId)
            .andThen(updateUnreadMarker(params.stanzaId))
            .andThen(fetchRedDotUseCase())

    /**
     * The stored message supplies the chat id the marker needs. A NoSuchElementException from the
     * lookup becomes an empty Maybe, so flatMapCompletable completes without touching the marker
     * and the chain goes on to the red dot; any other error still fails it.
     */
    private fun updateUnreadMarker(stanzaId: String): Completable =
        chatRepository.getMessageByStanzaId(stanzaId)
            .toMaybe()
            .onErrorResumeNext { error: Throwable ->
                if (error is NoSuchElementException) Maybe.empty() else Maybe.error(error)
            }
            .flatMapCompletable { message ->
                updateUnreadMarkerUseCase(UpdateUnreadMarkerUseCase.Params(message.chatId, stanzaId))
            }

    data class Params(val stanzaId: String)
}
