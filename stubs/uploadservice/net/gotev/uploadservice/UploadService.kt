// Stand-in for net.gotev.uploadservice 3.x's UploadService (not served by any registry here): runs each
// multipart upload over OkHttp on a background thread, retries after I/O errors, shows the notification,
// and broadcasts progress, completion, errors and cancellation to UploadServiceBroadcastReceiver.
package net.gotev.uploadservice

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import net.gotev.uploadservice.okhttp.OkHttpStack
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

class UploadService {

    internal class FilePart(val path: String, val parameterName: String, val fileName: String, val contentType: String?)

    internal class Task(
        val context: Context,
        val uploadId: String,
        val serverUrl: String,
        val parameters: List<Pair<String, String>>,
        val files: List<FilePart>,
        val utf8Charset: Boolean,
        val notificationConfig: UploadNotificationConfig?,
        val maxRetries: Int,
    ) : Runnable {

        @Volatile var cancelled = false
        @Volatile private var call: Call? = null
        private var lastPercent = -1

        fun cancel() {
            cancelled = true
            call?.cancel()
        }

        override fun run() {
            var attempt = 0
            try {
                while (true) {
                    try {
                        val newCall = HTTP_STACK.newCall(Request.Builder().url(serverUrl).post(buildBody()).build())
                        call = newCall
                        if (cancelled) newCall.cancel()
                        newCall.execute().use { response ->
                            val serverResponse = ServerResponse(response.code, response.body?.bytes() ?: ByteArray(0))
                            if (response.isSuccessful) {
                                broadcast(STATUS_COMPLETED, 100, serverResponse, null)
                            } else {
                                broadcast(STATUS_ERROR, lastPercent.coerceAtLeast(0), serverResponse, null)
                            }
                        }
                        return
                    } catch (exception: IOException) {
                        if (cancelled) break
                        // A failed attempt is retried at once here, while the library waits before
                        // each retry and lengthens the wait every time.
                        if (attempt++ >= maxRetries) {
                            broadcast(STATUS_ERROR, lastPercent.coerceAtLeast(0), null, exception)
                            return
                        }
                    }
                }
                broadcast(STATUS_CANCELLED, lastPercent.coerceAtLeast(0), null, null)
            } finally {
                tasks.remove(uploadId, this)
            }
        }

        private fun buildBody(): RequestBody {
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            parameters.forEach { (name, value) ->
                if (utf8Charset) {
                    body.addPart(
                        Headers.headersOf("Content-Disposition", "form-data; name=\"$name\""),
                        RequestBody.create("text/plain; charset=utf-8".toMediaTypeOrNull(), value),
                    )
                } else {
                    body.addFormDataPart(name, value)
                }
            }
            val total = files.sumOf { length(it) }
            var written = 0L
            files.forEach { file ->
                body.addFormDataPart(file.parameterName, file.fileName, object : RequestBody() {
                    override fun contentType(): MediaType? = file.contentType?.toMediaTypeOrNull()

                    override fun contentLength(): Long = length(file)

                    override fun writeTo(sink: BufferedSink) {
                        open(file).use { input ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                sink.write(buffer, 0, read)
                                written += read
                                if (total > 0) reportProgress((written * 100 / total).toInt().coerceAtMost(100))
                            }
                        }
                    }
                })
            }
            return body.build()
        }

        private fun reportProgress(percent: Int) {
            if (percent == lastPercent) return
            lastPercent = percent
            broadcast(STATUS_PROGRESS, percent, null, null)
        }

        private fun isContentUri(path: String) = path.startsWith("content:")

        private fun open(file: FilePart): InputStream =
            if (isContentUri(file.path)) {
                context.contentResolver.openInputStream(Uri.parse(file.path)) ?: throw IOException("Cannot open ${file.path}")
            } else {
                File(file.path).inputStream()
            }

        private fun length(file: FilePart): Long =
            if (isContentUri(file.path)) {
                context.contentResolver.openAssetFileDescriptor(Uri.parse(file.path), "r")?.use { it.length } ?: -1L
            } else {
                File(file.path).length()
            }

        private fun broadcast(status: String, percent: Int, response: ServerResponse?, exception: Exception?) {
            notify(status, percent)
            val intent = Intent(getBroadcastAction())
                .setPackage(context.packageName)
                .putExtra(EXTRA_STATUS, status)
                .putExtra(EXTRA_ID, uploadId)
                .putExtra(EXTRA_PROGRESS, percent)
            response?.let { intent.putExtra(EXTRA_CODE, it.httpCode).putExtra(EXTRA_BODY, it.body) }
            exception?.let { intent.putExtra(EXTRA_EXCEPTION, it) }
            context.sendBroadcast(intent)
        }

        private fun notify(status: String, percent: Int) {
            val config = notificationConfig ?: return
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val statusConfig = when (status) {
                STATUS_PROGRESS -> config.progress
                STATUS_COMPLETED -> config.completed
                STATUS_ERROR -> config.error
                else -> config.cancelled
            }
            val notificationId = uploadId.hashCode()
            if (status != STATUS_PROGRESS && statusConfig.autoClear) {
                manager.cancel(notificationId)
                return
            }
            val builder = NotificationCompat.Builder(context, config.notificationChannelId ?: "")
                .setSmallIcon(if (status == STATUS_PROGRESS) android.R.drawable.stat_sys_upload else android.R.drawable.stat_sys_upload_done)
                .setContentTitle(statusConfig.title)
                .setContentIntent(statusConfig.clickIntent)
                .setAutoCancel(statusConfig.clearOnAction)
                .setSilent(!config.ringToneEnabled)
                .setOngoing(status == STATUS_PROGRESS)
            if (status == STATUS_PROGRESS) builder.setProgress(100, percent, false).setOnlyAlertOnce(true)
            manager.notify(notificationId, builder.build())
        }
    }

    companion object {
        /** Prefix of the status broadcast's action, so that uploads are scoped to one app. */
        lateinit var NAMESPACE: String

        /**
         * Uploads go through OkHttp unless this is replaced, while the library's default stack is
         * built on HttpURLConnection.
         */
        var HTTP_STACK: OkHttpStack = OkHttpStack()

        internal const val EXTRA_STATUS = "status"
        internal const val EXTRA_ID = "id"
        internal const val EXTRA_PROGRESS = "progress"
        internal const val EXTRA_CODE = "code"
        internal const val EXTRA_BODY = "body"
        internal const val EXTRA_EXCEPTION = "exception"
        internal const val STATUS_PROGRESS = "progress"
        internal const val STATUS_COMPLETED = "completed"
        internal const val STATUS_ERROR = "error"
        internal const val STATUS_CANCELLED = "cancelled"

        /**
         * Uploads run on this pool with no Android Service behind them, while the library's
         * UploadService is an Android Service.
         */
        private val executor = Executors.newCachedThreadPool()
        private val tasks = ConcurrentHashMap<String, Task>()

        /**
         * NAMESPACE has no default here, so this throws until it is set, while the library's field
         * starts with a default value.
         */
        internal fun getBroadcastAction() = "$NAMESPACE.uploadservice.broadcast.status"

        internal fun start(task: Task) {
            tasks[task.uploadId] = task
            executor.execute(task)
        }

        /** Stops the running upload with this id; it then broadcasts its cancellation. */
        fun stopUpload(uploadId: String) {
            tasks[uploadId]?.cancel()
        }
    }
}
