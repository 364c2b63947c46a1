/*
 * Implements FileDAO on top of the BaseDAO helpers, turning each request into either a transaction
 * or a query built from FileQueries. Writes go through commitTransaction, either as a lambda that
 * receives the realm or as a prepared CreateOrUpdateTransaction. Reads use queryItem for one-shot
 * Singles and queryListWithLiveUpdating for Observables. The single-item observable reads reuse
 * list queries and take the first element. The update and delete paths look a row up by download
 * manager id before touching it.
 */
package ch.beekeeper.sdk.core.domains.files

import ch.beekeeper.sdk.core.database.BaseDAO
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.database.RealmTransactionHandler
import ch.beekeeper.sdk.core.database.Repository
import ch.beekeeper.sdk.core.database.transactions.CreateOrUpdateTransaction
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileDownloadRealmModel
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileUploadRealmModel
import ch.beekeeper.sdk.core.domains.files.models.FileDownloadState
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

internal class FileDAOImpl(
    realmFactory: RealmFactory,
    realmTransactionHandler: RealmTransactionHandler,
) : BaseDAO(realmFactory, realmTransactionHandler), FileDAO {

    override fun storeFileUpload(fileUpload: FileUploadRealmModel): Completable {
        return commitTransaction { realm ->
            Repository.persistFileUpload(realm, fileUpload)
        }
    }

    override fun storeFileDownload(fileDownload: FileDownloadRealmModel): Completable {
        return commitTransaction(CreateOrUpdateTransaction(fileDownload))
    }

    override fun getObservableFileUpload(id: String): Observable<FileUploadRealmModel> {
        // Wraps a by-id list query and unwraps it with first(). If no upload has this id, the list
        // is empty, first() throws NoSuchElementException and the Observable ends with that error.
        return queryListWithLiveUpdating { realm -> FileQueries.getFileUploadById(realm, id) }
            .map { it.first() }
    }

    override fun getObservableFileUploads(ids: List<String>): Observable<List<FileUploadRealmModel>> {
        return queryListWithLiveUpdating { realm -> FileQueries.getFileUploadsByIds(realm, ids) }
    }

    override fun getFileUpload(id: String): Single<FileUploadRealmModel> {
        return queryItem { realm -> FileQueries.getFileUploadById(realm, id) }
    }

    override fun getObservableFileDownload(id: Long): Observable<FileDownloadRealmModel> {
        return queryListWithLiveUpdating { realm -> FileQueries.getFileDownloadById(realm, id) }
            .map { it.first() }
    }

    override fun getObservableFileDownloads(
        tag: String,
        state: FileDownloadState?,
    ): Observable<List<FileDownloadRealmModel>> {
        return queryListWithLiveUpdating { realm -> FileQueries.getFileDownloads(realm, tag, state) }
    }

    override fun getFileDownload(url: String): Single<FileDownloadRealmModel> {
        return queryItem { realm -> FileQueries.getFileDownloadByUrl(realm, url) }
    }

    override fun deleteFileDownload(downloadManagerId: Long): Completable {
        // A missing row makes findFirst() return null and the ?. skips the delete, so no row is
        // removed and no error is raised here.
        return commitTransaction { realm ->
            FileQueries.getFileDownloadById(realm, downloadManagerId).findFirst()?.deleteFromRealm()
        }
    }

    override fun updateFileDownload(
        downloadManagerId: Long,
        state: FileDownloadState?,
        progressPercentage: Int?,
    ): Completable {
        return commitTransaction { realm ->
            val download = FileQueries.getFileDownloadById(realm, downloadManagerId).findFirst()

            if (download == null) {
                // This leaves only the lambda, not updateFileDownload, so the Completable is still
                // returned for an unknown id.
                return@commitTransaction
            }

            // Each argument is applied independently. With state = null and progressPercentage =
            // 40 only the progress changes, and with both null nothing changes.
            if (state != null) {
                download.state = state
            }

            if (progressPercentage != null) {
                download.downloadProgressPercentage = progressPercentage
            }
        }
    }
}
