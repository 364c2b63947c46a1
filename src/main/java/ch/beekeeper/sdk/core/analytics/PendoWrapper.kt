/*
 * Holds the application Pendo runs in. It is set at setup unless the build's key is the
 * placeholder.
 */
package ch.beekeeper.sdk.core.analytics

import android.app.Application
import ch.beekeeper.sdk.core.BuildConfig
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Pendo's in-app guides for the application. They run only with a real app key: a build that
 * carries the placeholder key has no Pendo account, so setup leaves Pendo off and sends nothing.
 */
@Singleton
class PendoWrapper @Inject constructor() {

    /** The application Pendo runs in after setup, or null while Pendo is off. */
    var application: Application? = null
        private set

    fun setup(application: Application) {
        // takeUnless gives null when the build's key equals the placeholder text, so application
        // stays null; any other key keeps the application.
        this.application = application.takeUnless { BuildConfig.PENDO_APP_KEY == PLACEHOLDER_APP_KEY }
    }

    private companion object {
        const val PLACEHOLDER_APP_KEY = "YOUR_PENDO_APP_KEY"
    }
}
