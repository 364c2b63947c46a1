/*
 * Runs ChatActivity under Robolectric inside the app that AppStarter builds, with the XMPP server
 * and backend state driven directly by each test, and checks how the screen and the chat sync
 * react. Each test opens the screen with open and waits with awaitUntil for the state it needs. It
 * keeps what it read, calls finish, and only then asserts, so a failing check never leaves the
 * activity running. Server-side changes such as group membership, bot messages and profiles are
 * made through starter while the screen is up. The test then waits until the views reflect them or
 * ten seconds pass.
 */
package ch.beekeeper.features.chat.ui.chat

import android.os.Looper
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ch.beekeeper.features.chat.ChatGraph.Client
import ch.beekeeper.features.chat.ChatGraph.Companion.TRANSLATOR
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatComponent
import ch.beekeeper.features.chat.data.ChatsRealmType
import ch.beekeeper.features.chat.data.toRealmModels
import ch.beekeeper.features.chat.workers.sync.ChatSyncWorker
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.ChatStateAddon
import ch.beekeeper.features.chat.xmpp.dto.Message
import ch.beekeeper.features.chat.xmpp.dto.OutgoingMessage
import ch.beekeeper.opus.AppStarter
import ch.beekeeper.sdk.ui.utils.extensions.provideUIComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** Through the app's own graph: removal from an open group chat, the progress bar, the open chat in the sync; a 1:1 chat's toolbar and bar. */
@RunWith(RobolectricTestRunner::class)
class ChatScreenStateTest {
    /**
     * The Robolectric application shared by every test; AppStarter and the activity intents are
     * built on it.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Waits up to 10 seconds for condition and returns whether it became true; tests keep that
     * result and assert it after the screen is closed.
     */
    private fun awaitUntil(condition: () -> Boolean) = ch.beekeeper.opus.awaitUntil(timeoutMs = 10_000, check = condition)

    /**
     * Builds ChatActivity for chat from its IntentBuilder and runs setup, so the activity is
     * created, started and resumed before any view is read.
     */
    private fun open(chat: ChatId) = Robolectric.buildActivity(ChatActivity::class.java, ChatActivity.IntentBuilder(chat).build(app)).setup()

    // The process goes to the background, so the next test's app starts with no session bound.
    private fun ActivityController<*>.finish() {
        pause().stop().destroy()
        // A simulated second of main-looper work lets the callbacks posted during teardown run
        // before AppStarter is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun `the open group chat closes when the signed-in user is removed from it`() = AppStarter(app).use { starter ->
        val me = starter.backend.state.currentUserId
        // user-2 creates group g1 with the signed-in user among its members, so the screen has a
        // group it may open.
        starter.xmpp.createGroup("g1", "Team", "user-2", listOf(me))
        val screen = open(ChatId.GroupChatId("g1"))
        val activity = screen.get()
        // The group's history (its creation) is listed once the session is up.
        val loaded = awaitUntil { (activity.findViewById<RecyclerView>(R.id.items_list).adapter?.itemCount ?: 0) > 0 }
        // Taken before the removal, so the test shows the screen was open and closed only because
        // of it.
        val openBefore = !activity.isFinishing

        // user-2 removes the signed-in user from g1; the screen learns of it over its session and
        // should finish itself.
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
        // The title comes only after the profile is fetched; it is read again below, so a timeout
        // still fails the equality check with the actual value.
        awaitUntil { activity.title?.toString() == "Olga Berg" }
        val title = activity.title?.toString()
        screen.finish()
        assertEquals("Olga Berg", title)
    }

