/*
 * Builds a FileRepository over Realm and uses Robolectric's shadow DownloadManager to give each
 * enqueued download a chosen state. runWorker schedules the worker through its Starter and polls
 * WorkManager until the unique work either finishes or has run once and gone back to enqueued. The
 * repository's live observables are then read through now, which drives the main looper.
 * WorkManager must be initialized before runWorker, which the test does first, with a
 * single-thread task executor.
 */
package ch.beekeeper.sdk.core.domains.files.workers

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.database.RealmTransactionHandler
import ch.beekeeper.sdk.core.domains.files.FileDAOImpl
import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.domains.files.models.FileDownloadState
import ch.beekeeper.sdk.core.utils.workers.WorkUtil
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

/** Download rows are kept, and the worker the starter schedules copies the download manager's state onto them. */
@RunWith(RobolectricTestRunner::class)
class FileDownloadWorkerTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val repository = FileRepository(FileDAOImpl(RealmFactory(context), RealmTransactionHandler(context)))
    private val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    /**
     * The shadow request's fields become what the download manager reports for this id, and the id
     * is returned so a repository row can point at it.
     */
    private fun enqueue(status: Int, bytesSoFar: Long, total: Long): Long {
        val request = DownloadManager.Request(Uri.parse("http://127.0.0.1/file.pdf"))
        val id = downloadManager.enqueue(request)
        shadowOf(request).apply {
            setStatus(status)
            setBytesSoFar(bytesSoFar)
            setTotalSize(total)
        }
        return id
    }

    /** Live reads subscribe on the main looper, which the test thread runs by idling it. */
    private fun <T> Observable<T>.now(): T {
        val observer = test()
        shadowOf(Looper.getMainLooper()).idle()
        // Takes the latest emission and disposes the observer. If nothing was emitted, last()
        // throws and the test fails.
        return observer.values().last().also { observer.dispose() }
    }

    private fun runWorker(): WorkInfo {
        FileDownloadWorker.Starter(WorkUtil(context)).start()
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val info = WorkManager.getInstance(context).getWorkInfosForUniqueWork("file-download-worker").get().single()
            // A run that asked for a retry shows as ENQUEUED with at least one attempt, while the
            // ENQUEUED state before any run has a count of 0 and keeps the loop going. The real
            // sleep gives the executor thread time between looper idles.
            if (info.state.isFinished || (info.runAttemptCount > 0 && info.state == WorkInfo.State.ENQUEUED)) return info
            Thread.sleep(20)
        }
    }

    @Test
    fun workerFollowsDownloadsUntilAllHaveFinished() {
        // The task executor is a single background thread, so WorkManager's bookkeeping runs off
        // the test thread that polls it.
        WorkManager.initialize(context, Configuration.Builder().setTaskExecutor(Executors.newSingleThreadExecutor()).build())

        val running = enqueue(DownloadManager.STATUS_RUNNING, 30, 120)
        // Failed before its size was known.
        val failed = enqueue(DownloadManager.STATUS_FAILED, 0, 0)
        // This download gets no repository row.
        val untracked = enqueue(DownloadManager.STATUS_SUCCESSFUL, 5, 5)
        repository.createFileDownload(Uri.parse("file:///a.pdf"), running, "a.pdf", "application/pdf", "chat-1").blockingGet()
        repository.createFileDownload(Uri.parse("file:///b.pdf"), failed, "b.pdf", null, "chat-1").blockingGet()

        // A download still running makes the worker try again later.
        assertEquals(WorkInfo.State.ENQUEUED, runWorker().state)
        repository.getObservableFileDownload(running).now().let {
            assertEquals(FileDownloadState.RUNNING, it.state)
            // 30 of 120 bytes gives 25 percent.
            assertEquals(25, it.downloadProgressPercentage)
        }
        // The failed download, whose size is 0, is listed under FAILED.
        assertEquals(
            listOf(FileDownloadState.FAILED),
            repository.getObservableFileDownloads("chat-1", FileDownloadState.FAILED).now().map { it.state },
        )

        // Downloads without a row get none.
        assertEquals(2, repository.getObservableFileDownloads("chat-1", null).now().size)

        // Once its row is deleted, only the running download is left for the chat.
        repository.deleteFileDownload(failed).blockingAwait()
        assertEquals(listOf(running), repository.getObservableFileDownloads("chat-1", null).now().map { it.downloadManagerId })
    }
}
