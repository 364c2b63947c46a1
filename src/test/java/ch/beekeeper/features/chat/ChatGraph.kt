/*
 * Builds the signed-in user's chat objects by hand, in dependency order, so tests can drive them
 * directly. Repositories sit over Realm DAOs that share one factory and one transaction handler,
 * and use cases sit over those repositories. Construction also starts an XMPP server and a
 * backend, registers three users, and points the app preferences and the API client at the
 * backend. Other users connect through Client with the same JIDTranslator. close ends the clients
 * first, then the servers, and then resets the Rx hook that init set.
 */
package ch.beekeeper.features.chat

import android.content.Context
import ch.beekeeper.features.chat.data.ChatDAOImpl
import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.daos.GroupChatDAOImpl
import ch.beekeeper.features.chat.data.daos.RedDotDAOImpl
import ch.beekeeper.features.chat.data.daos.UnreadMarkerDAOImpl
import ch.beekeeper.features.chat.data.repositories.GroupChatRepository
import ch.beekeeper.features.chat.data.repositories.RedDotRepository
import ch.beekeeper.features.chat.data.repositories.UnreadMarkerRepository
import ch.beekeeper.features.chat.data.services.GroupChatServiceProvider
import ch.beekeeper.features.chat.usecases.inbox.SaveInboxUseCase
import ch.beekeeper.features.chat.usecases.messages.ProcessIncomingMessageUseCase
import ch.beekeeper.features.chat.usecases.messages.StoreMessagesUseCase
import ch.beekeeper.features.chat.usecases.messages.UpdateInboxOnNewMessagesUseCase
import ch.beekeeper.features.chat.usecases.unreadmarker.CheckIfCanUpdateUnreadMarkerUseCase
import ch.beekeeper.features.chat.usecases.unreadmarker.FetchAndStoreUnreadMarkerUseCase
import ch.beekeeper.features.chat.usecases.unreadmarker.StoreUnreadMarkerUseCase
import ch.beekeeper.features.chat.usecases.unreadmarker.UpdateUnreadMarkerUseCase
import ch.beekeeper.features.chat.utils.bottomnavigation.usecases.FetchRedDotUseCase
import ch.beekeeper.features.chat.xmpp.ChatActions
import ch.beekeeper.features.chat.xmpp.ChatEventHandler
import ch.beekeeper.features.chat.xmpp.ChatManagerImpl
import ch.beekeeper.features.chat.xmpp.JIDTranslator
import ch.beekeeper.features.chat.xmpp.XMPPConnectionMonitor
import ch.beekeeper.features.chat.xmpp.XMPPSession
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.OutgoingMessage
import ch.beekeeper.sdk.core.client.v2.APIManager
import ch.beekeeper.sdk.core.client.v2.BeekeeperClient
import ch.beekeeper.sdk.core.config.BeekeeperConfig
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.database.RealmFileManager
import ch.beekeeper.sdk.core.database.RealmTransactionHandler
import ch.beekeeper.sdk.core.domains.config.ConfigDAOImpl
import ch.beekeeper.sdk.core.domains.config.ConfigRepository
import ch.beekeeper.sdk.core.domains.config.ConfigServiceProvider
import ch.beekeeper.sdk.core.domains.files.FileDAOImpl
import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.preferences.AppPreferences
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.Clock
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import stubs.backend.BackendServer
import xmppserver.XmppServer
import java.io.Closeable

/**
 * The signed-in user's chat objects, built by hand as the chat component builds them, over the XMPP
 * and backend stand-ins on loopback and the Realm stand-in; other users are plain chat clients.
 */
class ChatGraph(context: Context) : Closeable {

    /**
     * A clock whose time is the mutable now, which starts at construction time, so tests can move
     * time without waiting.
     */
    class TestClock : Clock() {
        var now = System.currentTimeMillis()
        override fun time() = now
    }

    /**
     * A bare chat client for any user: one session to the server's port on loopback with
     * requiresSSL off. The password is derived from the name as secret-<name>, which is the form
     * init and other callers register with.
     */
    class Client(server: XmppServer, name: String) {
        val schedulers = SchedulerProvider()
        val session = XMPPSession("127.0.0.1", server.port, "localhost", name, "secret-$name", requiresSSL = false)
        val manager = ChatManagerImpl(schedulers, session)
        val actions = ChatActions(ChatEventHandler(), schedulers)

        /**
         * The session connects first, and then actions attach to the manager with the session's
         * JID. It returns the same client, so calls can be chained.
         */
        fun connect() = apply {
            session.connect()
            actions.connect(manager, session.jid, TRANSLATOR)
        }

        /**
         * The JID template follows the chat id kind, and the group flag is true only for
         * GroupChatId. queryId defaults from the body, e.g. "Hello" gives "q-Hello", so two sends
         * with the same body share one id unless one is given.
         */
        fun send(to: ChatId, body: String, queryId: String = "q-$body") =
            actions.sendMessage(
                when (to) {
                    is ChatId.UserChatId -> TRANSLATOR.getJIDForUserId(to.userId)
                    is ChatId.GroupChatId -> TRANSLATOR.getJIDForGroupChat(to.groupChatId)
                },
                to is ChatId.GroupChatId,
                OutgoingMessage(queryId, body, null, null, null, null),
            )

        fun close() {
            manager.destroy()
            session.disconnect()
        }
    }

