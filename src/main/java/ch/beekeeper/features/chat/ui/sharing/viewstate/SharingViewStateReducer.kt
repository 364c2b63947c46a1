/*
 * Folds each sharing part into its slot by copying the state with only that slot replaced.
 */
package ch.beekeeper.features.chat.ui.sharing.viewstate

import ch.beekeeper.sdk.ui.viewmodels.ViewStateReducer

object SharingViewStateReducer : ViewStateReducer<SharingViewState, PartialSharingViewState> {

    /**
     * There is no else branch, so a new kind of part will not compile until it gets a case here.
     */
    override fun reduce(state: SharingViewState, partialState: PartialSharingViewState): SharingViewState =
        when (partialState) {
            is PartialSharingViewState.InitialLoading -> state.copy(initialLoading = partialState)
            is PartialSharingViewState.Loading -> state.copy(loading = partialState)
            is PartialSharingViewState.InboxItems -> state.copy(inboxItems = partialState)
        }
}
