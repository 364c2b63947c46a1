/*
 * Applies one partial state to the chat screen's state by returning a copy in which only that
 * partial's slot changes. The when covers every subclass of the sealed PartialChatViewState, so
 * adding a subclass fails to compile until it gets a branch here. The message bar is the only
 * partial that touches a second slot.
 */
package ch.beekeeper.features.chat.ui.chat.viewstate

import ch.beekeeper.sdk.ui.viewmodels.ViewStateReducer

/** Each partial state replaces its own slot; a new bar also drops the custom keyboard's selection. */
object ChatViewStateReducer : ViewStateReducer<ChatViewState, PartialChatViewState> {

    /**
     * Never modifies state. For a new bar, whether the selection survives depends on equality with
     * state.messageBarState, the bar on screen. While a recording or preview is active that is the
     * recording bar, so any incoming bar then clears the selection. Otherwise only an unequal bar
     * clears it.
     */
    override fun reduce(state: ChatViewState, partialState: PartialChatViewState): ChatViewState =
        when (partialState) {
            is PartialChatViewState.MessagesLoading -> state.copy(messagesLoading = partialState)
            is PartialChatViewState.ActionLoading -> state.copy(actionLoading = partialState)
            is PartialChatViewState.Messages -> state.copy(messages = partialState)
            is PartialChatViewState.Toolbar -> state.copy(toolbar = partialState)
            is PartialChatViewState.HasTextToSend -> state.copy(hasTextToSend = partialState)
            // A selection belongs to the keyboard it was made in: another bar starts with none.
            is PartialChatViewState.MessageBarState -> state.copy(
                messageBarState = partialState,
                selectedInputOptionIndex = state.selectedInputOptionIndex.takeIf { partialState.data == state.messageBarState }
                    ?: PartialChatViewState.SelectedInputOptionIndex(null),
            )
            is PartialChatViewState.SelectedInputOptionIndex -> state.copy(selectedInputOptionIndex = partialState)
            is PartialChatViewState.VoiceRecordingState -> state.copy(voiceRecordingState = partialState)
            is PartialChatViewState.ChatProgressBar -> state.copy(progressBar = partialState)
            is PartialChatViewState.Dialog -> state.copy(dialog = partialState)
            is PartialChatViewState.JumpToBottomButtonVisible -> state.copy(jumpToBottomButtonVisible = partialState)
            is PartialChatViewState.JumpToBottomButtonBadgeVisible ->
                state.copy(jumpToBottomButtonBadgeVisible = partialState)
            is PartialChatViewState.FloatingDate -> state.copy(floatingDate = partialState)
            is PartialChatViewState.AttachmentPickerOptions -> state.copy(attachmentPickerOptions = partialState)
            is PartialChatViewState.VoiceMessagePlaybackState -> state.copy(voiceMessagePlaybackState = partialState)
            is PartialChatViewState.ErrorState -> state.copy(errorState = partialState)
        }
}
