/*
 * Checks whether the Play Store installed the app; a sideloaded app, whose installer is null,
 * gives false.
 */
package ch.beekeeper.sdk.core.utils

import android.content.Context

object InstallUtil {

    private const val PLAY_STORE_PACKAGE = "com.android.vending"

    @Suppress("DEPRECATION")
    fun isAppInstalledFromStore(context: Context): Boolean =
        context.packageManager.getInstallerPackageName(context.packageName) == PLAY_STORE_PACKAGE
}
