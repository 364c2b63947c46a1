/*
 * Exposes the stored members of one group chat as a stream of Realm models, keyed by the raw group
 * chat id.
 */
package ch.beekeeper.features.chat.ui.chatdetails.usecases

import ch.beekeeper.features.chat.data.dbmodels.GroupChatMemberRealmModel
import ch.beekeeper.features.chat.data.repositories.GroupChatRepository
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import io.reactivex.Observable
import javax.inject.Inject

/** The stored members of the group chat, then each change. */
class ObserveGroupChatMembersUseCase @Inject constructor(
    private val groupChatRepository: GroupChatRepository,
) : ParamsUseCase<String, Observable<List<GroupChatMemberRealmModel>>>() {

    /**
     * No mapping is done here; the view model turns each list into member items and looks up the
     * profiles.
     */
    override fun buildUseCase(params: String): Observable<List<GroupChatMemberRealmModel>> =
        groupChatRepository.getObservableGroupChatMembers(params)
}
