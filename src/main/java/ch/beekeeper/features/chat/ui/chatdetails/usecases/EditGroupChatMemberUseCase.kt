/*
 * Passes a role change for one member of one group chat straight to the repository as a
 * Completable, without adding any checks.
 */
package ch.beekeeper.features.chat.ui.chatdetails.usecases

import ch.beekeeper.features.chat.data.models.GroupChatMember
import ch.beekeeper.features.chat.data.repositories.GroupChatRepository
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase
import io.reactivex.Completable
import javax.inject.Inject

/** Makes a member an admin or a plain member; shown at once, taken back if it fails. */
class EditGroupChatMemberUseCase @Inject constructor(
    private val groupChatRepository: GroupChatRepository,
) : CompletableParamsUseCase<EditGroupChatMemberUseCase.Params>() {

    /**
     * role is the role to set: the view model sends ADMIN to promote a member and MEMBER to demote
     * one.
     */
    data class Params(val groupChatId: String, val userId: String, val role: GroupChatMember.Role)

    override fun buildUseCase(params: Params): Completable =
        groupChatRepository.updateGroupChatMember(params.groupChatId, params.userId, params.role)
}
