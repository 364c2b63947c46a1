// Stand-in for net.gotev.uploadservice 3.x's MultipartUploadRequest (not served by any registry here):
// collects form fields and one file, then hands the upload to UploadService.
package net.gotev.uploadservice

import android.content.Context

class MultipartUploadRequest(context: Context, private val uploadId: String, private val serverUrl: String) {

    private val context: Context = context.applicationContext ?: context
    private val parameters = mutableListOf<Pair<String, String>>()
    private val files = mutableListOf<UploadService.FilePart>()
    private var utf8Charset = false
    private var notificationConfig: UploadNotificationConfig? = null
    private var maxRetries = 0

    fun addParameter(name: String, value: String) = apply { parameters += name to value }

    fun setUtf8Charset() = apply { utf8Charset = true }

    /** [path] is a file path or a content URI string. */
    fun addFileToUpload(path: String, parameterName: String, fileName: String?, contentType: String?) = apply {
        // Nothing checks here that the file exists, while the library's addFileToUpload throws
        // FileNotFoundException at this call; here a missing file fails only when the upload opens
        // it.
        files += UploadService.FilePart(path, parameterName, fileName ?: path.substringAfterLast('/'), contentType)
    }

    fun setNotificationConfig(config: UploadNotificationConfig) = apply { notificationConfig = config }

    fun setMaxRetries(maxRetries: Int) = apply { this.maxRetries = maxRetries }

    /** Starts the upload in the background and returns its id. */
    fun startUpload(): String {
        UploadService.start(
            UploadService.Task(context, uploadId, serverUrl, parameters.toList(), files.toList(), utf8Charset, notificationConfig, maxRetries),
        )
        return uploadId
    }
}
