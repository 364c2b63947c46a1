/*
 * Static helpers for app-wide facts read from the app preferences and the application info.
 */
package ch.beekeeper.sdk.core.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import ch.beekeeper.sdk.core.preferences.AppPreferences

object AppUtil {

    /**
     * The tenant domain set in the app's settings, or null.
     */
    fun getTenantDomain(context: Context): String? =
        AppPreferences(context).tenantDomain?.takeIf { it.isNotBlank() }

    /**
     * True when the manifest marks the app debuggable.
     */
    fun isDebugApp(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
