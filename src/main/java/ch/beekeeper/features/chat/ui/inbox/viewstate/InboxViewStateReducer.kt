/*
 * Folds each partial inbox state into the full state by replacing only the matching field and
 * keeping the other four.
 */
package ch.beekeeper.features.chat.ui.inbox.viewstate

import ch.beekeeper.sdk.ui.viewmodels.ViewStateReducer

object InboxViewStateReducer : ViewStateReducer<InboxViewState, PartialInboxViewState> {

    /**
     * The when covers every subclass of the sealed PartialInboxViewState, so a new subclass fails
     * to compile here until it gets a branch.
     */
    override fun reduce(state: InboxViewState, partialState: PartialInboxViewState): InboxViewState =
        when (partialState) {
            is PartialInboxViewState.InitialLoading -> state.copy(initialLoading = partialState)
            is PartialInboxViewState.Loading -> state.copy(loading = partialState)
            is PartialInboxViewState.SearchVisible -> state.copy(searchVisible = partialState)
            is PartialInboxViewState.InboxItems -> state.copy(inboxItems = partialState)
            is PartialInboxViewState.ToolbarActions -> state.copy(toolbarActions = partialState)
        }
}
