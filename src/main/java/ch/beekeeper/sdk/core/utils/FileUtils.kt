/*
 * Reads facts about the file behind a Uri. It prefers the content provider's answer and falls back
 * to the Uri text or to the file on disk. The private queryOpenable runs the single-column
 * provider queries for name and size.
 */
package ch.beekeeper.sdk.core.utils

import android.content.ContentResolver
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File

object FileUtils {

    /**
     * Each side is null when the image header could not be read.
     */
    class ImageDimensions(val width: Int?, val height: Int?)

    /**
     * The type the content provider reports, else the one the file extension implies.
     */
    fun getMimeType(uri: Uri, contentResolver: ContentResolver): String? {
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            contentResolver.getType(uri)?.let { return it }
        }
        /**
         * getFileExtensionFromUrl returns empty for names it cannot parse. Then the text after the
         * last dot is used, or empty if there is no dot.
         */
        val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            ?.takeIf { it.isNotEmpty() }
            ?: uri.lastPathSegment?.substringAfterLast('.', "")
        /**
         * Lowercased because the extension lookup is case sensitive: "JPG" finds nothing where
         * "jpg" does. An unknown or empty extension gives null.
         */
        return extension?.lowercase()?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
    }

    fun isVideo(mimeType: String): Boolean = mimeType.startsWith("video/")

    fun isImage(mimeType: String): Boolean = mimeType.startsWith("image/")

    /**
     * The name the content provider shows, else the last segment of the path.
     */
    fun getFileName(context: Context, uri: Uri): String =
        queryOpenable(context, uri, OpenableColumns.DISPLAY_NAME) { cursor, index -> cursor.getString(index) }
            ?.takeIf { it.isNotEmpty() }
            ?: uri.lastPathSegment?.substringAfterLast('/')?.takeIf { it.isNotEmpty() }
            ?: uri.toString()

    /**
     * The size in bytes, or null when it cannot be told.
     */
    fun getSize(context: Context, uri: Uri): Long? {
        // With no scheme or a file scheme, the size comes from disk, and a missing path or a
        // directory gives null. Any other scheme that is not content gets null from queryOpenable.
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) {
            return uri.path?.let { File(it) }?.takeIf { it.isFile }?.length()
        }
        return queryOpenable(context, uri, OpenableColumns.SIZE) { cursor, index ->
            if (cursor.isNull(index)) null else cursor.getLong(index)
        }
    }

    /**
     * The image's size in pixels, read from its header only.
     */
    fun getImageDimensions(context: Context, uri: Uri): ImageDimensions {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // Only the header is decoded, so no bitmap memory is allocated.
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        // Sizes that stay non-positive, because nothing was decoded or the stream did not open,
        // become null.
        return ImageDimensions(
            width = options.outWidth.takeIf { it > 0 },
            height = options.outHeight.takeIf { it > 0 },
        )
    }

    private fun <T> queryOpenable(
        context: Context,
        uri: Uri,
        column: String,
        read: (android.database.Cursor, Int) -> T?,
    ): T? {
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) return null
        return context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(column)
            // A missing column (index -1) or an empty cursor gives null.
            if (index >= 0 && cursor.moveToFirst()) read(cursor, index) else null
        }
    }
}
