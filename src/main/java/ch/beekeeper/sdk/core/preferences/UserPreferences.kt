/*
 * Wraps the user's private SharedPreferences file with typed properties and writes each key
 * synchronously with commit(). The tenant configuration is kept as raw JSON and parsed on every
 * read of tenantConfig, so a broken or missing value turns into defaults instead of an error.
 */
package ch.beekeeper.sdk.core.preferences

import android.content.Context
import ch.beekeeper.sdk.core.domains.config.models.TenantConfig
import com.google.gson.Gson
import com.google.gson.JsonParseException
import javax.inject.Inject

/**
 * Settings of the signed-in user: who they are, their access token and the last known
 * configuration of their tenant.
 */
class UserPreferences @Inject constructor(context: Context) {

    private val preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * The signed-in user's id; empty when nobody is signed in.
     */
    var userId: String
        get() = preferences.getString(KEY_USER_ID, null).orEmpty()
        set(value) {
            preferences.edit().putString(KEY_USER_ID, value).commit()
        }

    /**
     * Empty, never null, when no token is stored.
     */
    var accessToken: String
        get() = preferences.getString(KEY_ACCESS_TOKEN, null).orEmpty()
        set(value) {
            preferences.edit().putString(KEY_ACCESS_TOKEN, value).commit()
        }

    /**
     * Whether the chat message bar shows its formatting bar; off until the user opens it.
     */
    var isChatRtfComposerVisible: Boolean
        get() = preferences.getBoolean(KEY_CHAT_RTF_COMPOSER_VISIBLE, false)
        set(value) {
            preferences.edit().putBoolean(KEY_CHAT_RTF_COMPOSER_VISIBLE, value).commit()
        }

    /**
     * The stored tenant configuration; the defaults when none is stored or it cannot be read.
     */
    val tenantConfig: TenantConfig
        get() = preferences.getString(KEY_TENANT_CONFIG, null)
            ?.let { json ->
                try {
                    // A new Gson on every read; a null parse result also falls back to
                    // TenantConfig().
                    Gson().fromJson(json, TenantConfig::class.java)
                } catch (e: JsonParseException) {
                    null
                }
            }
            ?: TenantConfig()

    /**
     * Stores the tenant configuration as received; null forgets it.
     */
    fun setTenantConfigJson(json: String?) {
        // Null removes the key, so the next tenantConfig read returns the defaults.
        preferences.edit().putString(KEY_TENANT_CONFIG, json).commit()
    }

    /**
     * Key names must stay as they are, or values already stored cannot be read.
     */
    companion object {
        const val FILE_NAME = "user_preferences"
        const val KEY_USER_ID = "user_id"
        const val KEY_ACCESS_TOKEN = "access_token"
        const val KEY_TENANT_CONFIG = "tenant_config"
        const val KEY_CHAT_RTF_COMPOSER_VISIBLE = "chat_rtf_composer_visible"
    }
}
