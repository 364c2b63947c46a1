/*
 * Builds file upload and download records and stores them through FileDAO, and otherwise forwards
 * reads, updates and deletes unchanged to that DAO. The create methods construct a Realm model
 * from caller data, then turn the DAO's Completable into a Single. That Single emits only after
 * the store completes, so a failed store surfaces as an error instead of a value. Upload callers
 * get back the record's id, which they can pass to the upload getters. Download records are keyed
 * by download manager id for later update and delete calls.
 */
package ch.beekeeper.sdk.core.domains.files

import android.net.Uri
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileDownloadRealmModel
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileUploadRealmModel
import ch.beekeeper.sdk.core.domains.files.models.FileDownloadState
import ch.beekeeper.sdk.core.domains.files.models.FileUsageType
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import kotlin.time.Duration

/**
 * Repository containing methods to create, get, update and delete file uploads and downloads.
 */
class FileRepository @Inject constructor(
    private val fileDAO: FileDAO,
) {

    fun createFileUpload(
        uri: Uri,
        mimeType: String?,
        usageType: FileUsageType,
        fileName: String?,
        maxPixelSize: Int? = null,
        mediaDuration: Duration? = null,
    ): Single<String> {
        // mediaDuration is stored as whole milliseconds, truncating any fraction, so 1.5 seconds
        // becomes 1500. A null duration stays null.
        val fileUpload = FileUploadRealmModel(
            localUri = uri,
            fileName = fileName,
            mimeType = mimeType,
            maxPixelSize = maxPixelSize,
            mediaDurationInMilliseconds = mediaDuration?.inWholeMilliseconds,
            usageType = usageType,
        )

        // The id is read from the model built above, so it is known before the write, and it is
        // emitted only once storeFileUpload completes.
        return fileDAO.storeFileUpload(fileUpload)
            .toSingleDefault(fileUpload.id)
    }

    /**
     * Creates a [FileDownloadRealmModel] and stores it in the database.
     *
     * @param uri The destination Uri for the downloaded file.
     * @param downloadManagerId The id of the download task.
     * @param fileName The name of the file.
     * @param mimeType The file's mime type
     * @param tag Downloaded file's tag.
     * @return the created [FileDownloadRealmModel]
     */
    fun createFileDownload(
        uri: Uri,
        downloadManagerId: Long,
        fileName: String,
        mimeType: String?,
        tag: String? = null,
    ): Single<FileDownloadRealmModel> {
        val fileDownload = FileDownloadRealmModel(
            localUri = uri,
            fileName = fileName,
            downloadManagerId = downloadManagerId,
            mimeType = mimeType,
            tag = tag,
        )

        // Emits the instance constructed here rather than a row read back from the database.
        return fileDAO.storeFileDownload(fileDownload)
            .toSingleDefault(fileDownload)
    }

    fun getObservableFileUpload(id: String): Observable<FileUploadRealmModel> {
        return fileDAO.getObservableFileUpload(id)
    }

    fun getObservableFileUploads(ids: List<String>): Observable<List<FileUploadRealmModel>> {
        return fileDAO.getObservableFileUploads(ids)
    }

    fun getFileUpload(id: String): Single<FileUploadRealmModel> {
        return fileDAO.getFileUpload(id)
    }

    fun getObservableFileDownload(id: Long): Observable<FileDownloadRealmModel> {
        return fileDAO.getObservableFileDownload(id)
    }

    fun getFileDownload(url: String): Single<FileDownloadRealmModel> {
        return fileDAO.getFileDownload(url)
    }

    fun getObservableFileDownloads(
        tag: String,
        state: FileDownloadState?,
    ): Observable<List<FileDownloadRealmModel>> {
        return fileDAO.getObservableFileDownloads(tag, state)
    }

    fun deleteFileDownload(downloadManagerId: Long): Completable {
        return fileDAO.deleteFileDownload(downloadManagerId)
    }

    /**
     * Both fields default to null so a caller can change just one. For example,
     * updateFileDownload(id, progressPercentage = 50) leaves the state as it was.
     */
    fun updateFileDownload(
        downloadManagerId: Long,
        state: FileDownloadState? = null,
        progressPercentage: Int? = null,
    ): Completable {
        return fileDAO.updateFileDownload(downloadManagerId, state, progressPercentage)
    }
}
