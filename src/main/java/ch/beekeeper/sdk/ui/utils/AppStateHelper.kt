/*
 * Copies the user id into UserPreferences whenever a user model arrives; no other user field is
 * stored here.
 */
package ch.beekeeper.sdk.ui.utils

import ch.beekeeper.sdk.core.domains.config.dbmodels.UserRealmModel
import ch.beekeeper.sdk.core.preferences.UserPreferences
import javax.inject.Inject

/** Keeps the app's settings in step with the signed-in user as the server reports it. */
class AppStateHelper @Inject constructor(private val preferences: UserPreferences) {

    fun onUserUpdated(user: UserRealmModel) {
        preferences.userId = user.id
    }
}
