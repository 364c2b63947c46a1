/*
 * WorkManager worker that polls DownloadManager: each run reads every download an unfiltered query
 * returns, writes state and progress through FileRepository, and reports success once all have
 * finished or asks for a retry otherwise. inject builds the repository by hand from the
 * application context. Starter schedules a run through WorkUtil under a fixed tag.
 */
package ch.beekeeper.sdk.core.domains.files.workers

import android.app.DownloadManager
import android.content.Context
import androidx.work.WorkerParameters
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.database.RealmTransactionHandler
import ch.beekeeper.sdk.core.domains.files.FileDAOImpl
import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.domains.files.models.FileDownloadState
import ch.beekeeper.sdk.core.utils.workers.BaseRxWorker
import ch.beekeeper.sdk.core.utils.workers.WorkUtil
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

/**
 * Copies the state and progress of the app's system downloads onto their download rows; downloads
 * without a row are left alone. Runs again, later, while any download is still going.
 */
class FileDownloadWorker(context: Context, params: WorkerParameters) : BaseRxWorker(context, params) {

    /**
     * Set in inject; reading it before then throws.
     */
    internal lateinit var fileRepository: FileRepository

    override fun inject() {
        fileRepository = FileRepository(FileDAOImpl(RealmFactory(applicationContext), RealmTransactionHandler(applicationContext)))
    }

    /**
     * The cursor is read right away, when doWork is called, not when the Single is subscribed.
     */
    override fun doWork(): Single<Result> {
        val downloads = readDownloads()
        // All updates run merged; if one fails, the returned Single errors instead of yielding a
        // Result.
        return Completable.merge(downloads.map { (id, state, progress) -> fileRepository.updateFileDownload(id, state, progress) })
            .toSingle {
                val finished = setOf(FileDownloadState.SUCCESSFUL, FileDownloadState.FAILED)
                // With no downloads at all, all() is true, so an empty list also ends the polling;
                // Result.retry makes WorkManager run the worker again after its backoff.
                if (downloads.all { it.second in finished }) Result.success() else Result.retry()
            }
    }

    private fun readDownloads(): List<Triple<Long, FileDownloadState, Int?>> {
        val downloadManager = applicationContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // use closes the cursor even if reading fails; the lazy sequence is drained by toList
        // inside use, before the cursor closes.
        return downloadManager.query(DownloadManager.Query()).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor else null }.map {
                val total = it.getLong(it.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                val soFar = it.getLong(it.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                // Any status other than the four listed, STATUS_FAILED included, becomes FAILED.
                val state = when (it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))) {
                    DownloadManager.STATUS_PENDING -> FileDownloadState.PENDING
                    DownloadManager.STATUS_RUNNING -> FileDownloadState.RUNNING
                    DownloadManager.STATUS_PAUSED -> FileDownloadState.PAUSED
                    DownloadManager.STATUS_SUCCESSFUL -> FileDownloadState.SUCCESSFUL
                    else -> FileDownloadState.FAILED
                }
                // Progress is 100 when successful, null when the total is unknown (-1) or zero,
                // else soFar × 100 / total rounded down; e.g. 3,500,000 of 10,000,000 bytes gives
                // 35.
                Triple(
                    it.getLong(it.getColumnIndexOrThrow(DownloadManager.COLUMN_ID)),
                    state,
                    if (state == FileDownloadState.SUCCESSFUL) 100 else total.takeIf { it > 0 }?.let { (soFar * 100 / it).toInt() },
                )
            }.toList()
        }
    }

    /**
     * Injectable helper that schedules the worker through WorkUtil, so callers need no WorkManager
     * code.
     */
    class Starter @Inject constructor(
        private val workUtil: WorkUtil,
    ) {

        companion object {
            private const val TAG = "file-download-worker"
        }

        /**
         * A run already waiting is kept rather than replaced; it needs no network of its own.
         */
        fun start() {
            workUtil.scheduleOnce(FileDownloadWorker::class.java, TAG, reschedulePolicy = false, requiresNetwork = false)
        }
    }
}
