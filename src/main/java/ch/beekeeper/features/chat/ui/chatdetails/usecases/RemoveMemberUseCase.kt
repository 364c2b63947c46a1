/*
 * Removes one member from a group chat through the repository. The same call serves both removing
 * someone else and leaving.
 */
package ch.beekeeper.features.chat.ui.chatdetails.usecases

import ch.beekeeper.features.chat.data.repositories.GroupChatRepository
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase
import io.reactivex.Completable
import javax.inject.Inject

/** Removes a member from a group chat; without [Params.userId], the current user leaves it. */
class RemoveMemberUseCase @Inject constructor(
    private val groupChatRepository: GroupChatRepository,
    private val userPreferences: UserPreferences,
) : CompletableParamsUseCase<RemoveMemberUseCase.Params>() {

    data class Params(val groupChatId: String, val userId: String? = null)

    /**
     * A null userId falls back to the stored current user id, read when this method runs, so the
     * Params for leaving need only the chat id.
     */
    override fun buildUseCase(params: Params): Completable =
        groupChatRepository.removeGroupChatMember(params.groupChatId, params.userId ?: userPreferences.userId)
}
