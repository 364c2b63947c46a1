/*
 * Runs the own user's chat use cases from ChatGraph over a live XMPP connection, with a second
 * connected client as the sender. Three messages are sent to the own user.
 * ChatBootstrappingUseCase then loads them into the empty store, and MarkMessagesAsReadUseCase
 * reads them in a chosen order. Each step is checked from both sides: the local read flags and
 * unread marker, and the receipt states the sender's copy of the chat shows.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.ChatGraph
import ch.beekeeper.features.chat.ChatGraph.Companion.ME
import ch.beekeeper.features.chat.ChatGraph.Companion.OTHER
import ch.beekeeper.features.chat.ChatGraph.Companion.TRANSLATOR
import ch.beekeeper.features.chat.data.dbmodels.ChatMessageRealmModel
import ch.beekeeper.features.chat.ui.inbox.usecases.MarkChatAsReadUseCase
import ch.beekeeper.features.chat.usecases.unreadmarker.CheckIfCanUpdateUnreadMarkerUseCase
import ch.beekeeper.features.chat.usecases.unreadmarker.GetUnreadMarkerUseCase
import ch.beekeeper.features.chat.workers.sync.LoadingChatMonitor
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.MessageReceiptState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Over the XMPP stand-in: opening a chat never stored loads its newest messages; reading
 * them sends read markers, moves the unread marker, and the next opening starts where reading
 * stopped.
 */
@RunWith(RobolectricTestRunner::class)
class ChatReadingTest {
    private val graph = ChatGraph(RuntimeEnvironment.getApplication())
    private val chat = ChatId.UserChatId(OTHER)
    private val other = graph.client(OTHER)
    private val bootstrapping = ChatBootstrappingUseCase(
        graph.chatRepository, graph.connectionMonitor, graph.schedulers, graph.storeMessages, LoadingChatMonitor(),
        graph.unreadMarkerRepository, graph.fetchAndStoreUnreadMarker, GetUnreadMarkerUseCase(graph.unreadMarkerRepository),
    )
    private val markMessagesAsRead = MarkMessagesAsReadUseCase(
        graph.chatRepository, MarkChatAsReadUseCase(graph.chatRepository),
        CheckIfCanUpdateUnreadMarkerUseCase(graph.unreadMarkerRepository, graph.chatRepository), graph.updateUnreadMarker,
    )

    @Before
    fun connect() {
        graph.connect()
        other.connect()
    }

    @After
    fun close() = graph.close()

    /**
     * Sorted by creation time so the destructured one, two and three follow the send order.
     */
    private fun stored() = graph.chatRepository.getMessages(chat).blockingGet().sortedBy { it.created }

    /**
     * Blocks until the given messages are marked read for the own user.
     */
    private fun read(messages: List<ChatMessageRealmModel>) =
        markMessagesAsRead(MarkMessagesAsReadUseCase.Params(chat, messages, ME, hasUnreadMessages = true)).blockingAwait()

    /** The receipt states the sender's server copy of the chat shows. */
    private fun receiptsSeenByOther() =
        other.actions.fetchMessages(TRANSLATOR.getJIDForUserId(ME), false, 10).blockingGet()
            .sortedBy { it.created }.map { it.receiptState }

    @Test
    fun `opening loads the history, reading marks it read and the next opening starts at the unread messages`() {
        // Apart by a few milliseconds, so the server stamps them in order.
        listOf("One", "Two", "Three").forEach { other.send(ChatId.UserChatId(ME), it); Thread.sleep(5) }
        val end = System.currentTimeMillis() + 5_000
        // Polls without pause for up to 5 s until the sender's server copy holds all three
        // messages; check throws once that time has passed.
        while (receiptsSeenByOther().size < 3) check(System.currentTimeMillis() < end) { "messages not stored" }

        val opened = bootstrapping(ChatBootstrappingUseCase.Params(chat)).blockingGet()
        assertEquals(listOf("One", "Two", "Three"), stored().map { it.body })
        // Nothing has been read yet, so the marker carries no last read message.
        assertNull(opened.unreadMarker?.lastReadMessageStanzaId)

        // subList(1, 2) holds only Two.
        read(stored().subList(1, 2))
        val (one, two, three) = stored()
        // Reading Two marks neither One nor Three locally.
        assertEquals(listOf(false, true, false), listOf(one, two, three).map { it.isMarkedAsRead })
        assertEquals(two.stanzaId, graph.unreadMarker(chat))
        // The sender sees Two as fully read and the other two as not read.
        assertEquals(
            listOf(MessageReceiptState.NOT_READ, MessageReceiptState.FULLY_READ, MessageReceiptState.NOT_READ),
            receiptsSeenByOther(),
        )

        // The server keeps the marker: a fresh store learns it on the next opening.
        graph.unreadMarkerRepository.removeUnreadMarker(chat).blockingAwait()
        // After the local marker is removed, opening again yields Two, fetched back from the
        // server.
        assertEquals(two.stanzaId, bootstrapping(ChatBootstrappingUseCase.Params(chat)).blockingGet().unreadMarker?.lastReadMessageStanzaId)

        // Seeing the newest message reads the chat; an older one seen after it moves neither the
        // marker nor the server's read position back.
        read(listOf(three))
        read(listOf(one))
        // Reading One after Three left the marker at Three.
        assertEquals(three.stanzaId, graph.unreadMarker(chat))
        // The red dot count is zero once the newest message is read.
        assertEquals(0, graph.chatActions.fetchRedDot().blockingGet().count)
        assertEquals(List(3) { MessageReceiptState.FULLY_READ }, receiptsSeenByOther())
    }
}
