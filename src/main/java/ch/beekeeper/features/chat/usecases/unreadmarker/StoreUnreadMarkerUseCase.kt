package ch.beekeeper.features.chat.usecases.unreadmarker

import ch.beekeeper.features.chat.data.repositories.UnreadMarkerRepository
import ch.beekeeper.features.chat.xmpp.XMPPConnectionMonitor
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Stores a chat's unread marker as the server has it. Markers are taken only while the session is
 * connected: one learnt before a disconnect may be behind the server's, and the next fetch sets it.
 */
class StoreUnreadMarkerUseCase @Inject constructor(
    private val xmppConnectionMonitor: XMPPConnectionMonitor,
    private val unreadMarkerRepository: UnreadMarkerRepository,
) : CompletableParamsUseCase<StoreUnreadMarkerUseCase.Params>() {

    override fun buildUseCase(params: Params): Completable =
        Completable.defer {
            if (xmppConnectionMonitor.isConnected()) {
                unreadMarkerRepository.storeUnreadMarker(params.chatId, params.lastReadMessageStanzaId)
            } else {
                Completable.complete()
            }
        }

    data class Params(
        val chatId: ChatId,
        val lastReadMessageStanzaId: String?,
    )
}
