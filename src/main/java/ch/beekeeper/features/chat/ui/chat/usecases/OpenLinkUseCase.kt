/*
 * Builds the confirmation dialog state for a tapped link synchronously and with no side effects;
 * nothing is observed or opened here.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import android.net.Uri
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.ui.chat.viewstate.PartialChatViewState
import ch.beekeeper.sdk.ui.dialogs.configs.AlertDialogConfig
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import javax.inject.Inject

/** Asks before a link tapped in a message is opened; the dialog carries the link. */
class OpenLinkUseCase @Inject constructor() : ParamsUseCase<OpenLinkUseCase.Params, PartialChatViewState>() {

    /**
     * The same url is used twice: it is formatted into the message text and attached as the
     * dialog's data.
     */
    override fun buildUseCase(params: Params): PartialChatViewState =
        PartialChatViewState.Dialog(
            AlertDialogConfig(
                dialogId = DIALOG_ID,
                title = StringResLocalizable(R.string.dialog_title_open_link),
                message = StringResLocalizable(R.string.dialog_body_open_link, params.url.toString()),
                positiveButtonLabel = StringResLocalizable(R.string.btn_open_link),
                negativeButtonLabel = StringResLocalizable(R.string.btn_cancel),
                data = params.url,
            ),
        )

    data class Params(val url: Uri)

    companion object {
        // A public constant that identifies this dialog in its AlertDialogConfig and can be
        // compared against from outside this class.
        const val DIALOG_ID = "open_link"
    }
}
