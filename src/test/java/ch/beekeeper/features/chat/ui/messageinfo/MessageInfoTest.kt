/*
 * Builds the message info screen model from real use cases over the chat graph and checks what it
 * shows. A group message goes to two members and one of them marks it read, then a direct message
 * goes unread. Each time the model is created with `info`, which starts loading at once. The test
 * then polls with `eventually` until the receipt lists are filled before reading
 * `currentViewState`. The graph is connected when the test object is built and closed after each
 * test.
 */
package ch.beekeeper.features.chat.ui.messageinfo

import ch.beekeeper.features.chat.ChatGraph
import ch.beekeeper.features.chat.ChatGraph.Companion.ME
import ch.beekeeper.features.chat.ChatGraph.Companion.OTHER
import ch.beekeeper.features.chat.ChatGraph.Companion.THIRD
import ch.beekeeper.features.chat.ChatGraph.Companion.TRANSLATOR
import ch.beekeeper.features.chat.ui.messageinfo.usecases.FetchMessageDetailsUseCase
import ch.beekeeper.features.chat.ui.messageinfo.usecases.GetOrFetchMessageUseCase
import ch.beekeeper.features.chat.ui.messageinfo.usecases.HideEmptyTabUseCase
import ch.beekeeper.features.chat.ui.messageinfo.viewmodels.MessageInfoViewModel
import ch.beekeeper.features.chat.workers.sync.ActiveChatMonitor
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.client.v2.APIManager
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.database.RealmTransactionHandler
import ch.beekeeper.sdk.core.domains.profiles.ProfileDAO
import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository
import ch.beekeeper.sdk.core.domains.profiles.ProfileServiceProvider
import ch.beekeeper.sdk.core.network.ConnectivityService
import ch.beekeeper.sdk.core.utils.Clock
import ch.beekeeper.sdk.ui.domains.profiles.usecases.ShowProfileUseCase
import ch.beekeeper.sdk.ui.domains.profiles.usecases.SimpleProfileLookupUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.BackendState.Profile

/** The info of one's own message lists who read it and who has not yet, from the server's receipts. */
@RunWith(RobolectricTestRunner::class)
class MessageInfoTest {
    private val context = RuntimeEnvironment.getApplication()
    private val graph = ChatGraph(context).connect()

    @After
    fun close() = graph.close()

    /**
     * Polls `condition` every 20 ms for up to 5 s. A condition that throws counts as not met, so
     * state that is still loading can be read without guards. Once the deadline passes, `check`
     * throws `IllegalStateException`; the condition's last check may fall just before the
     * deadline.
     */
    private fun eventually(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!runCatching(condition).getOrDefault(false)) {
            check(System.currentTimeMillis() < end) { "condition not met" }
            Thread.sleep(20)
        }
    }

    /**
     * A fresh profile repository is built on each call. `initialize` starts loading the message
     * and its receipts asynchronously, so callers must wait for the view state instead of reading
     * it right away.
     */
    private fun info(chat: ChatId, stanzaId: String): MessageInfoViewModel {
        val profiles = ProfileRepository(
            ProfileServiceProvider(APIManager(), graph.client),
            ProfileDAO(RealmFactory(context), RealmTransactionHandler(context)),
            Clock(),
        )
        return MessageInfoViewModel(
            context,
            GetOrFetchMessageUseCase(graph.chatRepository),
            FetchMessageDetailsUseCase(graph.chatRepository, SimpleProfileLookupUseCase(profiles, graph.schedulers)),
            HideEmptyTabUseCase(),
            ShowProfileUseCase(profiles),
            ConnectivityService(context),
            ActiveChatMonitor(graph.schedulers),
        ).apply { initialize(stanzaId, chat) }
    }

    @Test
    fun `the receivers of a group message are split into read and not yet read, and a one-to-one chat shows one tab`() {
        // The profiles must exist on the backend so that receipts can resolve display names, such
        // as "Olga" in the direct chat check.
        listOf(OTHER to "Olga", THIRD to "Theo").forEach { (id, name) -> graph.backend.state.addProfile(Profile(id, name)) }
        val team = ChatId.GroupChatId("g1")
        val teamJid = TRANSLATOR.getJIDForGroupChat("g1")
        // ME creates the group, so OTHER and THIRD are the receivers whose receipts the info
        // screen splits.
        graph.xmpp.createGroup("g1", "Team", ME, listOf(OTHER, THIRD))
        val other = graph.client(OTHER).connect()
        graph.me.send(team, "Hello team")
        // Only the newest single message is fetched (`true` marks a group chat), which is the one
        // just sent; its server stanza id is the key the info screen loads by.
        val sid = graph.chatActions.fetchMessages(teamJid, true, 1).blockingGet().single().stanzaId!!
        // The map pairs the stanza id with ME's JID as the message's sender, so the read receipt
        // goes back to ME.
        other.actions.markMessagesAsRead(teamJid, true, mapOf(sid to TRANSLATOR.getJIDForUserId(ME)), sid).blockingAwait()

        val group = info(team, sid)
        // Only the read list is waited on; the assertions below read the rest of the state as it
        // stands once that list has arrived.
        eventually { group.currentViewState.readMessageReceipts.data.isNotEmpty() }
        with(group.currentViewState) {
            assertEquals("Hello team", message.data.textLocalizable.localize(context).toString())
            assertEquals(listOf(OTHER), readMessageReceipts.data.map { it.userId })
            assertEquals(listOf(THIRD), unreadMessageReceipts.data.map { it.userId })
            // Each list has one entry, so both tabs show.
            assertEquals(listOf(true, true), listOf(readTabVisible, unreadTabVisible))
        }

        // One receiver who has not read the message yet: only the "not read" tab is shown.
        val chat = ChatId.UserChatId(OTHER)
        graph.me.send(chat, "Hi Olga")
        // `false` marks a one-to-one chat; the newest single message is "Hi Olga".
        val direct = info(chat, graph.chatActions.fetchMessages(TRANSLATOR.getJIDForUserId(OTHER), false, 1).blockingGet().single().stanzaId!!)
        eventually { direct.currentViewState.unreadMessageReceipts.data.isNotEmpty() }
        with(direct.currentViewState) {
            assertEquals(listOf("Olga"), unreadMessageReceipts.data.map { it.displayName.localize(context).toString() })
            // Nobody has read the message, so the read tab is hidden and only the unread tab
            // shows.
            assertEquals(listOf(false, true), listOf(readTabVisible, unreadTabVisible))
        }
    }
}
