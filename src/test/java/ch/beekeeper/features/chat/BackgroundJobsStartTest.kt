/*
 * Starts the whole app through AppStarter against the starter's XMPP and backend servers and
 * checks the background jobs from outside. Connection state is read through the chat component's
 * monitor, stored messages and inbox rows through its DAO, started services through the
 * application's Robolectric shadow, and sync through WorkManager. Each test polls with awaitUntil
 * instead of sleeping for a fixed time. Each test closes the starter with use, so servers and
 * sessions end even when an assertion throws.
 */
package ch.beekeeper.features.chat

import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import ch.beekeeper.features.chat.ChatGraph.Client
import ch.beekeeper.features.chat.dagger.provideChatComponent
import ch.beekeeper.features.chat.data.ChatsRealmType.MAIN
import ch.beekeeper.features.chat.data.dbmodels.OutgoingChatMessageRealmModel
import ch.beekeeper.features.chat.data.models.OutgoingChatMessageStatus
import ch.beekeeper.features.chat.workers.sending.MessageSendingService
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.opus.AppStarter
import ch.beekeeper.opus.LauncherActivity
import ch.beekeeper.opus.awaitUntil
import ch.beekeeper.sdk.ui.utils.extensions.provideUIComponent
import org.jivesoftware.smack.ReconnectionManager
import org.jivesoftware.smack.ReconnectionManager.ReconnectionPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.Date

