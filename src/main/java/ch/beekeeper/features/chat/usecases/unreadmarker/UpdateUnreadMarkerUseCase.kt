package ch.beekeeper.features.chat.usecases.unreadmarker

import ch.beekeeper.features.chat.data.repositories.UnreadMarkerRepository
import ch.beekeeper.features.chat.xmpp.XMPPConnectionMonitor
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Moves a chat's stored unread marker forward to a message the user has read. Like stored markers,
 * it moves only while the session is connected.
 */
class UpdateUnreadMarkerUseCase @Inject constructor(
    private val xmppConnectionMonitor: XMPPConnectionMonitor,
    private val unreadMarkerRepository: UnreadMarkerRepository,
    private val checkIfCanUpdateUnreadMarkerUseCase: CheckIfCanUpdateUnreadMarkerUseCase,
) : CompletableParamsUseCase<UpdateUnreadMarkerUseCase.Params>() {

    override fun buildUseCase(params: Params): Completable =
        Completable.defer {
            if (!xmppConnectionMonitor.isConnected()) {
                Completable.complete()
            } else {
                checkIfCanUpdateUnreadMarkerUseCase(CheckIfCanUpdateUnreadMarkerUseCase.Params(params.chatId, params.stanzaId))
                    .flatMapCompletable { canUpdate ->
                        if (canUpdate) {
                            unreadMarkerRepository.storeUnreadMarker(params.chatId, params.stanzaId)
                        } else {
                            Completable.complete()
                        }
                    }
            }
        }

    data class Params(
        val chatId: ChatId,
        val stanzaId: String,
    )
}
