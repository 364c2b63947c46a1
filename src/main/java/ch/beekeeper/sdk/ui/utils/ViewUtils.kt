/*
 * Reads the platform's status bar height.
 */
package ch.beekeeper.sdk.ui.utils

import android.content.Context

object ViewUtils {

    /** The height of the system status bar in pixels, 0 when the system does not say. */
    fun getStatusBarHeight(context: Context): Int {
        // Looked up by name in the android package; 0 means there is no such resource.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
