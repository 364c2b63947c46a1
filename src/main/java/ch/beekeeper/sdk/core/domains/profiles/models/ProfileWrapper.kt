/*
 * Holds the profile Gson reads from the response; extractProfile returns that same instance, not a
 * copy.
 */
package ch.beekeeper.sdk.core.domains.profiles.models

import ch.beekeeper.sdk.core.domains.profiles.dbmodels.ProfileRealmModel

/** The backend's answer for one profile: the profile in an envelope. */
class ProfileWrapper(private val profile: ProfileRealmModel) {

    fun extractProfile(): ProfileRealmModel = profile
}
