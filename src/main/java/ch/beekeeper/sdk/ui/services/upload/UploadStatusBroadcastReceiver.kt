/*
 * Mirrors the upload library's broadcasts onto the matching FileUploadRealmModel row, found by
 * using the upload id as the row id. Progress only updates the percentage. Completion stores the
 * key parsed from the response body, sets status 2 and restarts FileUploadService so that it
 * registers the file. Errors and cancellations set the status that the service's queue reacts to,
 * and each write runs as its own asynchronous transaction whose failures are logged.
 */
package ch.beekeeper.sdk.ui.services.upload

import android.content.Context

import ch.beekeeper.sdk.core.database.RealmTransactionHandler
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileUploadRealmModel
import ch.beekeeper.sdk.core.utils.extensions.logException

import io.realm.Realm

import net.gotev.uploadservice.ServerResponse
import net.gotev.uploadservice.UploadInfo
import net.gotev.uploadservice.UploadServiceBroadcastReceiver

class UploadStatusBroadcastReceiver : UploadServiceBroadcastReceiver() {

  override fun onProgress(context: Context, uploadInfo: UploadInfo) {
    RealmTransactionHandler(context).commit { realm ->
      getFileUpload(realm, uploadInfo.uploadId)?.apply {
        progressPercentage = uploadInfo.progressPercent
      }
    }.subscribe({}) { logException(it) }
  }

  override fun onCompleted(context: Context, uploadInfo: UploadInfo, serverResponse: ServerResponse) {
    try {
      // Parsing happens before any write, so a body without a key leaves the row untouched until
      // the catch below.
      val key = S3ResponseParser.getKeyFromResponse(serverResponse.bodyAsString)

      RealmTransactionHandler(context).commit { realm ->
        getFileUpload(realm, uploadInfo.uploadId)?.apply { this.key = key }?.apply { status = 2 }
      }.subscribe({}) { logException(it) }

      FileUploadService.start(context)
    } catch (exception: Exception) {
      // A response whose key cannot be read ends the row as failed, with no registration.
      logException(exception)

      updateStatus(context, uploadInfo.uploadId, FileUploadRealmModel.STATUS_ERROR)
    }
  }

  override fun onError(context: Context, uploadInfo: UploadInfo, serverResponse: ServerResponse?, exception: Exception?) {
    updateStatus(context, uploadInfo.uploadId, FileUploadRealmModel.STATUS_ERROR)
  }

  override fun onCancelled(context: Context, uploadInfo: UploadInfo) {
    // Status 5 puts the row back into the service's queue query, where a later pass stops the
    // transfer and deletes any resized copy.
    updateStatus(context, uploadInfo.uploadId, 5)
  }

  private fun updateStatus(context: Context, uploadId: String, status: Int) {
    RealmTransactionHandler(context).commit { realm ->
      getFileUpload(realm, uploadId)?.apply {
        this.status = status
      }
    }.subscribe({}) { logException(it) }
  }

  /**
   * Returns null for an unknown id, and each caller then skips its write.
   */
  private fun getFileUpload(realm: Realm, uploadId: String): FileUploadRealmModel? {
    return realm.where(FileUploadRealmModel::class.java).equalTo("id", uploadId).findFirst()
  }
}
