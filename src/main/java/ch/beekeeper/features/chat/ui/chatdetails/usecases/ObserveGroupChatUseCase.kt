/*
 * Exposes one stored group chat as a stream of its Realm model, keyed by the raw group chat id.
 */
package ch.beekeeper.features.chat.ui.chatdetails.usecases

import ch.beekeeper.features.chat.data.dbmodels.GroupChatRealmModel
import ch.beekeeper.features.chat.data.repositories.GroupChatRepository
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import io.reactivex.Observable
import javax.inject.Inject

/** The stored group chat, then each change. */
class ObserveGroupChatUseCase @Inject constructor(
    private val groupChatRepository: GroupChatRepository,
) : ParamsUseCase<String, Observable<GroupChatRealmModel>>() {

    /**
     * The view model feeds each emission into the GroupChat partial state.
     */
    override fun buildUseCase(params: String): Observable<GroupChatRealmModel> =
        groupChatRepository.getObservableGroupChat(params)
}
