// Stand-in for net.gotev.uploadservice 3.x's UploadServiceBroadcastReceiver (not served by any registry
// here): turns the status broadcasts of UploadService into calls of the four callbacks.
package net.gotev.uploadservice

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

abstract class UploadServiceBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != UploadService.getBroadcastAction()) return

        val uploadInfo = UploadInfo(
            intent.getStringExtra(UploadService.EXTRA_ID)!!,
            intent.getIntExtra(UploadService.EXTRA_PROGRESS, 0),
        )
        val serverResponse = intent.getByteArrayExtra(UploadService.EXTRA_BODY)?.let {
            ServerResponse(intent.getIntExtra(UploadService.EXTRA_CODE, 0), it)
        }
        when (intent.getStringExtra(UploadService.EXTRA_STATUS)) {
            UploadService.STATUS_PROGRESS -> onProgress(context, uploadInfo)
            UploadService.STATUS_COMPLETED -> onCompleted(context, uploadInfo, serverResponse!!)
            UploadService.STATUS_ERROR -> onError(
                context,
                uploadInfo,
                serverResponse,
                @Suppress("DEPRECATION") (intent.getSerializableExtra(UploadService.EXTRA_EXCEPTION) as Exception?),
            )
            UploadService.STATUS_CANCELLED -> onCancelled(context, uploadInfo)
        }
    }

    /**
     * All four callbacks are abstract here, so a subclass must implement each one, while the
     * library's receiver gives them empty bodies.
     */
    abstract fun onProgress(context: Context, uploadInfo: UploadInfo)

    abstract fun onCompleted(context: Context, uploadInfo: UploadInfo, serverResponse: ServerResponse)

    abstract fun onError(context: Context, uploadInfo: UploadInfo, serverResponse: ServerResponse?, exception: Exception?)

    abstract fun onCancelled(context: Context, uploadInfo: UploadInfo)
}
