/*
 * Registers the chat routes on a fresh BeekeeperRouter and checks each kind of chat link against
 * the screen it should open. Both sides are reduced by screen to the target class name and the
 * extras. A routed intent therefore matches when it carries exactly what the screen's own
 * IntentBuilder puts in. Links that fit no route must resolve to no intent.
 */
package ch.beekeeper.features.chat.routing

import android.content.Intent
import android.net.Uri
import ch.beekeeper.features.chat.extensions.getUrl
import ch.beekeeper.features.chat.ui.chat.ChatActivity
import ch.beekeeper.features.chat.ui.chat.usecases.CreateTaskLinkUseCase
import ch.beekeeper.features.chat.ui.chatdetails.ChatDetailsActivity
import ch.beekeeper.features.chat.ui.messageinfo.MessageInfoActivity
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.routing.BeekeeperRouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ch.beekeeper.sdk.core.utils.UrlRepository as SdkUrlRepository

/** The chat links registered at start open their screens through the app's router. */
@RunWith(RobolectricTestRunner::class)
class RoutingInitializerTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Turns an intent into its component class name and a map of its extras, so two intents
     * compare by value. A null intent gives null to null.
     */
    private fun Intent?.screen() = this?.component?.className to this?.extras?.let { b -> b.keySet().associateWith { b.get(it) } }

    @Test
    fun `chat, message, message info and group chat details links open their screens, other links nothing`() {
        val router = BeekeeperRouter()
        // The router is set before initialize, since the routes are registered on it.
        RoutingInitializer().apply { this.router = router }.initialize()
        fun route(uri: Uri) = router.route(context, uri).screen()

        // The space in the group id means the link must carry it through URI encoding and still
        // yield the same extras.
        val group = ChatId.GroupChatId("team 1")
        val user = ChatId.UserChatId("user-2")
        assertEquals(ChatActivity.IntentBuilder(group).build(context).screen(), route(getUrl(group)))
        assertEquals(ChatActivity.IntentBuilder(user).build(context).screen(), route(getUrl(user)))
        // A task's link to a message opens the chat at that message.
        val link = { chat: ChatId, id: String -> Uri.parse(CreateTaskLinkUseCase()(CreateTaskLinkUseCase.Params(chat, id))) }
        assertEquals(ChatActivity.IntentBuilder(group).messageStanzaId("m-5").build(context).screen(), route(link(group, "m-5")))
        assertEquals(ChatActivity.IntentBuilder(user).messageStanzaId("m-6").build(context).screen(), route(link(user, "m-6")))
        assertEquals(
            MessageInfoActivity.IntentBuilder(group, "m-7").build(context).screen(),
            route(UrlRepository.chatMessageInfoUrl(group, "m-7")),
        )
        assertEquals(
            MessageInfoActivity.IntentBuilder(user, "m-8").build(context).screen(),
            route(UrlRepository.chatMessageInfoUrl(user, "m-8")),
        )
        // The details route takes the group chat id as a plain string rather than a ChatId.
        assertEquals(
            ChatDetailsActivity.IntentBuilder("team-1").build(context).screen(),
            route(Uri.parse(SdkUrlRepository.groupChatDetailsUrl("team-1"))),
        )
        // These near misses each return no intent: a missing or unknown segment, a truncated
        // message path and a different scheme.
        listOf("app://chats/users", "app://chats/others/u", "app://chats/others/u/messages/m/info", "app://chats/users/u/messages", "beekeeper://chats/users/u")
            .forEach { assertEquals(null to null, route(Uri.parse(it))) }
    }
}
