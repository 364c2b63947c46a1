/*
 * Subclasses implement inject(); it runs after super.onCreate and before any start command reaches
 * them.
 */
package ch.beekeeper.sdk.core.services

import android.app.Service

/**
 * A service that gets its dependencies injected when it is created.
 */
abstract class BaseService : Service() {

    abstract fun inject()

    override fun onCreate() {
        super.onCreate()
        inject()
    }
}