    @Test
    fun `a deleted user's chat shows the disabled avatar and a disabled bar saying why`() = AppStarter(app).use { starter ->
        starter.backend.state.addProfile(Profile("user-2", "Olga Berg", isDeleted = true))
        val screen = open(ChatId.UserChatId("user-2"))
        val activity = screen.get()
        val disabled = activity.findViewById<TextView>(R.id.disabled_text_view)
        // Once the session is up the bar's own state has come as well.
        awaitUntil { starter.xmpp.isOnline(starter.backend.state.currentUserId) && disabled.isShown }
        // One more second of main-looper work lets later state updates land, so the checks see the
        // settled screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The text is kept only while the bar is visible; a hidden bar gives null and fails the
        // equality check.
        val text = disabled.text.toString().takeIf { disabled.isShown }
        val input = activity.findViewById<TextView>(R.id.message_input).isShown
        // createdFromResId tells which drawable resource the toolbar avatar was loaded from.
        val avatar = shadowOf(activity.findViewById<ImageView>(R.id.toolbar_avatar).drawable).createdFromResId
        screen.finish()
        assertEquals(app.getString(R.string.error_send_message_for_inactive_user), text)
        assertFalse("input hidden", input)
        assertEquals(R.drawable.ic_disabled_avatar, avatar)
    }

    @Test
    fun `the chat's progress bar shows the bot's percentage and goes when the addon does`() = AppStarter(app).use { starter ->
        val me = TRANSLATOR.getJIDForUserId(starter.backend.state.currentUserId)
        // bot-1 is registered on the XMPP server and connected as its own client, acting as a bot
        // talking to the signed-in user.
        val bot = Client(starter.xmpp.apply { addUser("bot-1", "secret-bot-1") }, "bot-1").connect()
        val screen = open(ChatId.UserChatId("bot-1"))
        val bar = screen.get().findViewById<ProgressBar>(R.id.chat_progress_bar)
        awaitUntil { starter.xmpp.isOnline(starter.backend.state.currentUserId) }
        // A progress_bar addon with value 40 should show the chat's progress bar at 40.
        bot.actions.sendMessage(me, false, OutgoingMessage("q-1", "Working", null, null, listOf(ChatStateAddon("progress_bar", "40")), null))
        val shown = awaitUntil { bar.isShown && bar.progress == 40 }
        // This message carries only a text_only_input addon; with no progress_bar addon the bar
        // should hide.
        bot.actions.sendMessage(me, false, OutgoingMessage("q-2", "Done", null, null, listOf(ChatStateAddon("text_only_input")), null))
        val gone = awaitUntil { !bar.isShown }
        screen.finish()
        bot.close()
        assertTrue("40 % shown", shown)
        assertTrue("hidden", gone)
    }

    // The open chat is the active chat; the sync is the only reader of it (no notification code reads it).
    @Test
    fun `the chat sync keeps the open chat's messages and drops a closed chat's`() {
        AppStarter(app, validatedNetwork = true).use { starter ->
            val open = ChatId.UserChatId("user-9")
            val closed = ChatId.UserChatId("user-8")
            starter.xmpp.addUser("user-9", "secret-user-9")
            val screen = open(open)
            awaitUntil { starter.xmpp.isOnline(starter.backend.state.currentUserId) }
            // The chat DAO from the app's own component, the same store the sync reads and prunes.
            val dao = provideChatComponent(app).chatDAO()
            // One cached message per chat, sent by that chat's user and with the user id as body,
            // so the bodies left show which chat kept its message.
            val cached = listOf(open, closed).map { Message(TRANSLATOR.getJIDForUserId(it.userId), stanzaId = "s-${it.userId}", body = it.userId) }
            dao.storeMessages(cached.toRealmModels(TRANSLATOR)).blockingAwait()
            // Starts the chat sync through the app's WorkUtil.
            ChatSyncWorker.Starter(provideUIComponent(app).workUtil()).start()
            val bodies = { listOf(open, closed).map { dao.getMessages(it, ChatsRealmType.MAIN).blockingGet().map { m -> m.body } } }
            // Index 1 is the closed chat; waits until it has no messages left.
            awaitUntil { bodies()[1].isEmpty() }
            val after = bodies()
            screen.finish()
            // The open chat keeps its user-9 message, the closed chat keeps nothing.
            assertEquals(listOf(listOf("user-9"), emptyList<String>()), after)
        }
    }
}
