/*
 * Builds the intent that lets the user pick content, and reads back what was picked. Builder
 * returns either a bare camera capture intent or a chooser over a GET_CONTENT request, with the
 * camera offered as an extra option. Parser takes several picks from the clip data and a single
 * pick from the data uri. Otherwise it takes the bitmap from the camera extra and writes it as a
 * JPEG to the cache directory.
 */
package ch.beekeeper.sdk.ui.utils.intent

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.annotation.StringRes
import java.io.File
import java.io.FileOutputStream

/** The intent that lets the user pick images (by default), images and videos, or any files. */
object FilePickerIntent {

    class Builder(private val context: Context) {
        private var title: String? = null
        private var includeCamera = true
        private var includeStorage = true
        /**
         * The picker offers images only until imagesAndVideos or files replaces the whole array.
         */
        private var mimeTypes = arrayOf(IMAGES)
        private var multiple = false

        fun title(@StringRes title: Int) = apply { this.title = context.getString(title) }

        /** Offers taking a photo with the camera. */
        fun includeCamera(include: Boolean) = apply { includeCamera = include }

        /** Offers picking from the device's storage. */
        fun includeStorage(include: Boolean) = apply { includeStorage = include }

        fun imagesAndVideos() = apply { mimeTypes = arrayOf(IMAGES, VIDEOS) }

        fun files() = apply { mimeTypes = arrayOf(ANY) }

        fun multiple(multiple: Boolean) = apply { this.multiple = multiple }

        fun build(): Intent {
            val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // Without storage the result is the camera intent alone, whatever includeCamera says.
            if (!includeStorage) return camera
            val storage = Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(if (mimeTypes.size == 1) mimeTypes[0] else ANY)
                .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
            return Intent.createChooser(storage, title).apply {
                // The camera intent appears in the chooser beside the apps that answer the storage
                // request.
                if (includeCamera) putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(camera))
            }
        }
    }

    /** Reads what was picked from the result intent. */
    class Parser {

        /** The picked files; a camera photo is saved to the cache first. Nothing when cancelled. */
        fun getFiles(context: Context, intent: Intent?): List<Uri> {
            intent ?: return emptyList()
            val clipData = intent.clipData
            return when {
                // Clip data is read first, and any of its items without a uri are dropped.
                clipData != null -> (0 until clipData.itemCount).mapNotNull { clipData.getItemAt(it).uri }
                intent.data != null -> listOfNotNull(intent.data)
                else -> listOfNotNull(saveCameraPhoto(context, intent))
            }
        }

        @Suppress("DEPRECATION")
        private fun saveCameraPhoto(context: Context, intent: Intent): Uri? {
            // A result with neither clip data, a data uri nor a bitmap extra yields an empty list.
            val photo = intent.extras?.get("data") as? Bitmap ?: return null
            // The millisecond timestamp in the name gives each photo its own file in the cache.
            val file = File(context.cacheDir, "camera_${System.currentTimeMillis()}.jpg")
            FileOutputStream(file).use { photo.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
            return Uri.fromFile(file)
        }
    }

    private const val IMAGES = "image/*"
    private const val VIDEOS = "video/*"
    private const val ANY = "*/*"
    private const val JPEG_QUALITY = 90
}
