/*
 * Folds one partial update into the files confirmation screen state. The when picks the slot from
 * the runtime type of the part and copies the state with only that slot replaced, so every other
 * slot keeps its previous value.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.files.viewstate

import ch.beekeeper.sdk.ui.viewmodels.ViewStateReducer

/** Each part replaces its own slot of the state. */
object SendFilesConfirmationViewStateReducer :
    ViewStateReducer<SendFilesConfirmationViewState, PartialSendFilesConfirmationViewState> {

    /**
     * The when has no else branch, so a new kind of part will not compile until it gets its own
     * case here; a SendButton part is stored in sendButtonStateFromSendFilesState.
     */
    override fun reduce(
        state: SendFilesConfirmationViewState,
        partialState: PartialSendFilesConfirmationViewState,
    ): SendFilesConfirmationViewState =
        when (partialState) {
            is PartialSendFilesConfirmationViewState.Toolbar -> state.copy(toolbar = partialState)
            is PartialSendFilesConfirmationViewState.SendButton -> state.copy(sendButtonStateFromSendFilesState = partialState)
            is PartialSendFilesConfirmationViewState.FilePreviews -> state.copy(filePreviews = partialState)
            is PartialSendFilesConfirmationViewState.FileListErrorLabel -> state.copy(fileListErrorLabel = partialState)
            is PartialSendFilesConfirmationViewState.MessageErrorLabel -> state.copy(messageErrorLabel = partialState)
            is PartialSendFilesConfirmationViewState.MessageBarViewState -> state.copy(messageBarViewState = partialState)
        }
}
