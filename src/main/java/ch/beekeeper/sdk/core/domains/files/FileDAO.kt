package ch.beekeeper.sdk.core.domains.files

import ch.beekeeper.sdk.core.domains.files.dbmodels.FileDownloadRealmModel
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileUploadRealmModel
import ch.beekeeper.sdk.core.domains.files.models.FileDownloadState
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Storage for file upload and download rows. Uploads are looked up by a String id. Downloads are
 * looked up by a Long id, which is the same value passed as downloadManagerId, or by url.
 */
interface FileDAO {

    fun storeFileUpload(fileUpload: FileUploadRealmModel): Completable

    fun storeFileDownload(fileDownload: FileDownloadRealmModel): Completable

    fun getObservableFileUpload(id: String): Observable<FileUploadRealmModel>

    fun getObservableFileUploads(ids: List<String>): Observable<List<FileUploadRealmModel>>

    fun getFileUpload(id: String): Single<FileUploadRealmModel>

    /**
     * The id here is the same Long that deleteFileDownload and updateFileDownload take as
     * downloadManagerId.
     */
    fun getObservableFileDownload(id: Long): Observable<FileDownloadRealmModel>

    /**
     * Looks a download up by its url rather than by id.
     */
    fun getFileDownload(url: String): Single<FileDownloadRealmModel>

    fun getObservableFileDownloads(
        tag: String,
        state: FileDownloadState?,
    ): Observable<List<FileDownloadRealmModel>>

    /**
     * Delete file download stored in the [FileDownloadRealmModel] row with given download manager's id.
     */
    fun deleteFileDownload(downloadManagerId: Long): Completable

    /**
     * Update an existing [FileDownloadRealmModel] database row. If row with given downloadManagerId does not exist,
     * nothing will happen.
     *
     * @param downloadManagerId an id corresponding to database row
     * @param state a new file download state. The state won't be updated if passed [state] equals null
     * @param progressPercentage integer representing new download progress in percents.
     *                           [progressPercentage] won't be updated if it equals null
     * @see FileDownloadState
     */
    fun updateFileDownload(
        downloadManagerId: Long,
        state: FileDownloadState?,
        progressPercentage: Int?,
    ): Completable
}
