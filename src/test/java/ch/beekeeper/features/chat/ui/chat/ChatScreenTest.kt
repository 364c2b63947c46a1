/*
 * Drives ChatActivity under Robolectric inside the app that AppStarter builds. Another user acts
 * through an XMPP client connected to the same server. Results are read off the screen's
 * RecyclerView and its dialogs. withChat opens the screen and always tears it down afterwards.
 * withChatFromOther first has user-2 send a message, so the chat opens with it already there.
 * texts, longPress and chooseInMenu work only on laid-out rows and the latest AlertDialog, so each
 * test waits for the text it needs before touching it. Server-side effects are checked from the
 * other client or from the app's chat DAO.
 */
package ch.beekeeper.features.chat.ui.chat

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import ch.beekeeper.features.chat.ChatGraph.Client
import ch.beekeeper.features.chat.ChatGraph.Companion.TRANSLATOR
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatComponent
import ch.beekeeper.features.chat.ui.chat.models.MessageListItem
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.MessageReceiptState
import ch.beekeeper.features.chat.xmpp.dto.TypingNotification
import ch.beekeeper.opus.AppStarter
import ch.beekeeper.sdk.ui.adapters.DiffAdapter
import org.jivesoftware.smackx.chatstates.ChatState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendState.Profile
import java.time.Duration
import java.util.Locale

