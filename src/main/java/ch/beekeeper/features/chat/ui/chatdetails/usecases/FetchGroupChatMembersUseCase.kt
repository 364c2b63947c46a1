/*
 * Fetches the members of one group chat, given by its raw id string, and has the repository store
 * them.
 */
package ch.beekeeper.features.chat.ui.chatdetails.usecases

import ch.beekeeper.features.chat.data.repositories.GroupChatRepository
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase
import io.reactivex.Completable
import javax.inject.Inject

/** Fetches and stores the members of the group chat. */
class FetchGroupChatMembersUseCase @Inject constructor(
    private val groupChatRepository: GroupChatRepository,
) : CompletableParamsUseCase<String>() {

    /**
     * ignoreElement drops the fetched value, so callers learn only whether the fetch and store
     * succeeded or failed.
     */
    override fun buildUseCase(params: String): Completable =
        groupChatRepository.fetchAndStoreGroupChatMembers(params).ignoreElement()
}
