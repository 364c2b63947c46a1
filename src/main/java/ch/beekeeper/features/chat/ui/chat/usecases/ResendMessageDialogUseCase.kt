/*
 * Turns a chat message into an optional resend dialog for the chat view state, with no
 * asynchronous work involved.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.data.dbmodels.ChatMessage
import ch.beekeeper.features.chat.ui.chat.viewstate.PartialChatViewState
import ch.beekeeper.sdk.ui.dialogs.configs.AlertDialogConfig
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import javax.inject.Inject

/**
 * The choice between resending and cancelling a message that failed to send, carrying the
 * message's id; null for any other message.
 */
class ResendMessageDialogUseCase @Inject constructor() :
    ParamsUseCase<ResendMessageDialogUseCase.Params, PartialChatViewState.Dialog?>() {

    override fun buildUseCase(params: Params): PartialChatViewState.Dialog? {
        // Only failed messages get a dialog; for any other message the caller gets null and shows
        // nothing.
        if (!params.message.isFailed) return null

        // The message id travels as the dialog's data. Whoever handles the button press recognises
        // the dialog by DIALOG_ID and so knows which message to resend or cancel.
        return PartialChatViewState.Dialog(
            AlertDialogConfig(
                dialogId = DIALOG_ID,
                message = StringResLocalizable(R.string.dialog_body_resend_message),
                positiveButtonLabel = StringResLocalizable(R.string.btn_message_resend),
                negativeButtonLabel = StringResLocalizable(R.string.btn_cancel_message_sending),
                data = params.message.id,
            ),
        )
    }

    data class Params(val message: ChatMessage)

    companion object {
        const val DIALOG_ID = "resend_message"
    }
}
