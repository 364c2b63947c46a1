/*
 * Runs whole screens against the app's own graph started by AppStarter, with a stub backend and
 * XMPP server that other users join as Clients. Each test arranges server data through those
 * clients, builds activities with Robolectric and polls the main looper until asynchronous loads
 * have shown rows. Values are read while the views exist. Screens are then torn down, the looper
 * is idled and the clients are closed, all before the assertions. A failing check therefore still
 * leaves no session bound for the next test.
 */
package ch.beekeeper.features.chat.ui

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ch.beekeeper.features.chat.ChatGraph.Client
import ch.beekeeper.features.chat.ChatGraph.Companion.TRANSLATOR
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.ui.chat.ChatActivity
import ch.beekeeper.features.chat.ui.chatdetails.ChatDetailsActivity
import ch.beekeeper.features.chat.ui.creation.ChatCreationActivity
import ch.beekeeper.features.chat.ui.groupcreation.GroupChatCreationActivity
import ch.beekeeper.features.chat.ui.messageinfo.MessageInfoActivity
import ch.beekeeper.features.chat.ui.sharing.SharingActivity
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.opus.AppStarter
import ch.beekeeper.opus.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.backend.BackendState.Profile
import java.time.Duration

/** Through the app's own graph: message info, share picker, new group chat and its details screen. */
@RunWith(RobolectricTestRunner::class)
class ScreensStartTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The user is registered on the stub server under the same name used to connect, so the client
     * logs in as that user id.
     */
    private fun client(starter: AppStarter, name: String) =
        Client(starter.xmpp.apply { addUser(name, "secret-$name") }, name).connect()

    // The process goes to the background, as in AppStartTest, so the next test starts with no session bound.
    private fun ActivityController<*>.finish() {
        pause().stop().destroy()
        // idleFor advances the clock by one second, so delayed main-looper work posted during
        // teardown also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * Waits up to 10 seconds for the list to lay out at least one row.
     */
    private fun RecyclerView.awaitRows() = awaitUntil(timeoutMs = 10_000) { childCount > 0 }

    @Test
    fun `the info of a group message shows the member who read it under the read tab`() = AppStarter(app).use { starter ->
        starter.backend.state.addProfile(Profile("user-3", "Theo"))
        // Sets up group g1 on the stub server with user-2 and a member list holding the current
        // user and user-3.
        starter.xmpp.createGroup("g1", "Team", "user-2", listOf(starter.backend.state.currentUserId, "user-3"))
        // The pair is destructured into two connected clients, user-2 and user-3.
        val (olga, theo) = client(starter, "user-2") to client(starter, "user-3")
        val team = ChatId.GroupChatId("g1").also { olga.send(it, "Hello team") }
        val teamJid = TRANSLATOR.getJIDForGroupChat("g1")
        // Theo reads the group's single message to learn the stanza id the server gave Olga's
        // message.
        val sid = theo.actions.fetchMessages(teamJid, true, 1).blockingGet().single().stanzaId!!
        // Only Theo sends a read receipt, mapping that stanza to its sender, user-2.
        theo.actions.markMessagesAsRead(teamJid, true, mapOf(sid to TRANSLATOR.getJIDForUserId("user-2")), sid).blockingAwait()

        val screen = Robolectric.buildActivity(MessageInfoActivity::class.java, MessageInfoActivity.IntentBuilder(team, sid).build(app))
            .setup()
        val list = screen.get().findViewById<RecyclerView>(R.id.receipts_list).apply { awaitRows() }
        // The names are read while the screen still exists, before it is finished below.
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.receipt_name).text.toString() }
        screen.finish()
        listOf(olga, theo).forEach { it.close() }
        // Theo is the only reader, so neither the sender nor the current user is listed.
        assertEquals(listOf("Theo"), names)
    }

    @Test
    fun `a group chat created from the new-chat screen reaches its member's inbox, and its details screen shows its buttons`() =
        AppStarter(app).use { starter ->
            starter.backend.state.addProfile(Profile("user-2", "Olga"))
            val olga = client(starter, "user-2")
            val newChat = Robolectric.buildActivity(ChatCreationActivity::class.java).setup()
            newChat.get().findViewById<View>(R.id.new_group_chat_button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The intent that the new-chat screen started is used to build the form, as if the
            // button had opened it.
            val form = Robolectric.buildActivity(GroupChatCreationActivity::class.java, shadowOf(newChat.get()).nextStartedActivity).setup()
            // The first profile row is picked as a member once the profile list has loaded.
            form.get().findViewById<RecyclerView>(R.id.profile_list).apply { awaitRows() }.getChildAt(0).performClick()
            form.get().findViewById<EditText>(R.id.title_input).setText("Crew")
            form.get().findViewById<View>(R.id.create_button).performClick()
            // One deadline is shared by both polling loops below.
            val end = System.currentTimeMillis() + 10_000
            // The form finishes once the group is created, and only then is its result intent,
            // which carries the group id, read.
            while (!form.get().isFinishing && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val groupId = GroupChatCreationActivity.getGroupChatId(shadowOf(form.get()).resultIntent)!!
            // Olga's own inbox, fetched through her session, gives each chat's JID user part
            // paired with the type of its event message.
            val inbox = olga.actions.fetchInbox(archive = false).blockingGet().map { it.jid.username to it.message?.eventMessage?.type }

            val details = Robolectric.buildActivity(ChatDetailsActivity::class.java, ChatDetailsActivity.IntentBuilder(groupId).build(app)).setup()
            val leave = details.get().findViewById<Button>(R.id.leave_button)
            // The leave button being shown marks the details screen as loaded.
            while (!leave.isShown && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val labels = listOf(R.id.mute_button, R.id.archive_button, R.id.leave_button, R.id.add_member_button)
                .map { details.get().findViewById<Button>(it) }.filter { it.isShown && it.currentTextColor != Color.WHITE }.map { it.text.toString() }
            listOf(form, newChat, details).forEach { it.finish() }
            olga.close()
            // The new group reaches Olga's inbox with a chat_created event.
            assertEquals(listOf(groupId to "chat_created"), inbox)
            assertEquals(listOf("Mute", "Archive", "Leave", "Add member"), labels)
        }

    @Test
    fun `tapping a chat in the share picker opens that chat with the shared text`() = AppStarter(app).use { starter ->
        val olga = client(starter, "user-2")
        // Olga messages the current user so that the share picker's inbox has a row for her chat.
        olga.send(ChatId.UserChatId(starter.backend.state.currentUserId), "Hi there")
        val share = Intent(app, SharingActivity::class.java).setAction(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "Shared hi")

        val screen = Robolectric.buildActivity(SharingActivity::class.java, share).setup()
        val list = screen.get().findViewById<RecyclerView>(R.id.inbox_list).apply { awaitRows() }
        // That single row is Olga's chat.
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(screen.get()).nextStartedActivity
        screen.finish()
        olga.close()
        assertEquals(ChatActivity::class.java.name, started.component?.className)
        assertEquals("Shared hi", started.getStringExtra("text_to_share"))
        // The chat id extra is the string form of the user chat with Olga.
        assertEquals(ChatId.UserChatId("user-2").toString(), started.getStringExtra("chat_id"))
    }
}
