/*
 * Routes live in one locked map keyed by host; route looks up the link's host and lets that
 * function build the intent.
 */
package ch.beekeeper.sdk.ui.routing

import android.content.Context
import android.content.Intent
import android.net.Uri
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Turns the app's links (app://<host>/...) into screens: the features register, at start, the
 * host they handle and how to open such a link.
 */
@Singleton
class BeekeeperRouter @Inject constructor() {

    private val routes = LinkedHashMap<String, (Context, Uri) -> Intent?>()

    @Synchronized
    fun register(host: String, route: (context: Context, uri: Uri) -> Intent?) {
        // Registering a host again replaces its earlier route.
        routes[host] = route
    }

    /**
     * The intent that opens the link, or null when no feature handles it.
     */
    @Synchronized
    fun route(context: Context, uri: Uri): Intent? =
        uri.host?.let { routes[it] }?.invoke(context, uri)
}
