/*
 * Implementations get the realm and the upload row, so they can read data linked to the upload
 * while reacting to its end.
 */
package ch.beekeeper.sdk.ui.services.upload.handlers

import android.app.PendingIntent
import android.content.Context
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileUploadRealmModel
import io.realm.Realm

/**
 * What an upload does for the place it came from (its origin): the notification it shows, and what
 * follows its end.
 */
interface UploadHandler {

    fun getUploadNotificationTitle(context: Context, fileUpload: FileUploadRealmModel): String

    /**
     * May be null, as DefaultUploadHandler returns when no launch activity exists.
     */
    fun getNotificationClickIntent(context: Context, realm: Realm, fileUpload: FileUploadRealmModel): PendingIntent?

    fun onUploadComplete(context: Context, realm: Realm, fileUpload: FileUploadRealmModel)

    fun onUploadFailed(context: Context, realm: Realm, fileUpload: FileUploadRealmModel)
}
