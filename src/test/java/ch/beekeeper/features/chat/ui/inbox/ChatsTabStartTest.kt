/*
 * Drives the whole app from the launcher activity under Robolectric. A second user connects to the
 * chat server and sends a message, and the test reads, taps and long-presses the inbox row, then
 * archives it through the selection bar. Each observation is saved in a local and asserted only
 * after the activity is destroyed and the second client closed. So when an assertion fails, the
 * teardown has already run, and use still closes the starter.
 */
package ch.beekeeper.features.chat.ui.inbox

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ch.beekeeper.features.chat.ChatGraph.Client
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatComponent
import ch.beekeeper.features.chat.ui.chat.ChatActivity
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.opus.AppStarter
import ch.beekeeper.opus.LauncherActivity
import ly.iterative.itly.Event
import ly.iterative.itly.Itly
import ly.iterative.itly.Options
import ly.iterative.itly.Plugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendState.Profile
import java.time.Duration

/** From the launcher's chats tab, through the app's own graph: a tapped row opens its chat by its link. */
@RunWith(RobolectricTestRunner::class)
class ChatsTabStartTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Delegates to the shared polling helper with a 10 s limit. It returns whether the condition
     * came true, so a timeout becomes a failed assertion later instead of an exception at the
     * wait.
     */
    private fun awaitUntil(condition: () -> Boolean) = ch.beekeeper.opus.awaitUntil(timeoutMs = 10_000, check = condition)

    @Test
    fun `the inbox lists a received chat, and archiving it from the selection bar reaches the server and is tracked`() =
        AppStarter(app).use { starter ->
            val tracked = mutableListOf<Event>()
            // Collects every event tracked through Itly, so the last assertion can require exactly
            // one archive event.
            Itly.load(options = Options(plugins = listOf(object : Plugin("recorder") {
                override fun track(userId: String?, event: Event) {
                    tracked += event
                }
            })))
            // The profile is put on the backend before the launcher starts, so the inbox can title
            // the chat with the display name.
            starter.backend.state.addProfile(Profile("user-2", "Olga Berg"))
            // Registers the second user on the chat server with the secret-user-2 password, then
            // connects a client as that user.
            val olga = Client(starter.xmpp.apply { addUser("user-2", "secret-user-2") }, "user-2").connect()
            // Sends to a one-to-one chat with the signed-in user, whose id comes from the backend
            // state, so the message lands in the launcher's inbox.
            olga.send(ChatId.UserChatId(starter.backend.state.currentUserId), "Hello there")

            val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup()
            val activity = launcher.get()
            val list = activity.findViewById<RecyclerView>(R.id.inbox_list)
            // Reads a view of the first row only while it is shown, so a hidden unread badge or a
            // row not yet bound gives null instead of stale text.
            fun text(id: Int) = list.getChildAt(0)?.findViewById<TextView>(id)?.takeIf { it.isShown }?.text?.toString()
            // Waits for both the title and a message preview, because the row can bind the title
            // before the preview arrives.
            awaitUntil { text(R.id.title) == "Olga Berg" && text(R.id.message) != null }
            val row = listOf(text(R.id.title), text(R.id.message), text(R.id.unread_count))
            list.getChildAt(0).performClick()
            // Idling the main looper runs the work the click posted, so the started chat activity
            // is recorded before the shadow is asked for it.
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity is null when nothing was started, which leaves opened null and
            // fails the assertion below.
            val opened = shadowOf(activity).nextStartedActivity?.component?.className

            // The long press enters selection mode, and only then is the archive button shown.
            list.getChildAt(0).performLongClick()
            val archive = activity.findViewById<View>(R.id.archive_button)
            val selecting = awaitUntil { archive.isShown }
            archive.performClick()
            val emptied = awaitUntil { list.childCount == 0 }
            val snackbar = awaitUntil {
                // Searches the whole window for a view with the snackbar text and counts it only
                // if that view is shown.
                ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, "Chat archived", View.FIND_VIEWS_WITH_TEXT) }
                    .any { it.isShown }
            }
            // Asks the server, through the app's own chat component, for the archived chats. Each
            // JID's username is a user id, so the list should hold only the second user.
            val archivedOnServer = provideChatComponent(app).chatActions().fetchInbox(archive = true).blockingGet()
                .map { it.jid.username }

            // The activity is destroyed and the looper idled for a second before the client
            // closes, so pending UI work finishes first.
            launcher.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            olga.close()
            assertEquals(listOf("Olga Berg", "Hello there", "1"), row)
            assertEquals("a tap opens the chat", ChatActivity::class.java.name, opened)
            assertTrue("snackbar", snackbar)
            assertTrue("selection bar", selecting)
            assertTrue("row left the inbox", emptied)
            assertEquals(listOf("user-2"), archivedOnServer)
            // Exactly one tracked event is expected: the archive, triggered from the inbox.
            assertEquals(listOf("Chat Archived" to "Inbox"), tracked.map { it.name to it.properties["Triggered From"] })
        }
}
