/*
 * Applies one partial user directory update to the full state.
 */
package ch.beekeeper.sdk.ui.domains.profiles.viewstate

import ch.beekeeper.sdk.ui.viewmodels.ViewStateReducer

/** Each partial state replaces its own slot. */
internal object UserDirectoryViewStateReducer :
    ViewStateReducer<UserDirectoryViewState, PartialUserDirectoryViewState> {

    /**
     * Copies the state with only the matching field swapped. The when is exhaustive over the
     * sealed class, so a new partial kind fails to compile until it gets a branch here.
     */
    override fun reduce(
        state: UserDirectoryViewState,
        partialState: PartialUserDirectoryViewState,
    ): UserDirectoryViewState = when (partialState) {
        is PartialUserDirectoryViewState.Profiles -> state.copy(profiles = partialState)
        is PartialUserDirectoryViewState.DataLoading -> state.copy(dataLoading = partialState)
        is PartialUserDirectoryViewState.InviteButtonVisible -> state.copy(inviteButtonVisible = partialState)
        is PartialUserDirectoryViewState.Filtering -> state.copy(filtering = partialState)
    }
}