/** Paging, read receipts, typing, the length check, copy and translation from the chat screen through the app's own graph, the other user a client of the XMPP stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Waits up to 15 seconds for check and returns whether it became true; assertions wrap it so a
     * timeout fails the test.
     */
    private fun awaitUntil(check: () -> Boolean) = ch.beekeeper.opus.awaitUntil(timeoutMs = 15_000, check = check)

    /** Opens [chat]'s screen, runs [test] on its list, closes it. */
    private fun withChat(chat: ChatId, test: (RecyclerView) -> Unit) {
        // setup brings the activity to resumed, so its views are laid out before test runs.
        val screen = Robolectric.buildActivity(ChatActivity::class.java, ChatActivity.IntentBuilder(chat).build(app)).setup()
        // The finally block tears the screen down even when test throws, so a failed assertion
        // leaves no bound session for the next test.
        try {
            test(screen.get().findViewById(R.id.items_list))
        } finally {
            // The process goes to the background, so the next test's app starts with no session bound.
            screen.pause().stop().destroy()
            // A simulated second of main-looper work lets teardown callbacks finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
    }

    /** The chat with user-2 opened after user-2 sent [body] to the signed-in user. */
    private fun withChatFromOther(starter: AppStarter, body: String, test: (RecyclerView, Client) -> Unit) {
        // Registers user-2 on the XMPP server and connects it as its own client.
        val other = Client(starter.xmpp.apply { addUser("user-2", "secret-user-2") }, "user-2").connect()
        // Sent before the screen opens, so the chat loads the message as existing history.
        other.send(ChatId.UserChatId(starter.backend.state.currentUserId), body)
        withChat(ChatId.UserChatId("user-2")) { test(it, other) }
        // Closed after the screen has been torn down.
        other.close()
    }

    /**
     * Text of each laid-out message row; rows without a message_text_content view are skipped, and
     * rows scrolled off screen are not counted.
     */
    private fun RecyclerView.texts() = (0 until childCount).mapNotNull {
        getChildAt(it).findViewById<TextView>(R.id.message_text_content)?.text?.toString()
    }

    /**
     * Long-presses the first laid-out row whose text equals text; first throws when no such row is
     * on screen, so callers wait for the text beforehand.
     */
    private fun RecyclerView.longPress(text: String) =
        (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.message_text_content) }
            .first { it?.text?.toString() == text }.performLongClick()

    /**
     * Clicks the entry of the latest AlertDialog whose adapter item's toString equals title, and
     * returns that dialog so a caller can tell a later dialog from it.
     */
    private fun chooseInMenu(title: String) = (ShadowDialog.getLatestDialog() as AlertDialog).also { menu ->
        val items = menu.listView
        val index = (0 until items.adapter.count).first { items.adapter.getItem(it).toString() == title }
        items.performItemClick(null, index, index.toLong())
    }

    @Test
    fun `scrolling the list to the top loads the older messages`() = AppStarter(app).use { starter ->
        // Sent to the group before the signed-in user joined it: only the server has them.
        val other = Client(starter.xmpp.apply { addUser("user-2", "secret-user-2") }, "user-2").connect()
        starter.xmpp.createGroup("g1", "Team", "user-2", listOf("user-3"))
        // 60 messages, n1 to n60, more than the screen shows at first, so the oldest ones need
        // further pages.
        repeat(60) { other.send(ChatId.GroupChatId("g1"), "n${it + 1}"); Thread.sleep(3) }
        starter.xmpp.addGroupMember("g1", "user-2", starter.backend.state.currentUserId)
        withChat(ChatId.GroupChatId("g1")) { list ->
            awaitUntil { "n60" in list.texts() }
            // The first page's item count, the baseline the next page must exceed.
            val firstPage = list.adapter!!.itemCount
            // Scrolled up as a finger would (towards older messages: the layout is reversed).
            list.scrollBy(0, -100_000)
            // A grown item count means an older page has arrived.
            awaitUntil { list.adapter!!.itemCount > firstPage }
            // A second scroll reaches the new top, so loading can go on until n1 is listed.
            list.scrollBy(0, -100_000)
            assertTrue("oldest shown", awaitUntil { "n1" in list.texts() })
            assertTrue(list.adapter!!.itemCount > firstPage)
        }
        other.close()
    }

    @Test
    fun `an unread message seen on opening is marked read on the server`() = AppStarter(app).use { starter ->
        val me = TRANSLATOR.getJIDForUserId(starter.backend.state.currentUserId)
        withChatFromOther(starter, "Unread") { list, other ->
            val receipts = { other.actions.fetchMessages(me, false, 10).blockingGet().map { it.receiptState } }
            awaitUntil { "Unread" in list.texts() }
            // The chat holds one message, and it must reach FULLY_READ.
            assertTrue("read receipt", awaitUntil { receipts() == listOf(MessageReceiptState.FULLY_READ) })
        }
    }

    @Test
    fun `copy from the long-press menu puts the message text on the clipboard`() = AppStarter(app).use { starter ->
        withChatFromOther(starter, "Copy me") { list, _ ->
            awaitUntil { "Copy me" in list.texts() }
            list.longPress("Copy me")
            // The long-press menu is a dialog that shows asynchronously.
            awaitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            chooseInMenu("Copy")
            val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            assertEquals("Copy me", clipboard.primaryClip?.getItemAt(0)?.text?.toString())
        }
    }

    @Test
    fun `translate asks for consent, shows the translation, and show original brings the text back`() = AppStarter(app).use { starter ->
        withChatFromOther(starter, "Hello") { list, other ->
            awaitUntil { "Hello" in list.texts() }
            // Fetches the last message as user-2's client sees it, to learn the stanza id the
            // server gave it.
            val stanzaId = other.actions.fetchMessages(TRANSLATOR.getJIDForUserId(starter.backend.state.currentUserId), false, 1)
                .blockingGet().single().stanzaId!!
            // The backend will return Hallo for that stanza in the device's language.
            starter.backend.state.translations[stanzaId] = mutableMapOf(Locale.getDefault().language to "Hallo")
            list.longPress("Hello")
            awaitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            // Kept so the consent dialog that follows can be told apart from this menu.
            val menu = chooseInMenu("Translate")
            // Waits for a new dialog, the translation consent, whose positive button accepts it.
            awaitUntil { ShadowDialog.getLatestDialog().let { it != menu && it.isShowing } }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            assertTrue("translated", awaitUntil { "Hallo" in list.texts() })
            // The translation replaces the original text instead of adding a row.
            assertEquals(listOf("Hallo"), list.texts())
            list.longPress("Hallo")
            awaitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            // Show original removes the translation, so the original text returns.
            chooseInMenu("Show original")
            assertTrue("original", awaitUntil { "Hello" in list.texts() })
        }
    }

    @Test
    fun `typing in the bar reaches the other user, their typing shows in the list until they pause, and a too long text is not sent`() = AppStarter(app).use { starter ->
        val me = TRANSLATOR.getJIDForUserId(starter.backend.state.currentUserId)
        starter.backend.state.addProfile(Profile("user-2", "Olga Berg"))
        val other = Client(starter.xmpp.apply { addUser("user-2", "secret-user-2") }, "user-2").connect()
        // Records every typing notification user-2's client receives from here on.
        val received = other.actions.typingNotifications.test()
        withChat(ChatId.UserChatId("user-2")) { list ->
            awaitUntil { starter.xmpp.isOnline(starter.backend.state.currentUserId) }
            // Typing into the bar should send a composing state to user-2.
            list.rootView.findViewById<EditText>(R.id.message_input).setText("Hi")
            val composing = listOf(TypingNotification.UserChatTypingNotification(me, ChatState.composing))
            // Only the latest notification is compared; lastOrNull stays null until one arrives.
            assertTrue("composing sent", awaitUntil { received.values().lastOrNull()?.list == composing })

            // True while the adapter's items include a typing row; it reads the items, not the
            // laid-out views.
            val typingRow = { (list.adapter as DiffAdapter<*>).items.any { it is MessageListItem.TypingMessage } }
            // user-2 starts composing towards the signed-in user.
            other.actions.sendTypingNotification(TypingNotification.create(ChatState.composing, me, null)).blockingAwait()
            assertTrue("typing row shown", awaitUntil(typingRow))
            // A paused state should remove the typing row.
            other.actions.sendTypingNotification(TypingNotification.create(ChatState.paused, me, null)).blockingAwait()
            assertTrue("typing row gone", awaitUntil { !typingRow() })

            // Too long: the error shows, the button is disabled, and the keyboard's send action sends nothing.
            val input = list.rootView.findViewById<EditText>(R.id.message_input).apply { setText("a".repeat(5001)) }
            // The error bar appears once the screen has checked the 5001-character text.
            awaitUntil { list.rootView.findViewById<View>(R.id.error_bar_view).isShown }
            // Fires the keyboard's send action directly, which does not go through the disabled
            // button.
            input.onEditorAction(EditorInfo.IME_ACTION_SEND)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertFalse("send enabled", list.rootView.findViewById<View>(R.id.send_button).isEnabled)
            // Nothing was queued as outgoing for the chat, so nothing was sent.
            assertEquals(0, provideChatComponent(app).chatDAO().getOutgoingMessages(ChatId.UserChatId("user-2")).blockingGet().size)
        }
        other.close()
    }
}
