/*
 * Holds the screen state for confirming photos before sending, with one partial-state slice per UI
 * part, and derives the send button state the view reads.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.photos.viewstate

import ch.beekeeper.features.chat.ui.chat.models.SendButtonState

internal data class SendPhotoConfirmationViewState(
    val toolbar: PartialSendPhotoConfirmationViewState.Toolbar,
    private val sendButtonFromSendPhotoState: PartialSendPhotoConfirmationViewState.SendButton,
    val removePhotoButton: PartialSendPhotoConfirmationViewState.RemovePhotoButton,
    val photoListErrorState: PartialSendPhotoConfirmationViewState.PhotoListErrorState,
    val activePreview: PartialSendPhotoConfirmationViewState.ActivePreview,
    val photoPreviews: PartialSendPhotoConfirmationViewState.PhotoPreviews,
    val messageErrorState: PartialSendPhotoConfirmationViewState.MessageErrorState,
    val messageBarViewState: PartialSendPhotoConfirmationViewState.MessageBarViewState,
) {
    /**
     * A non-null error in either error slice forces SEND_DISABLED, whatever the SendButton slice
     * holds; for example, a photo list error with no message error still disables sending.
     */
    val sendButtonState: SendButtonState
        get() = if (photoListErrorState.error == null && messageErrorState.error == null) {
            // Only when both errors are null is the private SendButton slice's data passed through
            // unchanged.
            sendButtonFromSendPhotoState.data
        } else {
            SendButtonState.SEND_DISABLED
        }
}
