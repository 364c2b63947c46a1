/*
 * Holds what a profile picker screen shows and the steps that change it. Each partial state
 * carries one new field value. The reducer copies the current state with only that field replaced,
 * so updates from unrelated streams never overwrite each other's fields.
 */
package ch.beekeeper.features.chat.ui.creation.viewstate

import ch.beekeeper.sdk.ui.domains.profiles.models.ProfileListItem
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.viewmodels.ViewStateReducer

/** A list of users to pick from; [selectedUserIds] when several can be picked. */
data class ProfilePickerViewState(
    val profiles: List<ProfileListItem> = emptyList(),
    val selectedUserIds: Set<String> = emptySet(),
    val loading: Boolean = false,
    val newGroupChatVisible: Boolean = false,
    val selectionSummary: Localizable? = null,
    val avatarUri: String? = null,
)

/**
 * One case per field of ProfilePickerViewState. A new field needs a case here and a branch in the
 * reducer, and the exhaustive when enforces the branch.
 */
sealed class PartialProfilePickerViewState {
    data class Profiles(val data: List<ProfileListItem>) : PartialProfilePickerViewState()
    data class SelectedUserIds(val data: Set<String>) : PartialProfilePickerViewState()
    data class Loading(val data: Boolean) : PartialProfilePickerViewState()
    data class NewGroupChatVisible(val data: Boolean) : PartialProfilePickerViewState()
    /**
     * A null summary clears it; the group screen sends null whenever nothing is selected.
     */
    data class SelectionSummary(val data: Localizable?) : PartialProfilePickerViewState()
    data class AvatarUri(val data: String?) : PartialProfilePickerViewState()
}

object ProfilePickerViewStateReducer : ViewStateReducer<ProfilePickerViewState, PartialProfilePickerViewState> {
    /**
     * Returns a copy and leaves the given state as it was. For example, Loading(true) on a state
     * with three profiles gives the same three profiles with loading set.
     */
    override fun reduce(state: ProfilePickerViewState, partialState: PartialProfilePickerViewState) = when (partialState) {
        is PartialProfilePickerViewState.Profiles -> state.copy(profiles = partialState.data)
        is PartialProfilePickerViewState.SelectedUserIds -> state.copy(selectedUserIds = partialState.data)
        is PartialProfilePickerViewState.Loading -> state.copy(loading = partialState.data)
        is PartialProfilePickerViewState.NewGroupChatVisible -> state.copy(newGroupChatVisible = partialState.data)
        is PartialProfilePickerViewState.SelectionSummary -> state.copy(selectionSummary = partialState.data)
        is PartialProfilePickerViewState.AvatarUri -> state.copy(avatarUri = partialState.data)
    }
}
