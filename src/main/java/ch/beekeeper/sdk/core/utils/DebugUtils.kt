/*
 * Turns on StrictMode logging in debuggable builds only.
 */
package ch.beekeeper.sdk.core.utils

import android.app.Application
import android.os.StrictMode

object DebugUtils {

    /**
     * In debuggable builds, logs disk and network access on the main thread and leaked resources.
     */
    fun initialize(application: Application) {
        // Release builds return here, so StrictMode stays off.
        if (!AppUtil.isDebugApp(application)) return

        // Violations are only logged; they never crash the app.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build())
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build())
    }
}
