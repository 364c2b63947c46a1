/*
 * Checks the crash handler installed by UncaughtExceptionHandler.initialize. Each crash raises a
 * persisted crash count and is still passed to the previously installed default handler. A fourth
 * crash in a row deletes chat.realm and the stored tenant config but leaves other files. Ten
 * seconds of running without a crash clears the count. setUp installs a recording handler before
 * initialize so the handler under test chains to it, and it routes the IO scheduler to a
 * TestScheduler so the ten-second timer advances only when the test moves it.
 */
package ch.beekeeper.app

import android.app.Application
import android.content.Context
import ch.beekeeper.sdk.core.preferences.AppPreferences
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UncaughtExceptionHandlerTest {

    private lateinit var context: Application
    private lateinit var appPreferences: AppPreferences
    private lateinit var userPreferences: UserPreferences
    private val timer = TestScheduler()
    /**
     * Captured at construction, before setUp replaces it, so tearDown can restore it for later
     * tests in the same process.
     */
    private val originalHandler = Thread.getDefaultUncaughtExceptionHandler()
    private val previousHandlerCalls = mutableListOf<Throwable>()

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        appPreferences = AppPreferences(context)
        userPreferences = UserPreferences(context)
        // Every IO-scheduled task runs on timer, so delays pass only through timer.advanceTimeBy.
        RxJavaPlugins.setIoSchedulerHandler { timer }
        Thread.setDefaultUncaughtExceptionHandler { _, e -> previousHandlerCalls += e }
        UncaughtExceptionHandler(context, appPreferences, userPreferences, SchedulerProvider()).initialize()
    }

    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(originalHandler)
        RxJavaPlugins.reset()
    }

    /**
     * Calls whatever default handler is installed at that moment, which after setUp is the one
     * under test. It returns the throwable so tests can compare it with what the previous handler
     * recorded.
     */
    private fun crash(): Throwable = RuntimeException("crash").also {
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), it)
    }

    @Test
    fun fourthCrashWithoutTenSecondRunResetsTenantConfigAndRealmFiles() {
        userPreferences.setTenantConfigJson("""{"features":{"polls":false}}""")
        val realmFile = File(context.filesDir, "chat.realm").apply { writeText("data") }
        val otherFile = File(context.filesDir, "notes.txt").apply { writeText("kept") }

        // Three crashes stay below the reset threshold, so the Realm file and the tenant config
        // must still be there.
        val crashes = List(3) { crash() }
        assertEquals(3, appPreferences.numberOfRecentCrashes)
        assertTrue(realmFile.exists())
        assertNotNull(context.getSharedPreferences(UserPreferences.FILE_NAME, Context.MODE_PRIVATE).getString(UserPreferences.KEY_TENANT_CONFIG, null))
        assertFalse(userPreferences.tenantConfig.features!!["polls"]!!)

        val fourth = crash()
        assertEquals(4, appPreferences.numberOfRecentCrashes)
        assertFalse(realmFile.exists())
        assertTrue(otherFile.exists())
        assertNull(context.getSharedPreferences(UserPreferences.FILE_NAME, Context.MODE_PRIVATE).getString(UserPreferences.KEY_TENANT_CONFIG, null))
        // Every crash still reaches the handler that was installed before.
        assertEquals(crashes + fourth, previousHandlerCalls)
    }

    @Test
    fun tenSecondRunClearsTheCountAndLaterCrashesCountAgain() {
        crash()
        crash()
        // 9,999 ms is one short of ten seconds, so the count of 2 must survive. The next
        // millisecond reaches 10,000 and clears it.
        timer.advanceTimeBy(9_999, TimeUnit.MILLISECONDS)
        assertEquals(2, appPreferences.numberOfRecentCrashes)

        timer.advanceTimeBy(1, TimeUnit.MILLISECONDS)
        assertEquals(0, appPreferences.numberOfRecentCrashes)

        crash()
        // The count is persisted: a new process reads it back.
        assertEquals(1, AppPreferences(context).numberOfRecentCrashes)
    }
}
