/*
 * Lists the four updates the user directory reducer accepts, one for each field of
 * UserDirectoryViewState.
 */
package ch.beekeeper.sdk.ui.domains.profiles.viewstate

import ch.beekeeper.sdk.ui.domains.profiles.models.ProfileListItem

/**
 * Internal, so only this module can build these updates.
 */
internal sealed class PartialUserDirectoryViewState {
    data class Profiles(val data: List<ProfileListItem>) : PartialUserDirectoryViewState()
    data class DataLoading(val data: Boolean) : PartialUserDirectoryViewState()
    data class InviteButtonVisible(val data: Boolean) : PartialUserDirectoryViewState()
    data class Filtering(val data: Boolean) : PartialUserDirectoryViewState()
}
