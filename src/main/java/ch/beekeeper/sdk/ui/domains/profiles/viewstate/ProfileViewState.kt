/*
 * Holds the profile screen's state, its single partial update and the reducer that applies it.
 */
package ch.beekeeper.sdk.ui.domains.profiles.viewstate

import ch.beekeeper.sdk.ui.domains.profiles.models.Avatar
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.viewmodels.ViewStateReducer

/** The profile screen: the user's name, what follows it and the picture; empty until loaded. */
data class ProfileViewState(val profile: PartialProfileViewState.Profile)

/**
 * Only one partial kind exists, so each update replaces the whole profile at once.
 */
sealed class PartialProfileViewState {
    data class Profile(
        val name: Localizable?,
        val displayNameExtension: Localizable?,
        val avatar: Avatar?,
    ) : PartialProfileViewState()
}

/**
 * A field left null in the update also becomes null in the state.
 */
object ProfileViewStateReducer : ViewStateReducer<ProfileViewState, PartialProfileViewState> {
    override fun reduce(state: ProfileViewState, partialState: PartialProfileViewState) = when (partialState) {
        is PartialProfileViewState.Profile -> state.copy(profile = partialState)
    }
}
