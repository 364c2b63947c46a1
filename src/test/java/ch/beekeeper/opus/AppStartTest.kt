/*
 * Runs the real application and its object graph inside AppStarter and takes the connection
 * monitor from the chat component. After setup and one idle of the main looper, the launcher must
 * show the chats title and fragment and must want a connection. blockingAwait then waits on a real
 * IO thread until the session connects, or until the monitor's timeout fails the test.
 */
package ch.beekeeper.opus

import android.os.Looper
import ch.beekeeper.app.BeekeeperApplication
import ch.beekeeper.features.chat.dagger.provideChatComponent
import ch.beekeeper.features.chat.ui.inbox.ChatsTabFragment
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The application builds its graph and registers the chat feature; the launcher shows the
 * chats tab; the chat session connects while the app is in the foreground and is let go after.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun `the launcher shows the chats tab and the session is wanted only in the foreground`() {
        val app = RuntimeEnvironment.getApplication() as BeekeeperApplication
        AppStarter(app).use {
            val monitor = provideChatComponent(app).xmppConnectionMonitor()
            val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup()
            shadowOf(Looper.getMainLooper()).idle()

            assertEquals(app.getString(ch.beekeeper.features.chat.R.string.title_chats), launcher.get().title)
            assertTrue(launcher.get().supportFragmentManager.findFragmentById(android.R.id.content) is ChatsTabFragment)
            assertTrue(monitor.shouldBeConnected)
            monitor.waitForConnection(Schedulers.io()).blockingAwait()

            // Pausing and stopping the only activity sends the process to the background.
            // ProcessLifecycleOwner reports that stop after a delay, so the looper is idled for
            // one second before the flag is read.
            launcher.pause().stop()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertFalse(monitor.shouldBeConnected)
        }
    }
}
