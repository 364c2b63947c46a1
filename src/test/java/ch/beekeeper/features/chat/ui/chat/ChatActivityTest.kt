/*
 * Seeds three messages into the chat DAO of the app's own component, opens ChatActivity for that
 * chat and polls the main looper until the adapter holds all three. It then reads the message
 * texts of the laid-out children in child order, where the newest comes first. The screen is torn
 * down before the assertion.
 */
package ch.beekeeper.features.chat.ui.chat

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatComponent
import ch.beekeeper.features.chat.data.dbmodels.ChatMessageRealmModel
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.opus.AppStarter
import ch.beekeeper.sdk.core.preferences.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Date

/** The chat activity opened with a chat id shows that chat's stored messages, newest at the bottom. */
@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {

    @Test
    fun `opening a chat shows its messages`() {
        val app = RuntimeEnvironment.getApplication()
        // me is the signed-in user id, read after AppStarter has run. It becomes the sender of m2,
        // so the chat holds one own message among the other user's.
        AppStarter(app).use { test(app, UserPreferences(app).userId) }
    }

    private fun test(app: Application, me: String) {
        val chat = ChatId.UserChatId("other")
        // created is minute * 60_000 ms, so m1 to m3 are one minute apart in that order.
        fun message(stanzaId: String, sender: String, minute: Int) = ChatMessageRealmModel(
            serializedMessageId = MessageId(chat, stanzaId, null).serialized, serializedChatId = chat.toString(),
            stanzaId = stanzaId, body = "text $stanzaId", senderUserId = sender, created = Date(minute * 60_000L),
        )
        // The DAO comes from provideChatComponent, so the activity reads the same store the
        // messages were written to.
        provideChatComponent(app).chatDAO()
            .storeMessages(listOf(message("m1", "other", 1), message("m2", me, 2), message("m3", "other", 3)))
            .blockingAwait()

        val screen = Robolectric.buildActivity(ChatActivity::class.java, ChatActivity.IntentBuilder(chat).build(app)).setup()
        val activity = screen.get()
        val list = activity.findViewById<RecyclerView>(R.id.items_list)
        val end = System.currentTimeMillis() + 5_000
        // Waits up to 5 seconds in 50 ms looper steps, since the messages load asynchronously.
        while ((list.adapter?.itemCount ?: 0) < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        // Children without a message text view yield null and are left out.
        val texts = (0 until list.childCount).mapNotNull {
            list.getChildAt(it).findViewById<TextView>(R.id.message_text_content)?.text?.toString()
        }
        // The next test's app must not start in the foreground with this screen still open.
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Child index 0 holds the newest message, so the order is m3, m2, m1.
        assertEquals(listOf("text m3", "text m2", "text m1"), texts)
    }
}
