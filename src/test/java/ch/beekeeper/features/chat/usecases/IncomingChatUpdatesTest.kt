/*
 * Runs what one user's session delivers through the same store-then-process chain the app uses and
 * checks the inbox row, red dot, unread marker and stored messages. `receive` captures the next
 * incoming message, stores it and then processes it, and returns it so its stanza id can be used
 * later. The second test wires the chat event handler and the read-update use case to the live
 * streams, so its checks poll with `eventually`. The third test covers detached message copies,
 * taken from the cache or from the server depending on a maximum age. The graph and OTHER's client
 * are built with the object but connected only in `connect`.
 */
package ch.beekeeper.features.chat.usecases

import ch.beekeeper.features.chat.ChatGraph
import ch.beekeeper.features.chat.ChatGraph.Companion.ME
import ch.beekeeper.features.chat.ChatGraph.Companion.OTHER
import ch.beekeeper.features.chat.ChatGraph.Companion.TRANSLATOR
import ch.beekeeper.features.chat.data.ChatsRealmType
import ch.beekeeper.features.chat.usecases.messages.ProcessIncomingMessageUseCase
import ch.beekeeper.features.chat.usecases.messages.StoreMessagesUseCase
import ch.beekeeper.features.chat.usecases.unreadmarker.UpdateUnreadMarkerUseCase
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.Message
import ch.beekeeper.features.chat.xmpp.usecases.DeleteGroupChatUseCase
import ch.beekeeper.features.chat.xmpp.usecases.HandleChatEventUseCase
import ch.beekeeper.features.chat.xmpp.usecases.OnAddedToGroupChatUseCase
import ch.beekeeper.features.chat.xmpp.usecases.ReplaceMessageWithTombstoneUseCase
import ch.beekeeper.features.chat.xmpp.usecases.UpdateMessageMarkAsReadUseCase
import ch.beekeeper.features.chat.xmpp.usecases.UpdateRedDotUseCase
import ch.beekeeper.sdk.core.preferences.UserPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days

