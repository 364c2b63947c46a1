/*
 * Holds the user directory screen's full state, one field per partial update; only this module can
 * use it.
 */
package ch.beekeeper.sdk.ui.domains.profiles.viewstate

internal data class UserDirectoryViewState(
    val profiles: PartialUserDirectoryViewState.Profiles,
    val dataLoading: PartialUserDirectoryViewState.DataLoading,
    val inviteButtonVisible: PartialUserDirectoryViewState.InviteButtonVisible,
    val filtering: PartialUserDirectoryViewState.Filtering,
)
