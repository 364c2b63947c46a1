/*
 * Builds ChatRepository from real DAOs that share one RealmFactory and RealmTransactionHandler,
 * with a ChatActions that also feeds RedDotRepository. The test connects a session first, because
 * its JID translator turns the XMPP chat and sender JIDs of incoming messages into the app's
 * ChatId and user ids before they are stored. It then checks that receipt updates, inbox
 * increments and unread resets land in the store, and that the reset lowers the red dot count.
 * Finally it checks that after disconnecting an update fails because there is no translator.
 */
package ch.beekeeper.features.chat.data

import android.os.Looper
import ch.beekeeper.features.chat.data.daos.RedDotDAOImpl
import ch.beekeeper.features.chat.data.params.InboxUpdateParams
import ch.beekeeper.features.chat.data.params.UnreadCountUpdate
import ch.beekeeper.features.chat.data.repositories.RedDotRepository
import ch.beekeeper.features.chat.xmpp.ChatActions
import ch.beekeeper.features.chat.xmpp.ChatEventHandler
import ch.beekeeper.features.chat.xmpp.ChatManager
import ch.beekeeper.features.chat.xmpp.JIDTranslator
import ch.beekeeper.features.chat.xmpp.XMPPException
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.JID
import ch.beekeeper.features.chat.xmpp.dto.Message
import ch.beekeeper.features.chat.xmpp.dto.MessageReceiptState
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.database.RealmFileManager
import ch.beekeeper.sdk.core.database.RealmTransactionHandler
import ch.beekeeper.sdk.core.domains.config.ConfigDAOImpl
import ch.beekeeper.sdk.core.domains.files.FileDAOImpl
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.util.Date

/** ChatRepository stores what the chat session delivers, in the app's ids, and keeps the inbox. */
@RunWith(RobolectricTestRunner::class)
class ChatRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val factory = RealmFactory(context)
    private val handler = RealmTransactionHandler(context)
    /**
     * The same ChatActions goes to the repository and to RedDotRepository, so connecting it once
     * serves both.
     */
    private val chatActions = ChatActions(ChatEventHandler(), SchedulerProvider())
    /**
     * It is kept as a field so the test can seed and observe the red dot count directly.
     */
    private val redDotDAO = RedDotDAOImpl(factory, handler)
    private val repository = ChatRepository(
        chatActions,
        ChatDAOImpl(factory, handler),
        ConfigDAOImpl(factory, handler),
        FileDAOImpl(factory, handler),
        RedDotRepository(chatActions, redDotDAO),
        SchedulerProvider(),
    )

    // The session's manager: only its event streams are used while messages are stored.
    private val chatManager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ChatManager::class.java)) { _, method, _ ->
        if (method.name.startsWith("get")) Observable.never<Any>() else throw UnsupportedOperationException(method.name)
    } as ChatManager

    @Test
    fun storesSessionMessagesUnderTheAppsIdsAndKeepsTheInbox() {
        // There is no @Before hook here, so the realm files are discarded at the start of the
        // test.
        RealmFileManager(context).discardRealmFiles()
        // The translator's two patterns cover the user and group JIDs used below. So g1 under
        // muc.chat.test becomes GroupChatId g1, and u2 under chat.test becomes the sender id u2.
        chatActions.connect(chatManager, JID("me", "chat.test"), JIDTranslator("%s@chat.test", "%s@muc.chat.test"))
        val group = ChatId.GroupChatId("g1")

        repository.storeMessages(
            listOf(Message(chat = JID("g1", "muc.chat.test"), stanzaId = "s1", sender = JID("u2", "chat.test"), body = "hi")),
        ).blockingAwait()
        // The message is addressed by stanza id alone, without its chat.
        repository.updateMessageReceiptState("s1", MessageReceiptState.PARTIALLY_READ).blockingAwait()

        val stored = repository.getMessages(group).blockingGet().single()
        assertEquals("u2", stored.senderUserId)
        assertEquals(group, stored.chatId)
        assertEquals(MessageReceiptState.PARTIALLY_READ, stored.receiptState)

        // Seeds a red dot total of 3 before the inbox changes.
        redDotDAO.storeRedDotCount(3).blockingAwait()
        repository.createOrUpdateInboxItem(
            InboxUpdateParams(chatId = group, updated = Date(), messageStanzaId = "s1", unreadCountUpdate = UnreadCountUpdate.INCREMENT),
        ).blockingAwait()
        // The reset clears this item's one unread message and takes it off the total, so 3 becomes
        // 2.
        repository.resetInboxItemUnreadCount(group, "s1").blockingAwait()
        assertEquals(0, repository.getInboxItem(group).blockingGet().unreadMessageCount)
        val redDot = redDotDAO.getObservableRedDotCount().test()
        // Idling the main looper lets the observer receive the current count.
        shadowOf(Looper.getMainLooper()).idle()
        redDot.assertValue(2)

        // Without a session there is no JID translator, and the update fails instead.
        chatActions.disconnect()
        // blockingGet on the Completable returns its error rather than throwing it.
        assertTrue(repository.updateMessageIfExists(Message(chat = JID("g1", "muc.chat.test"))).blockingGet() is XMPPException)
    }
}
