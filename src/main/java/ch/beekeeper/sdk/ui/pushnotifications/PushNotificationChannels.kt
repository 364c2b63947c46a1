/*
 * Registers the channel with the system under a localized name.
 */
package ch.beekeeper.sdk.ui.pushnotifications

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import ch.beekeeper.sdk.ui.R

/** The notification channels the app posts on: "system" carries the upload notifications. */
object PushNotificationChannels {

    private const val SYSTEM = "system"

    fun setup(context: Context) {
        // Creating a channel with an existing id only refreshes its name, so setup can run on each
        // start; before Android 8 the compat call does nothing.
        val channel = NotificationChannelCompat.Builder(SYSTEM, NotificationManagerCompat.IMPORTANCE_DEFAULT)
            .setName(context.getString(R.string.notification_channel_system))
            .build()
        NotificationManagerCompat.from(context).createNotificationChannel(channel)
    }
}
