/*
 * Keeps the token, domain and scheme read from two preference stores; only reset changes them.
 */
package ch.beekeeper.sdk.core.authentication

import ch.beekeeper.sdk.core.preferences.AppPreferences
import ch.beekeeper.sdk.core.preferences.UserPreferences
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The signed-in user's credentials, as stored in the settings. [reset] reads them again.
 */
@Singleton
class BeekeeperCredentials @Inject constructor(
    private val appPreferences: AppPreferences,
    private val userPreferences: UserPreferences,
) {

    var token: String = ""
        private set

    var domainName: String = ""
        private set

    var https: Boolean = true
        private set

    /**
     * Reading in init makes the values available as soon as the object exists.
     */
    init {
        reset()
    }

    fun reset() {
        token = userPreferences.accessToken
        // A null tenant domain becomes an empty string, so domainName is never null.
        domainName = appPreferences.tenantDomain.orEmpty()
        https = appPreferences.https
    }
}
