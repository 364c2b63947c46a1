/*
 * Loads one user's profile for ProfileActivity. initialize asks the repository for that id's
 * simple profile on the io scheduler and reduces the result into the view state on the main
 * thread. A missing user hides the window and shows a not-found snackbar. A failed request goes to
 * handleError with the no-connection message. The subscription is owned by destroyer.
 */
package ch.beekeeper.sdk.ui.domains.profiles.viewmodels

import android.app.Application
import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.domains.profiles.getLocalizableDisplayNameExtension
import ch.beekeeper.sdk.ui.domains.profiles.getLocalizableName
import ch.beekeeper.sdk.ui.domains.profiles.models.Avatar
import ch.beekeeper.sdk.ui.domains.profiles.viewstate.PartialProfileViewState
import ch.beekeeper.sdk.ui.domains.profiles.viewstate.ProfileViewState
import ch.beekeeper.sdk.ui.domains.profiles.viewstate.ProfileViewStateReducer
import ch.beekeeper.sdk.ui.viewmodels.BaseActivityViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** The profile screen of one user; a user that cannot be loaded closes it with an error. */
class ProfileViewModel @Inject constructor(
    application: Application,
    private val profileRepository: ProfileRepository,
) : BaseActivityViewModel<ProfileViewState, PartialProfileViewState>(application) {

    override fun getViewStateReducer() = ProfileViewStateReducer

    /**
     * All fields stay null until initialize succeeds; the activity skips the avatar while it is
     * null.
     */
    override fun initNewViewState() = ProfileViewState(PartialProfileViewState.Profile(null, null, null))

    fun initialize(userId: String) {
        // The repository takes a set, so the one id is wrapped; the result is still searched for
        // that id below.
        profileRepository.getSimpleProfiles(setOf(userId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ profiles ->
                val profile = profiles.firstOrNull { it.userId == userId }
                // Covers both an empty result and a result without this id.
                if (profile == null) {
                    hideWindow()
                    showSnackbar(R.string.error_profile_not_found)
                    return@subscribe
                }
                // Name and extension use the deleted and blank fallbacks from ProfileNames, and a
                // suspended user's picture is grayed out.
                updatePartialViewState(
                    PartialProfileViewState.Profile(
                        name = profile.getLocalizableName(),
                        displayNameExtension = profile.getLocalizableDisplayNameExtension(),
                        avatar = Avatar.Custom(profile.avatarUrl, grayedOut = profile.isSuspended),
                    ),
                )
            }, { handleError(it, R.string.error_no_connection) })
            .ownedBy(destroyer)
    }
}
