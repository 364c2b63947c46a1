/*
 * A singleton holder of build settings. Its fields start empty or false until startup code assigns
 * them, so anything that reads them earlier sees those defaults.
 */
package ch.beekeeper.sdk.core.config

import javax.inject.Inject
import javax.inject.Singleton

/**
 * How this build of the app is set up; filled in once at start.
 */
@Singleton
class BeekeeperConfig @Inject constructor() {

    /**
     * The tenant the app is built for; empty when the user's sign-in decides it.
     */
    var tenantDomain: String = ""

    var isDebug: Boolean = false

    /**
     * Whether users of this build create their own tenants.
     */
    var isSelfServiceApp: Boolean = false
}
