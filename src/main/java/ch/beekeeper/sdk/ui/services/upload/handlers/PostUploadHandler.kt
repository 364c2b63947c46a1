/*
 * Replaces the default broadcasts with a notification per failed upload. Each notification is
 * tagged "post-upload" and numbered with the upload id's hashCode, so onUploadComplete cancels
 * that upload's notice and clearNotifications drops them all.
 */
package ch.beekeeper.sdk.ui.services.upload.handlers

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileUploadRealmModel
import ch.beekeeper.sdk.ui.R
import io.realm.Realm

/**
 * Media of a post draft. The editor follows the upload rows itself; a failure is also told by a
 * notification, which goes when a later try succeeds or the post is saved.
 */
class PostUploadHandler : DefaultUploadHandler() {

    companion object {
        private const val NOTIFICATION_TAG = "post-upload"
        /**
         * Must match the channel PushNotificationChannels.setup creates; on Android 8 and later a
         * notification on a missing channel is not shown.
         */
        private const val NOTIFICATION_CHANNEL_ID = "system"

        private fun getNotificationManager(context: Context) =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        fun clearNotifications(context: Context) {
            val manager = getNotificationManager(context)
            // Cancels every active notification of this app that carries the tag, whatever its
            // number.
            manager.activeNotifications
                .filter { it.tag == NOTIFICATION_TAG }
                .forEach { manager.cancel(it.tag, it.id) }
        }
    }

    override fun getUploadNotificationTitle(context: Context, fileUpload: FileUploadRealmModel): String =
        context.getString(R.string.upload_notification_title_post)

    override fun onUploadComplete(context: Context, realm: Realm, fileUpload: FileUploadRealmModel) {
        // Cancels the notice a failed earlier try left under the same tag and number; when there
        // is none, cancel does nothing.
        getNotificationManager(context).cancel(NOTIFICATION_TAG, fileUpload.id.hashCode())
    }

    override fun onUploadFailed(context: Context, realm: Realm, fileUpload: FileUploadRealmModel) {
        // Auto-cancelled on tap. The click uses the default launch intent, which may be null, and
        // then tapping opens nothing.
        val notification = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_error)
            .setContentTitle(context.getString(R.string.upload_failed_notification_title_post))
            .setContentText(fileUpload.fileName)
            .setContentIntent(getNotificationClickIntent(context, realm, fileUpload))
            .setAutoCancel(true)
            .build()
        getNotificationManager(context).notify(NOTIFICATION_TAG, fileUpload.id.hashCode(), notification)
    }
}
