/*
 * Collects sharing targets in one app-wide instance; callers register targets and read them back
 * as a list, with both calls synchronized on the provider.
 */
package ch.beekeeper.sdk.ui.sharing

import android.app.Activity
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The places content shared into the app from other apps can go, as the features register them
 * at start.
 */
@Singleton
class SharingTargetProvider @Inject constructor() {

    /**
     * Keyed by id and ordered by first registration; replacing a target keeps its original
     * position.
     */
    private val registeredTargets = LinkedHashMap<String, SharingTarget>()

    val targets: List<SharingTarget>
        /**
         * Returns a copy, so later registrations don't change a list already handed out.
         */
        @Synchronized get() = registeredTargets.values.toList()

    /**
     * A target registered again under the same id replaces the earlier one.
     */
    @Synchronized
    fun register(target: SharingTarget) {
        registeredTargets[target.id] = target
    }
}

/**
 * One sharing target: its title and the activity that receives the shared content.
 */
class SharingTarget(
    val id: String,
    val title: String,
    val activityClass: Class<out Activity>,
)
