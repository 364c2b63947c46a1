package ch.beekeeper.sdk.ui.pushnotifications

import android.net.Uri

/**
 * A received push notification; its uri names the screen it opens.
 */
data class PushNotificationDTO(val uri: Uri?)
