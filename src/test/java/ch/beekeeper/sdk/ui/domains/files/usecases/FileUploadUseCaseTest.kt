/*
 * Runs FileUploadUseCase against a FileUploadService built by Robolectric, the gotev upload
 * library and a local BackendServer, checking the emitted upload, the stored bytes and the backend
 * registration. The use case only asks for service starts; runUntil idles the main looper so
 * broadcasts arrive and hands each recorded start to the service, until the observer has a result
 * or 20 seconds pass. The computation scheduler is a TestScheduler, so the use case's periodic
 * restart fires only when the test advances virtual time.
 */
package ch.beekeeper.sdk.ui.domains.files.usecases

import android.content.Context
import android.net.Uri
import android.os.Looper
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.database.RealmTransactionHandler
import ch.beekeeper.sdk.core.domains.files.FileDAOImpl
import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileUploadRealmModel
import ch.beekeeper.sdk.core.domains.files.models.FileUsageType
import ch.beekeeper.sdk.core.preferences.AppPreferences
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.services.upload.FileUploadService
import io.reactivex.schedulers.TestScheduler
import net.gotev.uploadservice.UploadService
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * A file goes through the upload service, the upload library and the storage server, is
 * registered with the backend, and the use case waits for the result.
 */
@RunWith(RobolectricTestRunner::class)
class FileUploadUseCaseTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val application = shadowOf(RuntimeEnvironment.getApplication())
    private val backend = BackendServer(TOKEN).start()
    /**
     * Only computation is overridden; the other schedulers keep SchedulerProvider's own behaviour.
     */
    private val computation = TestScheduler()
    private val useCase = FileUploadUseCase(
        context,
        FileRepository(FileDAOImpl(RealmFactory(context), RealmTransactionHandler(context))),
        FileUploadService.Starter(context),
        object : SchedulerProvider() {
            override fun computation() = computation
        },
    )
    /**
     * About 28,000 bytes: 14 characters repeated 2000 times, far above the 16-byte limit in the
     * refusal test.
     */
    private val file = File(context.cacheDir, "notes.txt").apply { writeText("meeting notes ".repeat(2000)) }
    private val service = Robolectric.buildService(FileUploadService::class.java).create()
    /**
     * Each delivered start gets the next id, as the system would give a started service.
     */
    private var startId = 0

    @Before
    fun signIn() {
        AppPreferences(context).apply { tenantDomain = backend.tenantDomain; https = false }
        UserPreferences(context).accessToken = TOKEN
        // The upload library's broadcast namespace is set to the app's package name.
        UploadService.NAMESPACE = context.packageName
    }

    @After
    fun stop() = backend.close()

    /** Delivers broadcasts and runs the service for each start the app asks for, until [done]. */
    private fun runUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "Timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            // Robolectric only records startService calls; each recorded intent is delivered to
            // the service here.
            application.nextStartedService?.let { service.withIntent(it).startCommand(0, ++startId) }
            Thread.sleep(20)
        }
    }

    private fun params() = FileUploadUseCase.Params(Uri.fromFile(file), FileUsageType.ATTACHMENT_FILE)

    @Test
    fun `a file uploads in the background with progress and is registered once`() {
        val observer = useCase(params()).test()
        runUntil { observer.valueCount() > 0 || observer.errorCount() > 0 }

        // Exactly one value is emitted, the finished upload at 100 percent.
        val upload = observer.values().single()
        assertEquals(100, upload.progressPercentage)
        val registered = upload.copiedFile!!
        assertEquals("notes.txt", registered.name)
        assertEquals(file.length(), registered.size)
        assertArrayEquals(file.readBytes(), backend.state.storedFiles.values.single())
        // A registered row leaves the queue, so the service does not register it again.
        Thread.sleep(300)
        assertEquals(listOf(registered.id), backend.state.registeredFiles.keys.toList())
    }

    @Test
    fun `an upload the storage server refuses fails, marked as an error rather than a cancel`() {
        // A 16-byte limit makes the storage server refuse the file.
        backend.state.maxUploadSize = 16
        val observer = useCase(params()).test()

        // While it waits, the use case starts the service again every 3 s.
        application.clearStartedServices()
        // Three seconds of virtual time trigger the next restart.
        computation.advanceTimeBy(3, TimeUnit.SECONDS)
        assertNotNull(application.peekNextStartedService())

        runUntil { observer.errorCount() > 0 }
        observer.assertError(IOException::class.java)
        // The row keeps the error status and the failed flag, which is how a refusal differs from
        // a cancel.
        RealmFactory(context).getRealm().use { realm ->
            val row = realm.where(FileUploadRealmModel::class.java).findFirst()!!
            assertEquals(FileUploadRealmModel.STATUS_ERROR, row.status)
            assertTrue(row.hasFailed)
        }
        // A refused upload is never registered.
        assertTrue(backend.state.registeredFiles.isEmpty())
    }

    private companion object {
        const val TOKEN = "upload-token"
    }
}
