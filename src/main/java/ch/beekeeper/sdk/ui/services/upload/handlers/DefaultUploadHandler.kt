/*
 * Open so that subclasses can override single steps, as ConversationUploadHandler and
 * PostUploadHandler do.
 */
package ch.beekeeper.sdk.ui.services.upload.handlers

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileUploadRealmModel
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.services.upload.FileUploadService
import io.realm.Realm

/**
 * Tapping the notification opens the app; the end of an upload is broadcast within the app, so
 * whatever waits for the file (such as sending a chat message) can go on.
 */
open class DefaultUploadHandler : UploadHandler {

    override fun getUploadNotificationTitle(context: Context, fileUpload: FileUploadRealmModel): String =
        context.getString(R.string.upload_notification_title)

    override fun getNotificationClickIntent(context: Context, realm: Realm, fileUpload: FileUploadRealmModel): PendingIntent? =
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            // Request code 0 and the same intent every time mean that all uploads share one
            // PendingIntent; apps targeting Android 12 must pass FLAG_IMMUTABLE or FLAG_MUTABLE.
            PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE)
        }

    override fun onUploadComplete(context: Context, realm: Realm, fileUpload: FileUploadRealmModel) {
        // setPackage keeps the broadcast inside this app, and the intent carries no upload id, so
        // receivers learn only that some upload ended.
        context.sendBroadcast(Intent(FileUploadService.BROADCAST_ACTION_UPLOAD_COMPLETED).setPackage(context.packageName))
    }

    override fun onUploadFailed(context: Context, realm: Realm, fileUpload: FileUploadRealmModel) {
        context.sendBroadcast(Intent(FileUploadService.BROADCAST_ACTION_UPLOAD_FAILED).setPackage(context.packageName))
    }
}