    /**
     * Started at construction; close stops it.
     */
    val xmpp = XmppServer("localhost").apply { start() }
    val backend = BackendServer(TOKEN).start()
    /**
     * Every client made through client(), including me, so close can disconnect them all.
     */
    private val clients = mutableListOf<Client>()
    val clock = TestClock()
    val schedulers = SchedulerProvider()
    /**
     * This factory and the transaction handler below are shared by every DAO in the graph.
     */
    private val realmFactory = RealmFactory(context)
    private val transactions = RealmTransactionHandler(context)
    val client: BeekeeperClient
    val me: Client
    /**
     * A getter, so me is read only when it is called; me is assigned in init, after the property
     * initializers above have run.
     */
    val chatActions get() = me.actions
    val connectionMonitor = XMPPConnectionMonitor(clock)
    val configDAO = ConfigDAOImpl(realmFactory, transactions)
    val fileRepository = FileRepository(FileDAOImpl(realmFactory, transactions))
    val redDotRepository: RedDotRepository
    val chatRepository: ChatRepository
    val configRepository: ConfigRepository
    val groupChatRepository: GroupChatRepository
    val unreadMarkerRepository: UnreadMarkerRepository
    val fetchRedDot: FetchRedDotUseCase
    val updateUnreadMarker: UpdateUnreadMarkerUseCase
    val storeUnreadMarker: StoreUnreadMarkerUseCase
    val fetchAndStoreUnreadMarker: FetchAndStoreUnreadMarkerUseCase
    val storeMessages: StoreMessagesUseCase
    val processIncomingMessage: ProcessIncomingMessageUseCase
    val saveInbox: SaveInboxUseCase

    /**
     * Order matters here. Realm files are discarded before any DAO is used, users exist before me
     * is created, and preferences are written before the API client is built. Each repository is
     * built before the use cases that take it.
     */
    init {
        // Live reads and the active-chat monitor run on the main thread, which is the test's thread.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // Discards Realm files from earlier runs, so each graph starts with no stored data.
        RealmFileManager(context).discardRealmFiles()
        // The lambda returns each default unchanged, so the backend state holds only default
        // settings.
        backend.state.seedFromSettings { _, default -> default }
        listOf(ME, OTHER, THIRD).forEach { xmpp.addUser(it, "secret-$it") }
        // The tenant domain comes from the started backend, so API requests go to it, with https
        // turned off.
        AppPreferences(context).apply { tenantDomain = backend.tenantDomain; https = false }
        // The access token matches the one the backend was started with.
        val userPreferences = UserPreferences(context).apply { accessToken = TOKEN }
        client = BeekeeperClient(context, BeekeeperConfig().apply { tenantDomain = backend.tenantDomain })
        me = client(ME)
        redDotRepository = RedDotRepository(chatActions, RedDotDAOImpl(realmFactory, transactions))
        // The chat repository gets its own ChatDAOImpl; groupChatRepository below builds another
        // one over the same factory.
        chatRepository = ChatRepository(
            chatActions, ChatDAOImpl(realmFactory, transactions), configDAO, FileDAOImpl(realmFactory, transactions),
            redDotRepository, schedulers,
        )
        configRepository = ConfigRepository(configDAO, ConfigServiceProvider(APIManager(), client), userPreferences)
        groupChatRepository = GroupChatRepository(
            GroupChatDAOImpl(realmFactory, transactions), GroupChatServiceProvider(APIManager(), client, schedulers),
            configDAO, ChatDAOImpl(realmFactory, transactions),
        )
        unreadMarkerRepository = UnreadMarkerRepository(chatActions, UnreadMarkerDAOImpl(realmFactory, transactions))
        fetchRedDot = FetchRedDotUseCase(redDotRepository)
        updateUnreadMarker = UpdateUnreadMarkerUseCase(
            connectionMonitor, unreadMarkerRepository, CheckIfCanUpdateUnreadMarkerUseCase(unreadMarkerRepository, chatRepository),
        )
        storeUnreadMarker = StoreUnreadMarkerUseCase(connectionMonitor, unreadMarkerRepository)
        fetchAndStoreUnreadMarker = FetchAndStoreUnreadMarkerUseCase(unreadMarkerRepository, storeUnreadMarker, connectionMonitor, schedulers)
        storeMessages = StoreMessagesUseCase(
            chatRepository, UpdateInboxOnNewMessagesUseCase(configRepository, chatRepository, redDotRepository, fetchRedDot),
        )
        processIncomingMessage = ProcessIncomingMessageUseCase(chatRepository, configRepository, updateUnreadMarker)
        saveInbox = SaveInboxUseCase(chatRepository, storeUnreadMarker)
    }

    fun client(name: String) = Client(xmpp, name).also { clients += it }

    /** Connects the signed-in user's session, as XMPPSessionService does. */
    fun connect() = apply {
        // The monitor is marked connected only after the session connect returns; nothing in this
        // class marks it disconnected again.
        me.connect()
        connectionMonitor.updateSessionState(true, null)
    }

    /**
     * Blocks until the count observable emits and returns its first value.
     */
    val redDot: Int get() = redDotRepository.getObservableRedDotCount().blockingFirst()

    /**
     * Null when the chat has no stored marker; otherwise it is the stanza id of the last read
     * message.
     */
    fun unreadMarker(chatId: ChatId) = unreadMarkerRepository.getUnreadMarker(chatId).blockingGet()?.lastReadMessageStanzaId

    /**
     * Clients are closed before the XMPP server, and the Rx reset undoes the main-thread hook set
     * in init.
     */
    override fun close() {
        clients.forEach { it.close() }
        xmpp.close()
        backend.close()
        RxAndroidPlugins.reset()
    }

    companion object {
        const val TOKEN = "token-1"
        const val ME = "user-1"
        const val OTHER = "user-2"
        const val THIRD = "user-3"
        /**
         * Format templates, one per chat kind, where %s is the user or group id; e.g. user-2
         * becomes user-2@localhost.
         */
        val TRANSLATOR = JIDTranslator("%s@localhost", "%s@muclight.localhost")
    }
}
