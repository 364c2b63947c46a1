/*
 * Checks the properties that four tracking use cases hand to analytics, built from a Realm store
 * the test fills directly. ChatActions is connected to a ChatManager proxy, and Itly is loaded
 * with a plugin that appends every tracked event to tracked in order. A group chat the user may
 * rename, one formatted message with a link, and an archived, muted inbox item are stored first.
 * Then chat opened, context menu, receipts and info window are tracked, and their names and
 * properties are compared.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.analytics.ChatAnalytics
import ch.beekeeper.features.chat.data.ChatDAOImpl
import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.daos.GroupChatDAOImpl
import ch.beekeeper.features.chat.data.daos.RedDotDAOImpl
import ch.beekeeper.features.chat.data.dbmodels.GroupChatRealmModel
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.data.params.InboxUpdateParams
import ch.beekeeper.features.chat.data.repositories.GroupChatRepository
import ch.beekeeper.features.chat.data.repositories.RedDotRepository
import ch.beekeeper.features.chat.data.services.GroupChatServiceProvider
import ch.beekeeper.features.chat.ui.chatdetails.usecases.TrackChatInfoWindowOpenedUseCase
import ch.beekeeper.features.chat.xmpp.ChatActions
import ch.beekeeper.features.chat.xmpp.ChatEventHandler
import ch.beekeeper.features.chat.xmpp.ChatManager
import ch.beekeeper.features.chat.xmpp.JIDTranslator
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.JID
import ch.beekeeper.features.chat.xmpp.dto.Message
import ch.beekeeper.sdk.core.client.v2.APIManager
import ch.beekeeper.sdk.core.client.v2.BeekeeperClient
import ch.beekeeper.sdk.core.config.BeekeeperConfig
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.database.RealmFileManager
import ch.beekeeper.sdk.core.database.RealmTransactionHandler
import ch.beekeeper.sdk.core.domains.config.ConfigDAOImpl
import ch.beekeeper.sdk.core.domains.files.FileDAOImpl
import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import io.reactivex.Observable
import java.lang.reflect.Proxy
import java.util.Date
import ly.iterative.itly.Event
import ly.iterative.itly.Itly
import ly.iterative.itly.Options
import ly.iterative.itly.Plugin
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The chat's stored state and the message, as the tracking use cases read them, reach the facade. */
@RunWith(RobolectricTestRunner::class)
class ChatTrackingUseCasesTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * All DAOs share this factory and transaction handler, so the repositories read what the test
     * wrote.
     */
    private val factory = RealmFactory(context)
    private val handler = RealmTransactionHandler(context)
    private val chatActions = ChatActions(ChatEventHandler(), SchedulerProvider())
    private val chatDAO = ChatDAOImpl(factory, handler)
    private val groupChatDAO = GroupChatDAOImpl(factory, handler)
    private val chatRepository = ChatRepository(
        chatActions, chatDAO, ConfigDAOImpl(factory, handler), FileDAOImpl(factory, handler),
        RedDotRepository(chatActions, RedDotDAOImpl(factory, handler)), SchedulerProvider(),
    )
    /**
     * TrackingHelper gets the same chat repository the test fills, plus group chat and file
     * repositories over the same Realm.
     */
    private val trackingHelper = TrackingHelper(
        chatRepository,
        GroupChatRepository(
            groupChatDAO,
            GroupChatServiceProvider(APIManager(), BeekeeperClient(context, BeekeeperConfig()), SchedulerProvider()),
            ConfigDAOImpl(factory, handler),
            chatDAO,
        ),
        FileRepository(FileDAOImpl(factory, handler)),
    )
    private val chatAnalytics = ChatAnalytics()
    private val tracked = mutableListOf<Event>()

    /**
     * Every get method returns an Observable that never emits or completes, so subscriptions stay
     * silent. Any other call throws UnsupportedOperationException with the method name, which
     * fails the test.
     */
    private val chatManager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ChatManager::class.java)) { _, method, _ ->
        if (method.name.startsWith("get")) Observable.never<Any>() else throw UnsupportedOperationException(method.name)
    } as ChatManager

    @Test
    fun `a group chat's stored state and a message's content reach the facade`() {
        // Starts from an empty Realm, so only the rows stored below exist.
        RealmFileManager(context).discardRealmFiles()
        // The recording plugin sees every event the analytics send, and tracked keeps them in call
        // order.
        Itly.load(options = Options(plugins = listOf(object : Plugin("recorder") {
            override fun track(userId: String?, event: Event) {
                tracked += event
            }
        })))
        chatActions.connect(chatManager, JID("me", "chat.test"), JIDTranslator("%s@chat.test", "%s@muc.chat.test"))
        // The own user is me while the message comes from u2, so the menu event reports a message
        // not sent by the user.
        UserPreferences(context).userId = "me"
        val group = ChatId.GroupChatId("g1")
        // The Admin properties expected below come from this group chat, which allows title
        // updates.
        groupChatDAO.storeGroupChat(GroupChatRealmModel(id = "g1", title = "Team", canUpdateTitle = true)).blockingAwait()
        chatRepository.storeMessages(
            listOf(
                Message(
                    chat = JID("g1", "muc.chat.test"), stanzaId = "s1", sender = JID("u2", "chat.test"),
                    body = "<b>Look</b> at https://example.com",
                ),
            ),
        ).blockingAwait()
        chatRepository.createOrUpdateInboxItem(InboxUpdateParams(chatId = group, updated = Date(), messageStanzaId = "s1"))
            .blockingAwait()
        // Archived and muted until an hour from now (3_600_000 ms), which the Muted and From
        // Archive properties report.
        chatRepository.updateInboxItem(group, archive = true, mutedUntil = Date(System.currentTimeMillis() + 3_600_000), read = false)
            .blockingAwait()

        TrackChatOpenedUseCase(trackingHelper, chatAnalytics)(TrackChatOpenedUseCase.Params(group)).blockingAwait()
        // single requires that opening the chat produced exactly one event.
        val opened = tracked.single().properties
        assertEquals("Group", opened["Conversation Type"])
        assertEquals(true, opened["Admin"])
        assertEquals(true, opened["Muted"])
        assertEquals(true, opened["From Archive"])

        val messageId = MessageId(group, "s1", null)
        TrackMessageContextMenuUseCase(UserPreferences(context), chatRepository, trackingHelper, chatAnalytics)(
            TrackMessageContextMenuUseCase.Params(messageId),
        ).blockingAwait()
        TrackMessageReceiptsOpenedUseCase(chatRepository, trackingHelper, chatAnalytics)(
            TrackMessageReceiptsOpenedUseCase.Params(messageId),
        ).blockingAwait()
        TrackChatInfoWindowOpenedUseCase(trackingHelper, chatAnalytics)(TrackChatInfoWindowOpenedUseCase.Params(group))
            .blockingAwait()

        // drop(1) skips Chat Opened; the remaining three events are destructured in call order.
        val (menu, receipts, info) = tracked.drop(1).map { it.properties }
        for (message in listOf(menu, receipts)) {
            assertEquals("Look at https://example.com".length, message["Body Length"])
            assertEquals(1, message["Link Count"])
            assertEquals("Rich", message["Chats Formatting Added"])
            // Formatting types arrive as an array and are compared element by element.
            assertArrayEquals(arrayOf("bold"), message["Chats Formatting Type"] as Array<*>)
            assertEquals(true, message["Muted"])
        }
        assertEquals(false, menu["Is Message Sender"])
        assertEquals(true, info["Admin"])
        assertEquals(listOf("Chat Opened", "Chat Message Context Menu Opened", "Chat Message Message Receipts Opened", "Chat Info Window Opened"), tracked.map { it.name })
    }
}
