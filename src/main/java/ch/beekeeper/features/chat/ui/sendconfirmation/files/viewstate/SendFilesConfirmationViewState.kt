/*
 * Joins one of each partial state into the full send-files confirmation screen state, and works
 * out the send button state from the error labels.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.files.viewstate

import ch.beekeeper.features.chat.ui.chat.models.SendButtonState

/**
 * The send button state taken from the send-files state is kept private, so callers must read
 * sendButtonState, which applies the error override.
 */
data class SendFilesConfirmationViewState(
    val toolbar: PartialSendFilesConfirmationViewState.Toolbar,
    private val sendButtonStateFromSendFilesState: PartialSendFilesConfirmationViewState.SendButton,
    val filePreviews: PartialSendFilesConfirmationViewState.FilePreviews,
    val fileListErrorLabel: PartialSendFilesConfirmationViewState.FileListErrorLabel,
    val messageErrorLabel: PartialSendFilesConfirmationViewState.MessageErrorLabel,
    val messageBarViewState: PartialSendFilesConfirmationViewState.MessageBarViewState,
) {
    /**
     * A non-null file list error or message error forces SEND_DISABLED. Only when both errors are
     * null does the stored send button state pass through unchanged.
     */
    val sendButtonState get() =
        if (fileListErrorLabel.error != null || messageErrorLabel.error != null) {
            SendButtonState.SEND_DISABLED
        } else {
            sendButtonStateFromSendFilesState.data
        }
}
