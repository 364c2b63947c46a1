package ch.beekeeper.features.chat.ui.chat

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.opus.AppStarter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.backend.BackendState.Profile
import java.time.Duration

/** J23 and J21 through the app's own graph: removal from an open group chat, and a 1:1 chat's toolbar title. */
@RunWith(RobolectricTestRunner::class)
class ChatScreenStateTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun awaitUntil(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        return condition()
    }

    private fun open(chat: ChatId) = Robolectric.buildActivity(ChatActivity::class.java, ChatActivity.IntentBuilder(chat).build(app)).setup()

    // The process goes to the background, so the next test's app starts with no session bound.
    private fun ActivityController<*>.finish() {
        pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun `the open group chat closes when the signed-in user is removed from it`() = AppStarter(app).use { starter ->
        val me = starter.backend.state.currentUserId
        starter.xmpp.createGroup("g1", "Team", "user-2", listOf(me))
        val screen = open(ChatId.GroupChatId("g1"))
        val activity = screen.get()
        // The group's history (its creation) is listed once the session is up.
        val loaded = awaitUntil { (activity.findViewById<RecyclerView>(R.id.items_list).adapter?.itemCount ?: 0) > 0 }
        val openBefore = !activity.isFinishing

        starter.xmpp.removeGroupMember("g1", "user-2", me)
        val closed = awaitUntil { activity.isFinishing }
        screen.finish()
        assertTrue("history listed", loaded)
        assertTrue(openBefore)
        assertTrue("closed on removal", closed)
    }

    @Test
    fun `a one-to-one chat's toolbar shows the other user's name from the backend profile`() = AppStarter(app).use { starter ->
        starter.backend.state.addProfile(Profile("user-2", "Olga Berg"))
        val screen = open(ChatId.UserChatId("user-2"))
        val activity = screen.get()
        awaitUntil { activity.title?.toString() == "Olga Berg" }
        val title = activity.title?.toString()
        screen.finish()
        assertEquals("Olga Berg", title)
    }
}
