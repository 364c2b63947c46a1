/*
 * Starts an in-process XMPP server on localhost with users alice and bob, and gives each user a
 * `Client` that bundles a session, a chat manager and the chat actions. Tests drive the actions of
 * one client and watch the other's manager streams or query results. They cover delivery and echo,
 * inbox, archive and mute, paging, read receipts, typing, group events, and authentication
 * failures. Every client created through `client` is recorded, so teardown can destroy its manager
 * and disconnect its session before the server closes.
 */
package ch.beekeeper.features.chat.xmpp

import android.net.Uri
import ch.beekeeper.features.chat.xmpp.dto.ChatEvent
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.ChatStateAddon
import ch.beekeeper.features.chat.xmpp.dto.ConversationState
import ch.beekeeper.features.chat.xmpp.dto.JID
import ch.beekeeper.features.chat.xmpp.dto.MessageReceiptState
import ch.beekeeper.features.chat.xmpp.dto.MessageReceiptStateUpdate
import ch.beekeeper.features.chat.xmpp.dto.OutgoingMessage
import ch.beekeeper.features.chat.xmpp.dto.RedDot
import ch.beekeeper.features.chat.xmpp.dto.TypingNotification
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import org.jivesoftware.smack.ReconnectionManager
import org.jivesoftware.smackx.chatstates.ChatState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import xmppserver.XmppServer
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.hours

