// Stand-in for net.gotev.uploadservice 3.x's UploadNotificationConfig (not served by any registry here):
// how the notification of an upload looks in each status.
package net.gotev.uploadservice

import android.app.PendingIntent

class UploadNotificationConfig {

    class StatusConfig {
        var title: String = ""
        var autoClear: Boolean = false
        var clearOnAction: Boolean = false
        var clickIntent: PendingIntent? = null
    }

    var notificationChannelId: String? = null
    var ringToneEnabled: Boolean = true

    val progress = StatusConfig()
    val completed = StatusConfig()
    val error = StatusConfig()
    val cancelled = StatusConfig()

    private val all get() = listOf(progress, completed, error, cancelled)

    fun setNotificationChannelId(channelId: String) = apply { notificationChannelId = channelId }

    fun setTitleForAllStatuses(title: String) = apply { all.forEach { it.title = title } }

    fun setClearOnActionForAllStatuses(clearOnAction: Boolean) = apply { all.forEach { it.clearOnAction = clearOnAction } }

    fun setRingToneEnabled(enabled: Boolean) = apply { ringToneEnabled = enabled }

    fun setClickIntentForAllStatuses(clickIntent: PendingIntent) = apply { all.forEach { it.clickIntent = clickIntent } }
}
