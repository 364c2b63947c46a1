/*
 * Asks GroupChatRepository to add a user to a group chat and returns the repository's Completable
 * unchanged.
 */
package ch.beekeeper.features.chat.ui.chatdetails.usecases

import ch.beekeeper.features.chat.data.models.GroupChatMember
import ch.beekeeper.features.chat.data.repositories.GroupChatRepository
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase
import io.reactivex.Completable
import javax.inject.Inject

/** Adds a user to a group chat as a member. */
class AddChatMemberUseCase @Inject constructor(
    private val groupChatRepository: GroupChatRepository,
) : CompletableParamsUseCase<AddChatMemberUseCase.Params>() {

    data class Params(val groupChatId: String, val userId: String)

    /**
     * The role is always MEMBER here, because Params carries no role, so adding someone as admin
     * takes a different call.
     */
    override fun buildUseCase(params: Params): Completable =
        groupChatRepository.addGroupChatMember(params.groupChatId, params.userId, GroupChatMember.Role.MEMBER)
}
