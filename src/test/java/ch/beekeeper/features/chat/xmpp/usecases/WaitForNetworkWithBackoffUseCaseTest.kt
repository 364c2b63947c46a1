/*
 * Checks WaitForNetworkWithBackoffUseCase against Robolectric's shadow connectivity, with a
 * TestScheduler installed as the Rx computation scheduler so every delay runs on virtual time.
 * online switches the active network on or off, and waited measures how long a wait takes in 100
 * ms virtual steps. A single use-case instance carries its attempt count across calls, so the
 * order of the waits sets each expected delay.
 */
package ch.beekeeper.features.chat.xmpp.usecases

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import ch.beekeeper.sdk.core.network.ConnectivityService
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.util.concurrent.TimeUnit

/** The reconnect wait of the XMPP session: first the network, then a backoff that doubles until reset. */
@RunWith(RobolectricTestRunner::class)
class WaitForNetworkWithBackoffUseCaseTest {
    private val context = RuntimeEnvironment.getApplication()
    private val connectivityManager = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
    /**
     * This is installed in a field initializer, before any wait is subscribed, so
     * computation-scheduler delays land on this virtual clock; reset puts the real handler back
     * after each test.
     */
    private val scheduler = TestScheduler().also { test -> RxJavaPlugins.setComputationSchedulerHandler { test } }
    private val waitForNetwork = WaitForNetworkWithBackoffUseCase(ConnectivityService(context), SchedulerProvider())

    @After
    fun reset() = RxJavaPlugins.reset()

    private fun online(connected: Boolean) = connectivityManager.setActiveNetworkInfo(
        if (connected) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null
    )

    /** Milliseconds from the start of the wait until it completes. */
    private fun waited(): Long {
        val wait = waitForNetwork().test()
        var millis = 0L
        // The result is rounded up to a multiple of 100 ms, and the expected values are whole
        // seconds.
        while (wait.completions() == 0L) {
            scheduler.advanceTimeBy(100, TimeUnit.MILLISECONDS)
            millis += 100
        }
        return millis
    }

    @Test
    fun `waits for the network, then backs off longer with each attempt until reset`() {
        online(false)
        val wait = waitForNetwork().test()
        // Ten virtual minutes offline leave the wait pending, so while the network is down, time
        // alone never completes it.
        scheduler.advanceTimeBy(10, TimeUnit.MINUTES)
        wait.assertNotComplete()
        online(true)
        // Even with the network back, the wait completes only within a further three virtual
        // seconds, so a delay follows the network check.
        scheduler.advanceTimeBy(2, TimeUnit.SECONDS)
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS)
        wait.assertComplete()

        // Each later wait doubles the one before: 2 s, then 4 s.
        assertEquals(2_000L, waited())
        assertEquals(4_000L, waited())
        // After a reset the delay starts over at 1 s.
        waitForNetwork.resetAttempts()
        assertEquals(1_000L, waited())
        // These ten calls are never subscribed, yet they still count as attempts. Unbroken
        // doubling would reach 2048 s, and the expected 64 s shows a ceiling.
        repeat(10) { waitForNetwork() }
        assertEquals(64_000L, waited())
    }
}
