/*
 * Folds partial states into the message info view state one at a time. Each partial state replaces
 * only its own field through copy and leaves the others as they were, so partial states can arrive
 * in any order.
 */
package ch.beekeeper.features.chat.ui.messageinfo.viewstate

import ch.beekeeper.sdk.ui.viewmodels.ViewStateReducer

/** Each partial state replaces its own slot. */
object MessageInfoViewStateReducer : ViewStateReducer<MessageInfoViewState, PartialMessageInfoViewState> {

    /**
     * The when covers every subclass of the sealed class without an else, so a new partial state
     * fails to compile until it gets a branch here.
     */
    override fun reduce(state: MessageInfoViewState, partialState: PartialMessageInfoViewState): MessageInfoViewState =
        when (partialState) {
            is PartialMessageInfoViewState.Message -> state.copy(message = partialState)
            is PartialMessageInfoViewState.ReadMessageReceipts -> state.copy(readMessageReceipts = partialState)
            is PartialMessageInfoViewState.UnreadMessageReceipts -> state.copy(unreadMessageReceipts = partialState)
            is PartialMessageInfoViewState.Loading -> state.copy(loading = partialState)
            is PartialMessageInfoViewState.Illustration -> state.copy(illustration = partialState)
            is PartialMessageInfoViewState.HideEmptyTab -> state.copy(hideEmptyTab = partialState)
        }
}
