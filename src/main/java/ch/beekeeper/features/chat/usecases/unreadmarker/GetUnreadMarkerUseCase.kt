package ch.beekeeper.features.chat.usecases.unreadmarker

import ch.beekeeper.features.chat.data.dbmodels.UnreadMarkerRealmModel
import ch.beekeeper.features.chat.data.repositories.UnreadMarkerRepository
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import io.reactivex.Maybe
import javax.inject.Inject

/**
 * The stored unread marker of a chat; empty when there is none.
 */
class GetUnreadMarkerUseCase @Inject constructor(
    private val unreadMarkerRepository: UnreadMarkerRepository,
) : ParamsUseCase<GetUnreadMarkerUseCase.Params, Maybe<UnreadMarkerRealmModel>>() {

    override fun buildUseCase(params: Params): Maybe<UnreadMarkerRealmModel> =
        unreadMarkerRepository.getUnreadMarker(params.chatId)

    data class Params(val chatId: ChatId)
}
