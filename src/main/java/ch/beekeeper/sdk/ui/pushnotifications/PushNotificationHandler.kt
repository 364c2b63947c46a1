/*
 * Filters sit in one locked list; shouldShow stops at the first one that returns false.
 */
package ch.beekeeper.sdk.ui.pushnotifications

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Decides whether an incoming push notification is shown: screens register filters while they
 * are visible, and a notification is shown only if every registered filter lets it through.
 */
@Singleton
class PushNotificationHandler @Inject constructor() {

    private val filters = mutableListOf<(PushNotificationDTO) -> Boolean>()

    @Synchronized
    fun registerFilter(filter: (pushNotification: PushNotificationDTO) -> Boolean) {
        filters.add(filter)
    }

    @Synchronized
    fun unregisterFilter(filter: (pushNotification: PushNotificationDTO) -> Boolean) {
        // Removes by equality, so the caller must pass the very lambda instance it registered; a
        // new lambda with the same body is not equal to it.
        filters.remove(filter)
    }

    @Synchronized
    fun shouldShow(pushNotification: PushNotificationDTO): Boolean = filters.all { it(pushNotification) }
}
