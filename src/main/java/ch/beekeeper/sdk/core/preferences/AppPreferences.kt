/*
 * Wraps one private SharedPreferences file with typed properties. Each getter reads the file
 * afresh, and each setter writes its one key synchronously.
 */
package ch.beekeeper.sdk.core.preferences

import android.content.Context
import javax.inject.Inject

/**
 * Settings of the app itself, kept across sign-ins. Writes are committed at once, because the
 * crash handler writes here just before the process dies.
 */
class AppPreferences @Inject constructor(context: Context) {

    private val preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * 0 until first written.
     */
    var numberOfRecentCrashes: Int
        get() = preferences.getInt(KEY_NUMBER_OF_RECENT_CRASHES, 0)
        set(value) {
            // commit() blocks until the write is done; its success result is ignored.
            preferences.edit().putInt(KEY_NUMBER_OF_RECENT_CRASHES, value).commit()
        }

    /**
     * The tenant's domain (host, and port where it has one) that the app talks to.
     */
    var tenantDomain: String?
        get() = preferences.getString(KEY_TENANT_DOMAIN, null)
        set(value) {
            // Setting null removes the key, so the getter returns null again.
            preferences.edit().putString(KEY_TENANT_DOMAIN, value).commit()
        }

    /**
     * Whether the tenant is reached over https; true unless set otherwise.
     */
    var https: Boolean
        get() = preferences.getBoolean(KEY_HTTPS, true)
        set(value) {
            // Nothing is stored until this is set; until then the getter's default of true
            // applies.
            preferences.edit().putBoolean(KEY_HTTPS, value).commit()
        }

    /**
     * Renaming the file or a key leaves values already stored under the old name unread.
     */
    companion object {
        const val FILE_NAME = "app_preferences"
        const val KEY_NUMBER_OF_RECENT_CRASHES = "number_of_recent_crashes"
        const val KEY_TENANT_DOMAIN = "tenant_domain"
        const val KEY_HTTPS = "https"
    }
}
