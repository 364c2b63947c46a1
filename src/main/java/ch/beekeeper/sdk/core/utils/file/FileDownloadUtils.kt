package ch.beekeeper.sdk.core.utils.file

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import javax.inject.Inject

/**
 * Helpers for downloaded files; the app's DI hands it to the download use cases. Downloads run in
 * the system's download manager, into the app's own download folder.
 */
class FileDownloadUtils @Inject constructor(private val context: Context) {

    private val downloadManager: DownloadManager
        get() = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    /** Starts downloading [url] as [fileName]; returns the download manager's id of the download. */
    fun enqueue(url: Uri, fileName: String, mimeType: String?): Long =
        downloadManager.enqueue(
            DownloadManager.Request(url)
                .setTitle(fileName)
                .setMimeType(mimeType)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName),
        )

    /** Stops the download and deletes what it has written. */
    fun remove(downloadManagerId: Long) {
        downloadManager.remove(downloadManagerId)
    }

    /** The content address of a finished download, which other apps may be allowed to read; else null. */
    fun getDownloadedFileUri(downloadManagerId: Long): Uri? =
        downloadManager.getUriForDownloadedFile(downloadManagerId)
}