/** What the session delivers is stored and applied, chained as XMPPSessionService chains it; also the detached copies of messages. */
@RunWith(RobolectricTestRunner::class)
class IncomingChatUpdatesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val graph = ChatGraph(context)
    private val chat = ChatId.UserChatId(OTHER)
    private val toMe = ChatId.UserChatId(ME)
    /**
     * OTHER's client is created before the graph connects and is connected together with it in
     * `connect`.
     */
    private val other = graph.client(OTHER)

    @Before
    fun connect() {
        graph.connect()
        other.connect()
    }

    @After
    fun close() = graph.close()

    /** Each incoming message is stored, then processed. */
    private fun receive(action: () -> Unit): Message {
        val incoming = graph.me.manager.incomingMessages.test()
        action()
        val message = incoming.awaitCount(1).values().first()
        incoming.dispose()
        graph.storeMessages(StoreMessagesUseCase.Params(listOf(message), areNewMessages = true))
            .andThen(graph.processIncomingMessage(ProcessIncomingMessageUseCase.Params(message)))
            .blockingAwait()
        return message
    }

    private fun inboxItem(chatId: ChatId = chat) = graph.chatRepository.getInboxItem(chatId).blockingGet()

    /**
     * Polls every 20 ms for up to 5 s and treats a throwing condition as not met, for example a
     * lookup of a row that is not stored yet.
     */
    private fun eventually(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!runCatching(condition).getOrDefault(false)) {
            check(System.currentTimeMillis() < end) { "condition not met" }
            Thread.sleep(20)
        }
    }

    @Test
    fun `a received message is stored and the inbox row, red dot and unread marker follow`() {
        val hello = receive { other.send(toMe, "Hello") }

        assertEquals(listOf("Hello"), graph.chatRepository.getMessages(chat).blockingGet().map { it.body })
        // One message from OTHER, so the inbox row shows it with an unread count of 1.
        assertEquals(listOf("Hello", 1, hello.stanzaId), inboxItem().let { listOf(it.messageBody, it.unreadMessageCount, it.messageStanzaId) })
        assertEquals(1, graph.redDot)
        // Nothing has been read yet, so the chat has no unread marker.
        assertNull(graph.unreadMarker(chat))

        // The user's own answer, echoed by the server, means the chat is read up to it.
        val answer = receive { graph.me.send(chat, "Hi there") }
        assertEquals(listOf("Hi there", 0), inboxItem().let { listOf(it.messageBody, it.unreadMessageCount) })
        assertEquals(0, graph.redDot)
        assertEquals(answer.stanzaId, graph.unreadMarker(chat))
        // The marker only moves forward.
        graph.updateUnreadMarker(UpdateUnreadMarkerUseCase.Params(chat, hello.stanzaId!!)).blockingAwait()
        assertEquals(answer.stanzaId, graph.unreadMarker(chat))

        // A new message brings an archived chat back to the inbox, unread.
        graph.chatRepository.archiveChats(true, listOf(chat)).blockingAwait()
        assertTrue(inboxItem().isArchived)
        receive { other.send(toMe, "Still there?") }
        assertEquals(listOf(false, 1), inboxItem().let { listOf(it.isArchived, it.unreadMessageCount) })
        assertEquals(1, graph.redDot)
    }

    @Test
    fun `server pushes mark messages read, move the red dot, leave tombstones and change group chats`() {
        // The chat event handler is wired as in the app. `UserPreferences` gets ME as its user id,
        // so the handler can tell events about the current user.
        val handleChatEvent = HandleChatEventUseCase(
            graph.chatRepository,
            graph.groupChatRepository,
            UpdateRedDotUseCase(graph.redDotRepository),
            ReplaceMessageWithTombstoneUseCase(graph.chatRepository),
            DeleteGroupChatUseCase(graph.chatRepository, graph.groupChatRepository, graph.unreadMarkerRepository),
            UserPreferences(context).apply { userId = ME },
            OnAddedToGroupChatUseCase(graph.groupChatRepository, graph.fetchAndStoreUnreadMarker),
        )
        val updateMessageMarkAsRead = UpdateMessageMarkAsReadUseCase(graph.chatRepository, graph.fetchRedDot, graph.updateUnreadMarker)
        // `concatMapCompletable` handles one event at a time in arrival order. The next event
        // starts only after the previous completable finishes.
        graph.chatActions.events.concatMapCompletable { handleChatEvent(it) }.subscribe()
        // Read updates pushed by the server for ME's sessions mark the stored message read,
        // refresh the red dot and move the unread marker.
        graph.me.manager.messageMarkedAsReadUpdates
            .concatMapCompletable { updateMessageMarkAsRead(UpdateMessageMarkAsReadUseCase.Params(it.stanzaId)) }
            .subscribe()

        val hello = receive { other.send(toMe, "Hello") }.stanzaId!!
        assertEquals(1, graph.redDot)
        // Read on another device: the server tells every session of the user.
        val otherJid = TRANSLATOR.getJIDForUserId(OTHER)
        // ME marks OTHER's message read directly on the server, and the map names OTHER as its
        // sender. The local effects appear only through the pushed update, hence the polling.
        graph.chatActions.markMessagesAsRead(otherJid, false, mapOf(hello to otherJid), hello).blockingAwait()
        eventually { graph.chatRepository.getMessageByStanzaId(hello).blockingGet().isMarkedAsRead }
        eventually { graph.unreadMarker(chat) == hello && graph.redDot == 0 }

        // OTHER deletes the message in its chat with ME; the pushed event turns ME's stored copy
        // and the inbox row into a deleted message.
        other.actions.deleteMessage(TRANSLATOR.getJIDForUserId(ME), false, hello).blockingAwait()
        eventually { graph.chatRepository.getMessageByStanzaId(hello).blockingGet().isDeleted && inboxItem().messageIsDeleted }

        val team = ChatId.GroupChatId("g1")
        // The backend knows the group, so the handler can fetch it when ME is added.
        graph.backend.state.addGroupChat("Team", mapOf(ME to "member", OTHER to "admin"), id = team.groupChatId)
        graph.xmpp.createGroup(team.groupChatId, "Team", OTHER, listOf(ME))
        eventually { graph.groupChatRepository.getGroupChat("g1").blockingGet().title == "Team" }
        // Being added also fetches and stores the group's unread marker.
        eventually { graph.unreadMarkerRepository.getUnreadMarker(team).blockingGet() != null }

        graph.xmpp.updateGroup(team.groupChatId, OTHER, title = "Team 2")
        eventually { graph.groupChatRepository.getGroupChat("g1").blockingGet().title == "Team 2" }

        // OTHER removes ME, so the local group chat and its unread marker are deleted.
        graph.xmpp.removeGroupMember(team.groupChatId, OTHER, ME)
        // `getGroupChat` fails once the group is gone. The error maps to `true` and a found group
        // to `false`, so the poll ends only after deletion.
        eventually { graph.groupChatRepository.getGroupChat("g1").map { false }.onErrorReturnItem(true).blockingGet() }
        eventually { graph.unreadMarkerRepository.getUnreadMarker(team).blockingGet() == null }
    }

    @Test
    fun `a detached copy comes from the cache while fresh and from the server once outdated`() {
        val hello = receive { other.send(toMe, "Hello") }
        val bye = receive { other.send(toMe, "Bye") }
        // Only the local copy of `hello` is edited; the server still has "Hello".
        graph.chatRepository.updateMessageIfExists(hello.copy(body = "Edited here")).blockingAwait()

        // Outdated: fetched again, which also brings back the server's text.
        graph.chatRepository.fetchAndStoreDetachedMessagesIfNeeded(chat, setOf(hello.stanzaId!!), Duration.ZERO).blockingAwait()
        assertEquals(listOf("Hello"), graph.chatRepository.getMessages(chat, ChatsRealmType.DETACHED_MESSAGES).blockingGet().map { it.body })

        // Fresh: copied without asking the server, so it works without a connection.
        graph.chatActions.disconnect()
        // A maximum age of one day makes the stored `bye` fresh. It is copied locally, which
        // succeeds even though the connection was just dropped.
        graph.chatRepository.fetchAndStoreDetachedMessagesIfNeeded(chat, setOf(bye.stanzaId!!), 1.days).blockingAwait()
        assertEquals(
            listOf("Hello", "Bye"),
            graph.chatRepository.getMessages(chat, ChatsRealmType.DETACHED_MESSAGES).blockingGet().map { it.body },
        )
    }
}