/**
 * The chat actions of two users, each over its own session, against the chat server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ChatSessionTest {

    private val server = XmppServer("localhost")
    /**
     * `%s` is replaced by a user id for one-to-one chats or a group id for group chats, so "team"
     * maps to the muclight subdomain.
     */
    private val translator = JIDTranslator("%s@localhost", "%s@muclight.localhost")
    private val aliceJid = JID("alice", "localhost")
    private val bobJid = JID("bob", "localhost")
    private val clients = mutableListOf<Client>()
    private lateinit var alice: Client
    private lateinit var bob: Client

    /**
     * The default secret matches the one each user is registered with in `setUp`, so only a
     * deliberately different secret is refused.
     */
    private inner class Client(name: String, secret: String = "secret-$name") {
        val session = XMPPSession("127.0.0.1", server.port, "localhost", name, secret, requiresSSL = false)
        val manager = ChatManagerImpl(SchedulerProvider(), session)
        val actions = ChatActions(ChatEventHandler(), SchedulerProvider())

        /**
         * The session must be connected before the actions are bound to its manager and JID.
         */
        fun connect() = apply {
            session.connect()
            actions.connect(manager, session.jid, translator)
        }
    }

    /**
     * Clients made here are added to `clients`, including ones built inside tests, so `tearDown`
     * releases them all.
     */
    private fun client(name: String, secret: String = "secret-$name") = Client(name, secret).also { clients += it }

    @Before
    fun setUp() {
        server.start()
        server.addUser("alice", "secret-alice")
        server.addUser("bob", "secret-bob")
        alice = client("alice").connect()
        bob = client("bob").connect()
    }

    @After
    fun tearDown() {
        clients.forEach { it.manager.destroy(); it.session.disconnect() }
        server.close()
    }

    /**
     * Only the query id and body are set; the other message parts are null.
     */
    private fun send(from: Client, to: JID, queryId: String, body: String, isGroupChat: Boolean = false) =
        from.actions.sendMessage(to, isGroupChat, OutgoingMessage(queryId, body, null, null, null, null))

    @Test
    fun `a message sent by one user reaches the other, is stored, and shows in the inbox`() {
        // Both streams are subscribed before sending, so the delivery and the sender's echo are
        // captured.
        val bobReceives = bob.manager.incomingMessages.test()
        val aliceEcho = alice.manager.incomingMessages.test()

        send(alice, bobJid, "q1", "Hello Bob")

        val received = bobReceives.awaitCount(1).values().single()
        assertEquals("Hello Bob", received.body)
        // In a one-to-one chat, the receiver sees the sender's JID as both the chat and the
        // sender.
        assertEquals(aliceJid, received.chat)
        assertEquals(aliceJid, received.sender)
        // The sender's own copy carries the query id of its outgoing message and the chat it went to.
        val echo = aliceEcho.awaitCount(1).values().single()
        assertEquals("q1", echo.queryId)
        assertEquals(bobJid, echo.chat)
        // The echo and the delivery share one server stanza id.
        assertEquals(received.stanzaId, echo.stanzaId)

        // `false` marks a one-to-one chat and 10 is the page size.
        val stored = bob.actions.fetchMessages(aliceJid, false, 10).blockingGet()
        assertEquals(listOf(received.stanzaId), stored.map { it.stanzaId })
        val inbox = bob.actions.fetchInbox(archive = false).blockingGet().single()
        assertEquals(aliceJid, inbox.jid)
        assertEquals(1, inbox.unreadMessageCount)
        assertEquals("Hello Bob", inbox.message?.body)
        assertEquals(RedDot(1), bob.actions.fetchRedDot().blockingGet())

        // Archived chats leave the inbox for the archive; a new message brings them back.
        val bobUpdates = bob.manager.inboxItemUpdates.test()
        bob.actions.archiveChats(true, listOf(aliceJid)).blockingAwait()
        assertTrue(bobUpdates.awaitCount(1).values().single().archive)
        assertTrue(bob.actions.fetchInbox(archive = false).blockingGet().isEmpty())
        assertEquals(listOf(aliceJid), bob.actions.fetchInbox(archive = true).blockingGet().map { it.jid })
        send(alice, bobJid, "q2", "Still there?")
        // The new message puts the chat back in the inbox.
        assertEquals(listOf(aliceJid), bob.actions.fetchInbox(archive = false).blockingGet().map { it.jid })

        // Muting for a while sets the end of muting; muting for no duration unmutes.
        bob.actions.muteChats(1.hours, listOf(aliceJid)).blockingAwait()
        assertTrue(bob.actions.fetchConversationState(aliceJid).blockingGet().mutedUntil!!.after(Date()))
        bob.actions.muteChats(null, listOf(aliceJid)).blockingAwait()
        // Unmuting clears `mutedUntil`; the chat is neither archived nor read.
        assertEquals(ConversationState(archived = false, mutedUntil = null, read = false), bob.actions.fetchConversationState(aliceJid).blockingGet())

        // Older pages: before a message, and from a message on.
        val second = bob.actions.fetchMessages(aliceJid, false, 1).blockingGet().single()
        val before = bob.actions.fetchMessagesBefore(aliceJid, false, 10, second.stanzaId).blockingGet()
        // Only the first message lies before it, and `hasMore` is false because the history ends
        // there.
        assertEquals(listOf(received.stanzaId) to false, before.data.map { it.stanzaId } to before.hasMore)
        val from = bob.actions.fetchMessagesFrom(aliceJid, false, 10, received.stanzaId).blockingGet()
        // Paging from a message includes that message itself, then the newer ones in order.
        assertEquals(listOf(received.stanzaId, second.stanzaId), from.data.map { it.stanzaId })
    }

    @Test
    fun `reading a message sends the receipt to its sender and keeps the unread marker`() {
        val bobReceives = bob.manager.incomingMessages.test()
        val aliceReceipts = alice.manager.messageReceiptStateUpdates.test()
        val bobMarked = bob.manager.messageMarkedAsReadUpdates.test()
        send(alice, bobJid, "q1", "Read me")
        val sid = bobReceives.awaitCount(1).values().single().stanzaId!!

        // The map names alice as the sender, so her session receives the receipt.
        bob.actions.markMessagesAsRead(aliceJid, false, mapOf(sid to aliceJid), sid).blockingAwait()
        bob.actions.markMessageAsDisplayed(aliceJid, false, sid).blockingAwait()

        // Bob is the only receiver, so one read makes the message fully read.
        assertEquals(MessageReceiptStateUpdate(sid, MessageReceiptState.FULLY_READ), aliceReceipts.awaitCount(1).values().single())
        assertEquals(sid, bobMarked.awaitCount(1).values().single().stanzaId)
        assertEquals(sid, bob.actions.fetchUnreadMarker(aliceJid).blockingGet().lastReadMessageStanzaId)
        assertEquals(0, bob.actions.fetchInbox(archive = false).blockingGet().single().unreadMessageCount)
        assertEquals(RedDot(0), bob.actions.fetchRedDot().blockingGet())
        assertEquals(listOf(bobJid), alice.actions.fetchMessageDetails(bobJid, sid).blockingGet().readList.map { it.jid })
        assertEquals(MessageReceiptState.FULLY_READ, alice.actions.fetchMessage(bobJid, false, sid).blockingGet().receiptState)
    }

    @Test
    fun `typing shows until the user pauses`() {
        val bobTyping = bob.actions.typingNotifications.test()

        alice.actions.sendTypingNotification(TypingNotification.create(ChatState.composing, bobJid, null)).blockingAwait()
        // Two emissions are awaited and only the last is checked, which holds alice composing.
        bobTyping.awaitCount(2)
        assertEquals(
            listOf(TypingNotification.UserChatTypingNotification(aliceJid, ChatState.composing)),
            bobTyping.values().last().list,
        )

        alice.actions.sendTypingNotification(TypingNotification.create(ChatState.paused, bobJid, null)).blockingAwait()
        // Pausing yields a third emission with nobody typing.
        assertTrue(bobTyping.awaitCount(3).values().last().list.isEmpty())
    }

    @Test
    fun `group chat events reach the members in app ids`() {
        val bobEvents = bob.actions.events.test()
        val bobReceives = bob.manager.incomingMessages.test()
        val groupJid = JID("team", "muclight.localhost")

        // Bob learns of the group as an app chat id ("team") rather than as a JID.
        server.createGroup("team", "Team", creator = "alice", members = listOf("bob"))
        assertEquals(ChatEvent.AddedToGroupChat(ChatId.GroupChatId("team")), bobEvents.awaitCount(1).values().first())

        send(alice, groupJid, "q1", "Hi team", isGroupChat = true)
        // The first delivery is the group's creation event (checked below) and the second is
        // alice's text.
        val received = bobReceives.awaitCount(2).values().last()
        assertEquals(groupJid to aliceJid, received.chat to received.sender)
        assertEquals("chat_created", bobReceives.values().first().eventMessage?.type)

        // Filtered and subscribed before the delete, so only the deletion event is awaited.
        val bobDeletions = bob.actions.events.filter { it is ChatEvent.MessageDeleted }.test()
        alice.actions.deleteMessage(groupJid, true, received.stanzaId!!).blockingAwait()
        val deleted = bobDeletions.awaitCount(1).values().single()
        // The event carries the deleting user's id, "alice", not her JID.
        assertEquals(ChatEvent.MessageDeleted(ChatId.GroupChatId("team"), "alice", received.stanzaId!!), deleted)
        assertTrue(bob.actions.fetchMessage(groupJid, true, received.stanzaId!!).blockingGet().isDeleted)
    }

    @Test
    fun `group changes and chat state addons pushed by the server reach the members in app ids`() {
        val team = ChatId.GroupChatId("team")
        server.createGroup("team", "Team", creator = "alice", members = listOf("bob"))
        // Unread-count and added-to-group events are filtered out, so the six expected events
        // arrive alone and in order.
        val bobEvents = bob.actions.events.filter { it !is ChatEvent.UnreadCountChanged && it !is ChatEvent.AddedToGroupChat }.test()

        // Addons alone are not stored; the send still returns once the server has taken them.
        val addonsOnly = OutgoingMessage("q1", null, null, null, listOf(ChatStateAddon("disable_input")), null)
        alice.actions.sendMessage(JID("team", "muclight.localhost"), true, addonsOnly)
        // One update with title, description and avatar yields three separate events in that
        // order.
        server.updateGroup("team", "alice", title = "Team 2", description = "About", avatar = "https://example.com/a.png")
        // Alice removes bob; the event names the removed user.
        server.removeGroupMember("team", "alice", "bob")
        // Creating and then deleting a group yields only a deletion event, because added events
        // are filtered out.
        server.createGroup("gone", "Gone", creator = "alice", members = listOf("bob"))
        server.deleteGroup("gone")

        assertEquals(
            listOf(
                ChatEvent.ChatStateChanged(team, listOf(ChatStateAddon("disable_input"))),
                ChatEvent.GroupChatTitleChanged(team, "Team 2"),
                ChatEvent.GroupChatDescriptionChanged(team, "About"),
                ChatEvent.GroupChatAvatarChanged(team, Uri.parse("https://example.com/a.png")),
                ChatEvent.RemovedFromGroupChat(team, "bob"),
                ChatEvent.ChatDeleted(ChatId.GroupChatId("gone")),
            ),
            bobEvents.awaitCount(6).values(),
        )
    }

    @Test
    fun `a refused secret, on connect or on a reconnect, goes to the authentication error listener`() {
        // Wrong secret: `connect` returns without throwing, calls the authentication error
        // listener and leaves the connection unauthenticated.
        val wrong = client("bob", secret = "old")
        var refused = false
        wrong.session.authenticationErrorListener = { refused = true }
        wrong.session.connect()
        assertTrue(refused && !wrong.session.connection.isAuthenticated)
        // Nothing listens on port 1, so `connect` throws an `XMPPException` instead.
        val unreachable = XMPPSession("127.0.0.1", 1, "localhost", "bob", "secret-bob", requiresSSL = false)
        assertTrue(runCatching { unreachable.connect() }.exceptionOrNull() is XMPPException)

        // Smack retries a dropped connection after a fixed one-second delay, which keeps the waits
        // below short.
        ReconnectionManager.setDefaultReconnectionPolicy(ReconnectionManager.ReconnectionPolicy.FIXED_DELAY)
        ReconnectionManager.setDefaultFixedDelay(1)
        val authenticationFailed = CountDownLatch(1)
        val states = mutableListOf<Boolean>()
        val carol = client("carol")
        server.addUser("carol", "secret-carol")
        // Records each connected or disconnected change in order. The list is guarded because the
        // listener runs on connection threads.
        carol.session.connectionListener = { connected, _ -> synchronized(states) { states += connected } }
        carol.session.authenticationErrorListener = { authenticationFailed.countDown() }
        carol.connect()

        // A dropped connection comes back by itself.
        server.setSecret("carol", "secret-carol")
        val deadline = System.currentTimeMillis() + 20_000
        while (synchronized(states) { states.size } < 3 && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(server.isOnline("carol"))

        // The new secret drops the connection again, and the reconnect with the old secret is
        // refused.
        server.setSecret("carol", "rotated")

        assertTrue(authenticationFailed.await(20, TimeUnit.SECONDS))
        // After the refused reconnect no further connection is recorded.
        assertEquals(listOf(true, false, true, false), synchronized(states) { states.toList() })
    }
}
