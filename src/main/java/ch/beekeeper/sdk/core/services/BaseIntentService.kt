/*
 * Subclasses implement inject(), which runs right after the framework's onCreate and so before any
 * intent is handled.
 */
package ch.beekeeper.sdk.core.services

import android.app.IntentService

/**
 * An intent service that gets its dependencies injected when it is created.
 */
@Suppress("DEPRECATION")
abstract class BaseIntentService(name: String) : IntentService(name) {

    abstract fun inject()

    override fun onCreate() {
        super.onCreate()
        inject()
    }
}
