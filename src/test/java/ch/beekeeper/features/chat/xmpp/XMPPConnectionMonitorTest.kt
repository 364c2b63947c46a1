/*
 * Drives one XMPPConnectionMonitor through both of its roles in order. Its lifecycle follows the
 * shouldBeConnected flag, and waitForConnection completes once updateSessionState reports a
 * session, or else fails on the given scheduler's clock. The second wait starts only after the
 * dropped session is reported, so the only way it can end is the ten-second timeout.
 */
package ch.beekeeper.features.chat.xmpp

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import ch.beekeeper.sdk.core.utils.Clock
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

@RunWith(RobolectricTestRunner::class)
class XMPPConnectionMonitorTest {

    @Test
    fun `the session is wanted only in the foreground, and a wait for it ends on connect or after 10 s`() {
        val monitor = XMPPConnectionMonitor(Clock())
        val events = mutableListOf<Lifecycle.Event>()
        monitor.lifecycle.addObserver(LifecycleEventObserver { _, event -> events += event })
        // Raising and then lowering the flag must give exactly ON_CREATE, ON_START and ON_STOP;
        // lowering it stops the lifecycle but never destroys it.
        monitor.shouldBeConnected = true
        monitor.shouldBeConnected = false
        assertEquals(listOf(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START, Lifecycle.Event.ON_STOP), events)

        val scheduler = TestScheduler()
        // The wait is subscribed before the connect and the TestScheduler is not advanced, so only
        // the state update can complete it.
        val wait = monitor.waitForConnection(scheduler).test()
        monitor.updateSessionState(true, null)
        wait.assertComplete()
        assertTrue(monitor.isConnected())

        monitor.updateSessionState(false, IOException("dropped"))
        assertFalse(monitor.isConnected())
        val timedOut = monitor.waitForConnection(scheduler).test()
        // TestScheduler time moves only when advanced; ten virtual seconds reach the timeout with
        // no real waiting.
        scheduler.advanceTimeBy(10, TimeUnit.SECONDS)
        timedOut.assertError(TimeoutException::class.java)
    }
}
