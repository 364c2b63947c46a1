/*
 * Answers questions about picked content by uri, deciding image or video from its MIME type
 * through the shared FileUtils helpers imported as Files.
 */
package ch.beekeeper.sdk.core.utils.file

import android.content.Context
import android.net.Uri
import javax.inject.Inject
import ch.beekeeper.sdk.core.utils.FileUtils as Files

/**
 * File questions about content the user picked.
 */
class FileUtils @Inject constructor(private val context: Context) {

    class FilesCountByType(val images: Int, val videos: Int, val files: Int)

    /**
     * A uri whose MIME type is unknown counts as not an image.
     */
    fun isImage(uri: Uri): Boolean = getMimeType(uri)?.let(Files::isImage) == true

    fun isVideo(uri: Uri): Boolean = getMimeType(uri)?.let(Files::isVideo) == true

    fun getFileSize(uri: Uri): Long? = Files.getSize(context, uri)

    fun getFilesCountByType(uris: List<Uri>): FilesCountByType {
        val images = uris.count(::isImage)
        val videos = uris.count(::isVideo)
        // Anything neither image nor video counts as a file: 5 uris with 2 images and 1 video give
        // 2 files.
        return FilesCountByType(images = images, videos = videos, files = uris.size - images - videos)
    }

    fun getFileName(uri: Uri): String = Files.getFileName(context, uri)

    fun getMimeType(uri: Uri): String? = Files.getMimeType(uri, context.contentResolver)
}
