/*
 * Sends an edit of one group chat's title, description or picture to the repository in a single
 * call; the view model fills only the field being changed.
 */
package ch.beekeeper.features.chat.ui.chatdetails.usecases

import android.net.Uri
import ch.beekeeper.features.chat.data.repositories.GroupChatRepository
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase
import io.reactivex.Completable
import javax.inject.Inject

/** Changes the title, description or picture of a group chat. */
class EditGroupChatUseCase @Inject constructor(
    private val groupChatRepository: GroupChatRepository,
) : CompletableParamsUseCase<EditGroupChatUseCase.Params>() {

    /** What is null stays as it is. */
    data class Params(val groupChatId: String, val title: String? = null, val description: String? = null, val avatar: Uri? = null)

    /**
     * The values are forwarded unchanged, nulls included. The view model passes the avatar as a
     * Uri parsed from an uploaded picture's URL.
     */
    override fun buildUseCase(params: Params): Completable =
        groupChatRepository.editGroupChat(params.groupChatId, params.title, params.description, params.avatar)
}
