/*
 * Builds an explicit intent for the service class, lets the caller add extras to it, and starts
 * the service. When the system refuses, the error is logged instead of crashing the app.
 */
package ch.beekeeper.sdk.core.services

import android.app.Service
import android.content.Context
import android.content.Intent
import ch.beekeeper.sdk.core.utils.extensions.logException

/**
 * Starts one service, with the extras [startService]'s block puts on the intent.
 */
open class ServiceStarter<T : Service>(
    private val context: Context,
    private val serviceClass: Class<T>,
) {

    fun startService(block: Intent.() -> Unit = {}) {
        val intent = Intent(context, serviceClass).apply(block)
        // Only IllegalStateException is caught; other errors reach the caller.
        try {
            context.startService(intent)
        } catch (e: IllegalStateException) {
            // Thrown when the app may not start services from the background.
            logException(e)
        }
    }
}
