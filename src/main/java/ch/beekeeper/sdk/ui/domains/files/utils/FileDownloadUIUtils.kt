/*
 * Turns a stored download into an Intent for viewing or sharing, getting the file's Uri from
 * FileDownloadUtils by the download manager id.
 */
package ch.beekeeper.sdk.ui.domains.files.utils

import android.content.Context
import android.content.Intent
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileDownloadRealmModel
import ch.beekeeper.sdk.core.utils.file.FileDownloadUtils
import javax.inject.Inject

/** The intents that hand a downloaded file to other apps, allowed to read it. */
class FileDownloadUIUtils @Inject constructor(
    private val context: Context,
    private val fileDownloadUtils: FileDownloadUtils,
) {

    /** Views the file in an app that opens its type; null while the file is not downloaded. */
    fun getOpenFileIntent(download: FileDownloadRealmModel): Intent? {
        val uri = fileDownloadUtils.getDownloadedFileUri(download.downloadManagerId) ?: return null
        // setDataAndType sets both at once, because setData alone clears the type and setType
        // alone clears the data.
        return Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, download.mimeType)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    /** Lets the user pick an app to send the file to; null while the file is not downloaded. */
    fun getShareFileIntent(download: FileDownloadRealmModel): Intent? {
        val uri = fileDownloadUtils.getDownloadedFileUri(download.downloadManagerId) ?: return null
        val send = Intent(Intent.ACTION_SEND)
            .setType(download.mimeType ?: MIME_TYPE_ANY)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The chooser is titled with the file name.
        return Intent.createChooser(send, download.fileName)
    }

    private companion object {
        const val MIME_TYPE_ANY = "*/*"
    }
}
