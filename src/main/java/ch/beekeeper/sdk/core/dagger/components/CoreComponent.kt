/*
 * Supplies stored sign-in credentials to API interceptors without the app's dependency graph. The
 * provider caches a single component, tied to the application context it was built with, and every
 * interceptor injected through that component shares its one credentials object.
 */
package ch.beekeeper.sdk.core.dagger.components

import android.content.Context

import ch.beekeeper.sdk.core.authentication.BeekeeperCredentials
import ch.beekeeper.sdk.core.client.v2.interceptors.APIAuthenticationInterceptor
import ch.beekeeper.sdk.core.preferences.AppPreferences
import ch.beekeeper.sdk.core.preferences.UserPreferences

/**
 * Injects the SDK core's classes that are built by hand rather than by the app's graph. One per
 * application context ([CoreComponentProvider]).
 */
internal class CoreComponent(context: Context) {

    private val credentials = BeekeeperCredentials(AppPreferences(context), UserPreferences(context))

    fun inject(interceptor: APIAuthenticationInterceptor) {
        // Read again on each injection, so a new sign-in applies to the clients built after it.
        credentials.reset()
        // Every interceptor injected here holds this same instance, so it also sees the reset done
        // by each later injection.
        interceptor.credentials = credentials
    }
}

internal object CoreComponentProvider {

    private var component: Pair<Context, CoreComponent>? = null

    @Synchronized
    fun get(context: Context): CoreComponent {
        val applicationContext = context.applicationContext
        // The comparison is by identity. A call with a different application context replaces the
        // cached component and its credentials instead of reusing them.
        return component?.takeIf { it.first === applicationContext }?.second
            ?: CoreComponent(applicationContext).also { component = applicationContext to it }
    }
}
