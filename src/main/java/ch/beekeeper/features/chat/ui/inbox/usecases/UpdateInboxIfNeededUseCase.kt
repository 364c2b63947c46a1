/*
 * Decides whether the inbox or the archive needs refreshing by asking the repository.
 */
package ch.beekeeper.features.chat.ui.inbox.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.xmpp.XMPPConnectionMonitor
import ch.beekeeper.sdk.ui.viewmodels.usecases.UpdateIfNeededUseCase
import io.reactivex.Single
import javax.inject.Inject

class UpdateInboxIfNeededUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
    network: XMPPConnectionMonitor,
) : UpdateIfNeededUseCase<UpdateInboxIfNeededUseCase.Params>(network) {

    /**
     * Only the archive flag reaches the repository check.
     */
    override fun shouldUpdate(params: Params): Single<Boolean> {
        return chatRepository.shouldUpdateInbox(params.archive)
    }

    data class Params(val archive: Boolean)
}
