/*
 * Merges each emitted partial state into the current screen state by replacing the single field of
 * matching type and leaving every other field as it was.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.photos.viewstate

import ch.beekeeper.sdk.ui.viewmodels.ViewStateReducer

internal object SendPhotoConfirmationViewStateReducer : ViewStateReducer<SendPhotoConfirmationViewState, PartialSendPhotoConfirmationViewState> {
    /**
     * Builds the result with the data class copy, so the incoming state object is left unmodified.
     */
    override fun reduce(
        state: SendPhotoConfirmationViewState,
        partialState: PartialSendPhotoConfirmationViewState
    ): SendPhotoConfirmationViewState {
        // This when has no else branch, so it compiles only while it covers every partial subtype;
        // a SendButton partial replaces the private slice, which sendButtonState uses only while
        // no error is set.
        return when (partialState) {
            is PartialSendPhotoConfirmationViewState.Toolbar -> state.copy(toolbar = partialState)
            is PartialSendPhotoConfirmationViewState.SendButton -> state.copy(sendButtonFromSendPhotoState = partialState)
            is PartialSendPhotoConfirmationViewState.RemovePhotoButton -> state.copy(removePhotoButton = partialState)
            is PartialSendPhotoConfirmationViewState.PhotoListErrorState -> state.copy(photoListErrorState = partialState)
            is PartialSendPhotoConfirmationViewState.ActivePreview -> state.copy(activePreview = partialState)
            is PartialSendPhotoConfirmationViewState.PhotoPreviews -> state.copy(photoPreviews = partialState)
            is PartialSendPhotoConfirmationViewState.MessageErrorState -> state.copy(messageErrorState = partialState)
            is PartialSendPhotoConfirmationViewState.MessageBarViewState -> state.copy(messageBarViewState = partialState)
        }
    }
}
