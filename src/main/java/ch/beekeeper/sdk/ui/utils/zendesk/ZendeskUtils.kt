/*
 * Holds the application context handed to initZendesk. The context stays null until that call, and
 * only this object can set it.
 */
package ch.beekeeper.sdk.ui.utils.zendesk

import android.content.Context

/**
 * Zendesk support. Its SDK is not in this build and no screen opens support, so setup keeps only
 * the application context that support would run in.
 */
object ZendeskUtils {

    var applicationContext: Context? = null
        private set

    fun initZendesk(context: Context) {
        // The application context is kept instead of the given one, so no activity is held beyond
        // its life.
        applicationContext = context.applicationContext
    }
}
