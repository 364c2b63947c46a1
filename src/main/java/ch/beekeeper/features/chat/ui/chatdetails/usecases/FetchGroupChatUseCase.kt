/*
 * Asks the repository to refresh one group chat, given by its raw id string, and reports only
 * completion or failure.
 */
package ch.beekeeper.features.chat.ui.chatdetails.usecases

import ch.beekeeper.features.chat.data.repositories.GroupChatRepository
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase
import io.reactivex.Completable
import javax.inject.Inject

/** Fetches the group chat again; one the user can no longer see is dropped from the store. */
class FetchGroupChatUseCase @Inject constructor(
    private val groupChatRepository: GroupChatRepository,
) : CompletableParamsUseCase<String>() {

    /**
     * The view model runs this before fetching the members, chaining the two with andThen.
     */
    override fun buildUseCase(params: String): Completable =
        groupChatRepository.refreshGroupChat(params)
}
