/*
 * Chooses between two string resources for the leave dialog and fills in the chat title, without
 * any I/O.
 */
package ch.beekeeper.features.chat.ui.chatdetails.usecases

import ch.beekeeper.features.chat.R
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import javax.inject.Inject

/** The question asked before the user leaves a group chat; a last admin is warned. */
class LeaveChatConfirmationUseCase @Inject constructor() :
    ParamsUseCase<LeaveChatConfirmationUseCase.Params, Localizable>() {

    /**
     * title may be empty, because the view model passes orEmpty() before the chat has loaded.
     */
    data class Params(val title: String, val isLastAdmin: Boolean)

    /**
     * Both strings take the title as their single format argument; only the resource id changes
     * with isLastAdmin.
     */
    override fun buildUseCase(params: Params): Localizable =
        if (params.isLastAdmin) {
            StringResLocalizable(R.string.message_leave_group_chat_last_admin, params.title)
        } else {
            StringResLocalizable(R.string.message_leave_group_chat, params.title)
        }
}
