package ch.beekeeper.features.chat.ui

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ch.beekeeper.features.chat.ChatGraph.Client
import ch.beekeeper.features.chat.ChatGraph.Companion.TRANSLATOR
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.ui.chat.ChatActivity
import ch.beekeeper.features.chat.ui.messageinfo.MessageInfoActivity
import ch.beekeeper.features.chat.ui.sharing.SharingActivity
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.opus.AppStarter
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

/** J20 and J10 through the app's own graph: the message info screen and the share-into-chat picker. */
@RunWith(RobolectricTestRunner::class)
class ScreensStartTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun client(starter: AppStarter, name: String) =
        Client(starter.xmpp.apply { addUser(name, "secret-$name") }, name).connect()

    // The process goes to the background, as in AppStartTest, so the next test starts with no session bound.
    private fun ActivityController<*>.finish() {
        pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun RecyclerView.awaitRows() {
        val end = System.currentTimeMillis() + 10_000
        while (childCount == 0 && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    @Test
    fun `the info of a group message shows the member who read it under the read tab`() = AppStarter(app).use { starter ->
        starter.backend.state.addProfile(Profile("user-3", "Theo"))
        starter.xmpp.createGroup("g1", "Team", "user-2", listOf(starter.backend.state.currentUserId, "user-3"))
        val (olga, theo) = client(starter, "user-2") to client(starter, "user-3")
        val team = ChatId.GroupChatId("g1").also { olga.send(it, "Hello team") }
        val teamJid = TRANSLATOR.getJIDForGroupChat("g1")
        val sid = theo.actions.fetchMessages(teamJid, true, 1).blockingGet().single().stanzaId!!
        theo.actions.markMessagesAsRead(teamJid, true, mapOf(sid to TRANSLATOR.getJIDForUserId("user-2")), sid).blockingAwait()

        val screen = Robolectric.buildActivity(MessageInfoActivity::class.java, MessageInfoActivity.IntentBuilder(team, sid).build(app))
            .setup()
        val list = screen.get().findViewById<RecyclerView>(R.id.receipts_list).apply { awaitRows() }
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.receipt_name).text.toString() }
        screen.finish()
        listOf(olga, theo).forEach { it.close() }
        assertEquals(listOf("Theo"), names)
    }

    @Test
    fun `tapping a chat in the share picker opens that chat with the shared text`() = AppStarter(app).use { starter ->
        val olga = client(starter, "user-2")
        olga.send(ChatId.UserChatId(starter.backend.state.currentUserId), "Hi there")
        val share = Intent(app, SharingActivity::class.java).setAction(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "Shared hi")

        val screen = Robolectric.buildActivity(SharingActivity::class.java, share).setup()
        val list = screen.get().findViewById<RecyclerView>(R.id.inbox_list).apply { awaitRows() }
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(screen.get()).nextStartedActivity
        screen.finish()
        olga.close()
        assertEquals(ChatActivity::class.java.name, started.component?.className)
        assertEquals("Shared hi", started.getStringExtra("text_to_share"))
        assertEquals(ChatId.UserChatId("user-2").toString(), started.getStringExtra("chat_id"))
    }
}
