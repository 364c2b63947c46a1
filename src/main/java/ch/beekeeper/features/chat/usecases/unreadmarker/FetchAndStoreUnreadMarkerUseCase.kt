package ch.beekeeper.features.chat.usecases.unreadmarker

import ch.beekeeper.features.chat.data.repositories.UnreadMarkerRepository
import ch.beekeeper.features.chat.xmpp.XMPPConnectionMonitor
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Waits for the session (failing after the monitor's timeout), fetches the chat's unread marker
 * from the server and stores it.
 */
class FetchAndStoreUnreadMarkerUseCase @Inject constructor(
    private val unreadMarkerRepository: UnreadMarkerRepository,
    private val storeUnreadMarkerUseCase: StoreUnreadMarkerUseCase,
    private val xmppConnectionMonitor: XMPPConnectionMonitor,
    private val schedulerProvider: SchedulerProvider,
) : CompletableParamsUseCase<FetchAndStoreUnreadMarkerUseCase.Params>() {

    override fun buildUseCase(params: Params): Completable =
        xmppConnectionMonitor.waitForConnection(schedulerProvider.io())
            .andThen(unreadMarkerRepository.fetchUnreadMarker(params.chatId))
            .flatMapCompletable { unreadMarker ->
                storeUnreadMarkerUseCase(
                    StoreUnreadMarkerUseCase.Params(params.chatId, unreadMarker.lastReadMessageStanzaId)
                )
            }

    data class Params(val chatId: ChatId)
}