/**
 * The background jobs, started as the app starts them: the session the app's XMPPSessionService holds, what the
 * server pushes into it, the sync worker it schedules on connect, and MessageSendingService started
 * on resume; results read back through the app's graph.
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobsStartTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Getters, so the component is looked up at each access rather than once when the test
     * instance is built.
     */
    private val dao get() = provideChatComponent(app).chatDAO()
    private val monitor get() = provideChatComponent(app).xmppConnectionMonitor()

    /**
     * Registers user-2 on the server and connects as that user; the secret must follow the
     * secret-<name> form that Client logs in with.
     */
    private fun other(starter: AppStarter) = Client(starter.xmpp.apply { addUser("user-2", "secret-user-2") }, "user-2").connect()

    private fun launch() = Robolectric.buildActivity(LauncherActivity::class.java).setup()

    // The process goes to the background, so the next test's app starts with no session bound.
    private fun ActivityController<*>.finish() = pause().stop().destroy().also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

    /**
     * Pops every service start recorded since the last drain and returns the class names. Calling
     * it before an action discards earlier starts, so only starts caused by that action remain.
     */
    private fun drainStartedServices() = generateSequence { shadowOf(app).nextStartedService }.map { it.component?.className }.toList()

    private fun messages(chat: ChatId) = dao.getMessages(chat, MAIN).blockingGet()

    private fun inboxRow(chat: ChatId) = dao.getInboxItems(listOf(chat)).blockingGet().singleOrNull()

    @Test
    fun `the service's session comes back after the server drops it`() {
        // A fixed delay of 1 makes the reconnect quick enough for awaitUntil; the finally block
        // restores the random increasing policy for other tests.
        ReconnectionManager.setDefaultReconnectionPolicy(ReconnectionPolicy.FIXED_DELAY)
        ReconnectionManager.setDefaultFixedDelay(1)
        try {
            AppStarter(app).use { starter ->
                val me = starter.backend.state.currentUserId
                assertTrue("connected", awaitUntil { monitor.isConnected() })
                drainStartedServices()
                starter.xmpp.setSecret(me, starter.backend.state.xmppConfig.secret)
                // Both stages are awaited before asserting, so a failure reports whether the drop
                // or the return did not happen.
                val dropped = awaitUntil { !monitor.isConnected() }
                val back = awaitUntil { monitor.isConnected() && starter.xmpp.isOnline(me) }
                assertTrue("dropped", dropped)
                assertTrue("reconnected", back)
                // Each connect starts the sending of queued messages.
                assertTrue("sending started again", MessageSendingService::class.java.name in drainStartedServices())
            }
        } finally {
            ReconnectionManager.setDefaultReconnectionPolicy(ReconnectionPolicy.RANDOM_INCREASING_DELAY)
        }
    }

    @Test
    fun `a stored secret the server refuses is fetched anew from the backend and the service connects with it`() {
        // Lazy, so the repository is first looked up inside the starter's setup block.
        val configs by lazy { provideUIComponent(app).configRepository() }
        AppStarter(app) {
            // An earlier run stored the config; the secret was renewed since.
            configs.getXMPPConfig().blockingFirst()
            // Backend and server change to the same value, so only a fresh fetch yields a secret
            // the server accepts. The final assertion checks that the stored config was
            // overwritten with it.
            backend.state.xmppConfig.secret = "renewed"
            xmpp.setSecret(backend.state.currentUserId, "renewed")
        }.use { starter ->
            val connected = awaitUntil { monitor.isConnected() && starter.xmpp.isOnline(starter.backend.state.currentUserId) }
            assertTrue("connected", connected)
            assertEquals("renewed", configs.getXMPPConfig().blockingFirst().secret)
        }
    }

    @Test
    fun `a message from another user is stored, with its inbox row and the red dot`() = AppStarter(app).use { starter ->
        val me = starter.backend.state.currentUserId
        val launcher = launch()
        awaitUntil { starter.xmpp.isOnline(me) }
        val chat = ChatId.UserChatId("user-2")
        other(starter).send(ChatId.UserChatId(me), "Hello")
        // test() subscribes now, before the message arrives, so the recorded values include the
        // change to true. single throws unless the home tabs hold exactly one tab.
        val redDot = provideUIComponent(app).homeTabProvider().tabs.single().showsRedDot.test()
        // All three conditions are re-read on every poll and must hold together.
        val stored = awaitUntil { messages(chat).isNotEmpty() && inboxRow(chat) != null && redDot.values().lastOrNull() == true }
        val bodies = messages(chat).map { it.body }
        val row = inboxRow(chat)
        // The subscription and the launcher end before the asserts, so a failed assert still
        // leaves the process in the background.
        redDot.dispose()
        launcher.finish()
        assertTrue("stored", stored)
        assertEquals(listOf("Hello"), bodies)
        // Body and unread count are checked as one pair: the one incoming message gives a count of
        // 1.
        assertEquals("Hello" to 1, row?.messageBody to row?.unreadMessageCount)
        assertEquals(true, redDot.values().last())
    }

    @Test
    fun `a message deleted by its sender becomes a tombstone`() = AppStarter(app).use { starter ->
        val me = starter.backend.state.currentUserId
        awaitUntil { starter.xmpp.isOnline(me) }
        val chat = ChatId.UserChatId("user-2")
        val other = other(starter)
        other.send(ChatId.UserChatId(me), "Oops")
        awaitUntil { messages(chat).isNotEmpty() && inboxRow(chat) != null }
        // The delete action names the message by this stanza id; the !! makes a missing id fail
        // here rather than inside the action.
        val stanzaId = messages(chat).single().stanzaId!!
        other.actions.deleteMessage(ChatGraph.TRANSLATOR.getJIDForUserId(me), false, stanzaId).blockingAwait()
        // Both the message row and the inbox row must show the deletion. The message itself is
        // kept, since single still finds exactly one.
        val deleted = awaitUntil { messages(chat).single().isDeleted && inboxRow(chat)?.messageIsDeleted == true }
        assertTrue("tombstone", deleted)
    }

    @Test
    fun `the sync worker scheduled on connect stores the inbox and messages sent while the app was away`() {
        // The message is sent from the setup block, so it is already on the server when the app
        // starts and has to be picked up by the sync worker.
        AppStarter(app, validatedNetwork = true) { other(this).send(ChatId.UserChatId(backend.state.currentUserId), "While you were away") }.use {
            val chat = ChatId.UserChatId("user-2")
            // Returns the state of the one work item under that unique name, or null until it is
            // enqueued.
            val sync = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("chat-sync-worker").get().singleOrNull()?.state }
            val done = awaitUntil { sync() == WorkInfo.State.SUCCEEDED }
            assertTrue("synced", done)
            assertEquals(listOf("While you were away"), messages(chat).map { it.body })
            assertEquals("While you were away", inboxRow(chat)?.messageBody)
        }
    }

    @Test
    fun `a queued message is sent by MessageSendingService started on resume`() = AppStarter(app).use { starter ->
        val me = starter.backend.state.currentUserId
        val chat = ChatId.UserChatId("user-2")
        val other = other(starter)
        // Subscribes before anything is sent, so the delivered message is recorded when it
        // arrives.
        val received = other.manager.incomingMessages.test()
        awaitUntil { monitor.isConnected() }
        drainStartedServices()
        // The message is stored through the DAO, not sent, so only MessageSendingService can
        // deliver it.
        dao.storeOutgoingMessage(OutgoingChatMessageRealmModel(chat, me, "Queued", null, null, Date(), "q-1", null, null, null)).blockingAwait()
        val launcher = launch()
        // Robolectric records started services but does not run them, so the test builds one and
        // feeds it each matching start intent by hand.
        val service = Robolectric.buildService(MessageSendingService::class.java).create()
        var startId = 0
        // The first lambda runs on every poll. It pops the next started service and, if it is
        // MessageSendingService, delivers it with a rising start id; starts of other services are
        // popped and dropped.
        val sent = awaitUntil({
            shadowOf(app).nextStartedService?.takeIf { it.component?.className == MessageSendingService::class.java.name }
                ?.let { service.withIntent(it).startCommand(0, ++startId) }
        }) { received.values().isNotEmpty() && dao.getOutgoingMessages(chat).blockingGet().single().status == OutgoingChatMessageStatus.SENT }
        service.destroy()
        launcher.finish()
        assertTrue("sent", sent)
        assertEquals(listOf("Queued"), received.values().map { it.body })
    }
}
