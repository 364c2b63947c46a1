/*
 * Opens the chat screen under Robolectric against a ChatGraph, with the chat first seeded by an
 * incoming message that is fetched and stored. The test then types into the bar, waits for the
 * repository to hold that text as the chat's draft, presses send and checks the outgoing queue and
 * the emptied input. The screen stores and sends asynchronously, so each step is followed by
 * polling through `until`.
 */
package ch.beekeeper.features.chat.ui.chat.send

import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import ch.beekeeper.features.chat.ChatGraph
import ch.beekeeper.features.chat.ChatGraph.Companion.ME
import ch.beekeeper.features.chat.ChatGraph.Companion.OTHER
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.ui.chat.ChatActivity
import ch.beekeeper.features.chat.usecases.messages.StoreMessagesUseCase
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** From the chat screen: text typed in its bar is kept as the chat's draft and sent as a message. */
@RunWith(RobolectricTestRunner::class)
class ChatScreenSendTest {
    private val context = RuntimeEnvironment.getApplication()
    private val graph = ChatGraph(context)
    private val chat = ChatId.UserChatId(OTHER)

    @After
    fun close() = graph.close()

    /**
     * Each round runs 100 ms of main-looper time and then sleeps 50 ms of real time, so work on
     * other threads can progress too. With 100 rounds that is 10 s of looper time; the final check
     * makes a miss fail with "timed out".
     */
    private fun until(check: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (check()) return
            Thread.sleep(50)
        }
        assertTrue("timed out", check())
    }

    @Test
    fun `text typed in the chat screen is kept as the draft, then sent and the bar emptied`() {
        graph.configRepository.getCurrentUser().blockingGet()
        // A chat with stored messages opens while the screen's own session is offline.
        graph.connect().client(OTHER).connect().send(ChatId.UserChatId(ME), "Hi")
        // Fetches up to 10 messages for the chat and stores them, so the screen opens on an
        // existing history.
        graph.chatRepository.fetchMessages(chat, 10)
            .flatMapCompletable { graph.storeMessages(StoreMessagesUseCase.Params(it)) }.blockingAwait()
        val screen = Robolectric.buildActivity(ChatActivity::class.java, ChatActivity.IntentBuilder(chat).build(context)).setup()
        val input = screen.get().findViewById<EditText>(R.id.message_input)
        input.setText("Hello there")
        // An error from reading the draft counts as empty text, so polling goes on rather than
        // failing.
        until { graph.chatRepository.getMessageDraft(chat).map { it.messageBody }.onErrorReturnItem("").blockingGet() == "Hello there" }

        // The send action of the keyboard is the path that sends, not a button tap.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        until { graph.chatRepository.getOutgoingMessages(chat).blockingGet().isNotEmpty() }
        assertEquals(listOf("Hello there"), graph.chatRepository.getOutgoingMessages(chat).blockingGet().map { it.body })
        // The bar is cleared once the message is queued.
        assertEquals("", input.text.toString())
    }
}
