/*
 * Starts a download through FileDownloadUtils, records it with FileRepository, then starts the
 * download worker; cancel undoes both the transfer and the record. Both sides use the id that
 * FileDownloadUtils.enqueue returns, so the stored row and the running download stay linked by it.
 */
package ch.beekeeper.sdk.ui.domains.files.usecases

import android.net.Uri
import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileDownloadRealmModel
import ch.beekeeper.sdk.core.domains.files.workers.FileDownloadWorker
import ch.beekeeper.sdk.core.utils.file.FileDownloadUtils
import ch.beekeeper.sdk.core.utils.file.FileUtils
import ch.beekeeper.sdk.ui.viewmodels.usecases.SingleParamsUseCase
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

/**
 * Downloads a file: the download manager fetches it, a download row (keyed by the file's [Params.url]
 * and carrying [Params.tag]) follows its state, which the download worker keeps up to date.
 */
class FileDownloadUseCase @Inject constructor(
    private val fileRepository: FileRepository,
    private val fileUtils: FileUtils,
    private val fileDownloadUtils: FileDownloadUtils,
    private val fileDownloadWorkerStarter: FileDownloadWorker.Starter,
) : SingleParamsUseCase<FileDownloadUseCase.Params, FileDownloadRealmModel>() {

    /**
     * defer runs the enqueue at subscription rather than when the Single is built, and once per
     * subscriber, so subscribing twice starts two downloads. The worker starts only after the row
     * has been stored.
     */
    override fun buildUseCase(params: Params): Single<FileDownloadRealmModel> =
        Single.defer {
            val downloadManagerId = fileDownloadUtils.enqueue(params.url, params.fileName, params.mimeType)
            fileRepository.createFileDownload(
                uri = params.url,
                downloadManagerId = downloadManagerId,
                fileName = params.fileName,
                mimeType = params.mimeType,
                tag = params.tag,
            )
        }.doOnSuccess { fileDownloadWorkerStarter.start() }

    /** Stops the download and forgets it. */
    fun cancel(download: FileDownloadRealmModel): Completable {
        // The id is read when cancel is called. Removal and deletion run at subscription, and
        // deletion runs only after removal completes without error.
        val downloadManagerId = download.downloadManagerId
        return Completable.fromAction { fileDownloadUtils.remove(downloadManagerId) }
            .andThen(fileRepository.deleteFileDownload(downloadManagerId))
    }

    data class Params(
        val url: Uri,
        val fileName: String,
        val mimeType: String?,
        val tag: String? = null,
    )
}
