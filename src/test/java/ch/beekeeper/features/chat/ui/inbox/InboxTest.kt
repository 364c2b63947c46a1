/*
 * Runs the inbox, archive, chat picker and group chat details view models end to end over the real
 * repositories, use cases and Realm store. They talk to a chat server in the same process and an
 * HTTP backend, both on loopback. setUp wipes Realm, seeds the backend and the preferences, builds
 * the shared repositories, starts the chat server with three users and connects the signed-in
 * user. Each test then calls view model callbacks and polls awaitUntil, which idles the main
 * looper, until the view state, emitted events, server state or tracked analytics match. tearDown
 * closes every session opened through connect, including the other users' sessions.
 */
package ch.beekeeper.features.chat.ui.inbox

import android.os.Looper
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.analytics.ChatAnalytics
import ch.beekeeper.features.chat.data.ChatDAOImpl
import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.daos.GroupChatDAOImpl
import ch.beekeeper.features.chat.data.daos.RedDotDAOImpl
import ch.beekeeper.features.chat.data.daos.UnreadMarkerDAOImpl
import ch.beekeeper.features.chat.data.models.GroupChatMember
import ch.beekeeper.features.chat.data.repositories.GroupChatRepository
import ch.beekeeper.features.chat.data.repositories.RedDotRepository
import ch.beekeeper.features.chat.data.repositories.UnreadMarkerRepository
import ch.beekeeper.features.chat.data.services.GroupChatServiceProvider
import ch.beekeeper.features.chat.initialization.TabRegistrator
import ch.beekeeper.features.chat.ui.chat.usecases.RemovedFromChatUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.TrackingHelper
import ch.beekeeper.features.chat.ui.chatdetails.events.ChatDetailsEvent
import ch.beekeeper.features.chat.ui.chatdetails.usecases.*
import ch.beekeeper.features.chat.ui.chatdetails.usecases.GetMemberMenuOptionsUseCase.Option
import ch.beekeeper.features.chat.ui.chatdetails.viewmodels.ChatDetailsViewModel
import ch.beekeeper.features.chat.ui.inbox.events.InboxEvent
import ch.beekeeper.features.chat.ui.inbox.models.ToolbarActions
import ch.beekeeper.features.chat.ui.inbox.usecases.ArchiveUseCase
import ch.beekeeper.features.chat.ui.inbox.usecases.FetchArchiveUseCase
import ch.beekeeper.features.chat.ui.inbox.usecases.FetchInboxUseCase
import ch.beekeeper.features.chat.ui.inbox.usecases.GetChatsWithFailedMessagesUseCase
import ch.beekeeper.features.chat.ui.inbox.usecases.GroupChatLookupUseCase
import ch.beekeeper.features.chat.ui.inbox.usecases.MarkChatAsReadUseCase
import ch.beekeeper.features.chat.ui.inbox.usecases.MuteUseCase
import ch.beekeeper.features.chat.ui.inbox.usecases.UpdateInboxIfNeededUseCase
import ch.beekeeper.features.chat.ui.inbox.viewmodels.ArchiveItemsChildViewModel
import ch.beekeeper.features.chat.ui.inbox.viewmodels.ArchiveViewModel
import ch.beekeeper.features.chat.ui.inbox.viewmodels.BaseInboxViewModel
import ch.beekeeper.features.chat.ui.inbox.viewmodels.InboxItemsChildViewModel
import ch.beekeeper.features.chat.ui.inbox.viewmodels.InboxViewModel
import ch.beekeeper.features.chat.ui.sharing.events.SharingEvent
import ch.beekeeper.features.chat.ui.sharing.usecases.ObserveInboxItemsUseCase
import ch.beekeeper.features.chat.ui.sharing.viewmodels.SharingViewModel
import ch.beekeeper.features.chat.utils.bottomnavigation.usecases.ShouldShowRedDotUseCase
import ch.beekeeper.features.chat.workers.sync.ActiveChatMonitor
import ch.beekeeper.features.chat.usecases.inbox.SaveInboxUseCase
import ch.beekeeper.features.chat.usecases.unreadmarker.StoreUnreadMarkerUseCase
import ch.beekeeper.features.chat.xmpp.ChatActions
import ch.beekeeper.features.chat.xmpp.ChatEventHandler
import ch.beekeeper.features.chat.xmpp.ChatManagerImpl
import ch.beekeeper.features.chat.xmpp.JIDTranslator
import ch.beekeeper.features.chat.xmpp.XMPPConnectionMonitor
import ch.beekeeper.features.chat.xmpp.XMPPSession
import ch.beekeeper.features.chat.xmpp.dto.ChatEvent
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.JID
import ch.beekeeper.features.chat.xmpp.dto.OutgoingMessage
import ch.beekeeper.sdk.core.client.v2.APIManager
import ch.beekeeper.sdk.core.client.v2.BeekeeperClient
import ch.beekeeper.sdk.core.config.BeekeeperConfig
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.database.RealmFileManager
import ch.beekeeper.sdk.core.database.RealmTransactionHandler
import ch.beekeeper.sdk.core.domains.config.ConfigDAOImpl
import ch.beekeeper.sdk.core.domains.files.FileDAOImpl
import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.domains.profiles.ProfileDAO
import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository
import ch.beekeeper.sdk.core.domains.profiles.ProfileServiceProvider
import ch.beekeeper.sdk.core.preferences.AppPreferences
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.Clock
import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.domains.files.usecases.FileUploadUseCase
import ch.beekeeper.sdk.ui.domains.profiles.usecases.ShowProfileUseCase
import ch.beekeeper.sdk.ui.services.upload.FileUploadService
import ch.beekeeper.sdk.ui.domains.profiles.usecases.SimpleProfileLookupUseCase
import ch.beekeeper.sdk.ui.navigation.HomeTabProvider
import ch.beekeeper.sdk.ui.utils.localization.PluralsResLocalizable
import io.reactivex.observers.TestObserver
import ly.iterative.itly.Event
import ly.iterative.itly.Itly
import ly.iterative.itly.Options
import ly.iterative.itly.Plugin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import stubs.backend.BackendState
import stubs.backend.BackendState.GroupChatListener
import xmppserver.XmppServer
import kotlin.time.Duration.Companion.hours

/**
 * The inbox, archive and chat picker view models, and the group chat details, over the real use cases, repository
 * and Realm store, against the chat server and backend stand-ins on loopback ports.
 */
@RunWith(RobolectricTestRunner::class)
class InboxTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The backend starts as soon as the test instance is built, with TOKEN, the same token the
     * user preferences pass to the client. It is closed in tearDown.
     */
    private val backend = BackendServer(TOKEN).start()
    /**
     * The chat server uses the domain localhost and is started in setUp only after the backend has
     * been seeded.
     */
    private val server = XmppServer("localhost")
    private val translator = JIDTranslator("%s@localhost", "%s@muclight.localhost")
    private val schedulers = SchedulerProvider()
    /**
     * Every session opened through connect is kept here with its manager, so tearDown can destroy
     * and disconnect all of them.
     */
    private val sessions = mutableListOf<Pair<XMPPSession, ChatManagerImpl>>()
    /**
     * The signed-in user's actions, shared by the repositories and also called directly to read
     * the state on the server.
     */
    private val chatActions = ChatActions(ChatEventHandler(), schedulers)
    /**
     * Connection monitor that setUp marks as connected. It is passed to the inbox update and
     * unread-marker use cases.
     */
    private val monitor = XMPPConnectionMonitor(Clock())
    /**
     * Filled by the recording plugin loaded in setUp, so tests can assert the analytics events
     * sent.
     */
    private val tracked = mutableListOf<Event>()
    private lateinit var preferences: UserPreferences
    private lateinit var repository: ChatRepository
    private lateinit var groupChats: GroupChatRepository
    private lateinit var profiles: ProfileRepository
    private lateinit var saveInbox: SaveInboxUseCase

    @Before
    fun setUp() {
        // Discards Realm files left by an earlier test, so each test starts with an empty store.
        RealmFileManager(context).discardRealmFiles()
        // The lambda returns each default unchanged, so every setting is seeded at its default
        // value.
        backend.state.seedFromSettings { _, default -> default }
        backend.state.addProfile(BackendState.Profile(ANN, "Ann Archer"))
        backend.state.addProfile(BackendState.Profile(BOB, "Bob Baker"))
        // The team chat exists on the backend with the signed-in user as admin and ANN as member.
        // Tests that need the group on the chat server create it there themselves.
        backend.state.addGroupChat("Team", mapOf(ME to "admin", ANN to "member"), id = TEAM)
        // Points the app at the backend's tenant domain over plain HTTP.
        AppPreferences(context).apply { tenantDomain = backend.tenantDomain; https = false }
        preferences = UserPreferences(context).apply { accessToken = TOKEN; userId = ME }
        val client = BeekeeperClient(context, BeekeeperConfig().apply { tenantDomain = backend.tenantDomain })
        val factory = RealmFactory(context)
        val handler = RealmTransactionHandler(context)
        // One ChatRepository over Realm and the signed-in user's actions backs every view model,
        // so they all see the same stored chats.
        repository = ChatRepository(
            chatActions, ChatDAOImpl(factory, handler), ConfigDAOImpl(factory, handler), FileDAOImpl(factory, handler),
            RedDotRepository(chatActions, RedDotDAOImpl(factory, handler)), schedulers,
        )
        groupChats = GroupChatRepository(
            GroupChatDAOImpl(factory, handler), GroupChatServiceProvider(APIManager(), client, schedulers),
            ConfigDAOImpl(factory, handler), ChatDAOImpl(factory, handler),
        )
        profiles = ProfileRepository(ProfileServiceProvider(APIManager(), client), ProfileDAO(factory, handler), Clock())
        val unreadMarkers = UnreadMarkerRepository(chatActions, UnreadMarkerDAOImpl(factory, handler))
        // Saving the inbox also stores unread markers, which depend on the monitor marked as
        // connected below.
        saveInbox = SaveInboxUseCase(repository, StoreUnreadMarkerUseCase(monitor, unreadMarkers))
        server.start()
        // Passwords follow the secret-<id> pattern, which connect logs in with.
        listOf(ME, ANN, BOB).forEach { server.addUser(it, "secret-$it") }
        // Group chat changes made through the backend are forwarded to the chat server, so they
        // reach the group there and the clients of its members.
        backend.state.groupChatListener = GroupChatListener(server::createGroup, server::addGroupMember, server::removeGroupMember, server::updateGroup)
        connect(ME, chatActions)
        // Marks the session as connected after connect has run, for the use cases given monitor.
        monitor.updateSessionState(true, null)
        Itly.load(options = Options(plugins = listOf(object : Plugin("recorder") {
            override fun track(userId: String?, event: Event) {
                tracked += event
            }
        })))
    }

    @After
    fun tearDown() {
        // Each manager is destroyed before its session disconnects.
        sessions.forEach { (session, manager) -> manager.destroy(); session.disconnect() }
        server.close()
        backend.close()
    }

    /**
     * Opens a session for user with its secret-<id> password, records it for tearDown and attaches
     * actions to it through the shared translator.
     */
    private fun connect(user: String, actions: ChatActions) {
        val session = XMPPSession("127.0.0.1", server.port, "localhost", user, "secret-$user", requiresSSL = false)
        val manager = ChatManagerImpl(schedulers, session)
        sessions += session to manager
        session.connect()
        actions.connect(manager, session.jid, translator)
    }

    /**
     * Connects a new session for user and sends body from it. A one-to-one target is addressed on
     * localhost and a group on muclight.localhost.
     */
    private fun sendFrom(user: String, to: ChatId, body: String) {
        val actions = ChatActions(ChatEventHandler(), schedulers).also { connect(user, it) }
        val jid = when (to) {
            is ChatId.UserChatId -> JID(to.userId, "localhost")
            is ChatId.GroupChatId -> JID(to.groupChatId, "muclight.localhost")
        }
        // The boolean marks a group send. The message id is q- plus the body, so messages with the
        // same body share an id.
        actions.sendMessage(jid, to is ChatId.GroupChatId, OutgoingMessage("q-$body", body, null, null, null, null))
    }

    /**
     * Builds a new profile lookup and group chat lookup, so each view model gets its own pair.
     */
    private fun lookups() = SimpleProfileLookupUseCase(profiles, schedulers) to GroupChatLookupUseCase(groupChats, schedulers)

    /**
     * The inbox view model reads the shared repository. Its rows come from the child view model
     * the provider builds.
     */
    private fun inboxViewModel(): InboxViewModel {
        val (profileLookup, groupChatLookup) = lookups()
        return InboxViewModel(
            context,
            InboxItemsChildViewModel.Provider {
                InboxItemsChildViewModel(
                    context, ObserveInboxItemsUseCase(repository), schedulers, profileLookup, groupChatLookup,
                    GetChatsWithFailedMessagesUseCase(repository), preferences,
                )
            },
            UpdateInboxIfNeededUseCase(repository, monitor), FetchInboxUseCase(repository, saveInbox),
            ArchiveUseCase(repository, ChatAnalytics()), MarkChatAsReadUseCase(repository), MuteUseCase(repository),
            schedulers, FeatureFlags(preferences),
        )
    }

    /**
     * Built like inboxViewModel, but with the archive child view model and FetchArchiveUseCase, so
     * it lists archived chats.
     */
    private fun archiveViewModel(): ArchiveViewModel {
        val (profileLookup, groupChatLookup) = lookups()
        return ArchiveViewModel(
            context,
            ArchiveItemsChildViewModel.Provider {
                ArchiveItemsChildViewModel(
                    context, ObserveInboxItemsUseCase(repository), schedulers, profileLookup, groupChatLookup,
                    GetChatsWithFailedMessagesUseCase(repository), preferences,
                )
            },
            UpdateInboxIfNeededUseCase(repository, monitor), FetchArchiveUseCase(repository, saveInbox),
            ArchiveUseCase(repository, ChatAnalytics()), MarkChatAsReadUseCase(repository), MuteUseCase(repository),
            schedulers, FeatureFlags(preferences),
        )
    }

    /** Runs the main looper until [condition] holds, for up to 10 s. */
    private fun awaitUntil(what: String, condition: () -> Boolean) {
        // Idles the main looper before each check so posted view-state updates are delivered.
        // After 10 s, check throws IllegalStateException naming what.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            // The short sleep gives the background scheduler threads time to move forward between
            // checks.
            Thread.sleep(20)
        }
    }

    private fun BaseInboxViewModel<*>.rows() = currentViewState.inboxItems.data

    /**
     * single throws when the chat is missing or listed twice.
     */
    private fun BaseInboxViewModel<*>.row(chatId: ChatId) = rows().single { it.chatId == chatId }

    /**
     * Long-presses each chat, then waits until the selected set equals the given ids in any order.
     */
    private fun BaseInboxViewModel<*>.select(vararg chatIds: ChatId) {
        chatIds.forEach { onInboxItemLongPressed(it) }
        awaitUntil("selection") { rows().filter { it.isSelected }.map { it.chatId }.toSet() == chatIds.toSet() }
    }

    /**
     * Waits for a snackbar built from plural with quantity 1, since each action checked this way
     * acts on one chat.
     */
    private fun awaitSnackbar(events: TestObserver<BaseActivityEvent>, plural: Int) = awaitUntil("snackbar") {
        BaseActivityEvent.ShowSnackbar(PluralsResLocalizable(plural, 1)) in events.values()
    }

    /** Waits for the fetch the view model starts on its own when it is made. */
    private fun <T : BaseInboxViewModel<*>> T.afterFirstFetch(): T = apply {
        // Waits until loading has been seen true and its latest value is false, which means the
        // fetch started on creation has ended.
        val loading = viewState.map { it.loading.data }.test()
        awaitUntil("first fetch") { true in loading.values() && loading.values().last() == false }
    }

    /**
     * Titles are localized, so one-to-one rows show the profile name and group rows the group
     * title.
     */
    private fun titles(viewModel: BaseInboxViewModel<*>) = viewModel.rows().map { it.title.localize(context).toString() }

    @Test
    fun `the inbox lists the chats with titles and previews, and its bulk actions change them at once`() {
        // Creates the group on the chat server, since setUp put it only on the backend, so that
        // ANN's message can reach it.
        server.createGroup(TEAM, "Team", ME, listOf(ANN))
        // Each sender gets its own session, and the signed-in user receives both messages.
        sendFrom(BOB, USER_ME, "Hi from Bob")
        sendFrom(ANN, GROUP_TEAM, "Hello team")
        // The view model is built after the sends, so its first fetch already holds both chats.
        val inbox = inboxViewModel()
        val events: TestObserver<BaseActivityEvent> = inbox.events.test()

        awaitUntil("titles") { titles(inbox).toSet() == setOf("Bob Baker", "Team") }
        assertEquals("Hi from Bob", inbox.row(CHAT_BOB).message?.localize(context).toString())
        // A group preview starts with the sender's display name, while a one-to-one preview does
        // not.
        assertEquals("Ann Archer: Hello team", inbox.row(GROUP_TEAM).message?.localize(context).toString())
        assertTrue(inbox.row(CHAT_BOB).isUnread)

        // A tap outside selection mode opens the chat's link.
        inbox.onInboxItemClicked(CHAT_BOB)
        // HandleLink carries the row's chatUrl as a string.
        awaitUntil("link") { events.values().any { it == BaseActivityEvent.HandleLink(inbox.row(CHAT_BOB).chatUrl.toString()) } }

        // Mixed selections disable the actions that do not fit every chat selected.
        inbox.select(CHAT_BOB, GROUP_TEAM)
        // The toolbar flags are positional. With one one-to-one chat and one group selected, only
        // the first and fifth flags are on.
        assertEquals(ToolbarActions(true, false, false, false, true, false), inbox.currentViewState.toolbarActions.data)
        // In selection mode a tap toggles the row instead of opening it.
        inbox.onInboxItemClicked(CHAT_BOB)
        awaitUntil("toggle") { !inbox.row(CHAT_BOB).isSelected }
        // Deselecting the one-to-one chat leaves only the group selected, which also turns the
        // third flag on.
        assertEquals(ToolbarActions(true, false, true, false, true, false), inbox.currentViewState.toolbarActions.data)

        // Muting asks for a duration first; the snackbar names the change.
        inbox.onMuteButtonClicked()
        awaitUntil("mute options") { InboxEvent.ShowMuteOptions in events.values() }
        // The group stays selected, so only it is muted, for one hour.
        inbox.onMuteOptionSelected(1.hours)
        awaitSnackbar(events, R.plurals.message_chats_muted)
        // When the action completes, the selection is cleared, which shows as null toolbar
        // actions.
        awaitUntil("muted") { inbox.row(GROUP_TEAM).isMuted && inbox.currentViewState.toolbarActions.data == null }
        // Reads the state back from the server, so this proves the mute was sent and not only
        // stored locally.
        assertTrue(chatActions.fetchConversationState(JID(TEAM, "muclight.localhost")).blockingGet().mutedUntil != null)

        inbox.select(CHAT_BOB)
        inbox.onMarkAsReadButtonClicked()
        awaitSnackbar(events, R.plurals.message_conversations_marked_as_read)
        awaitUntil("read") { !inbox.row(CHAT_BOB).isUnread }
        // The read flag is also read back from the server.
        assertTrue(chatActions.fetchConversationState(JID(BOB, "localhost")).blockingGet().read)

        // A chat archived on the server (the chats tab's archiving: ChatsTabStartTest) is listed in the archive.
        chatActions.archiveChats(true, listOf(JID(BOB, "localhost"))).blockingAwait()
        val archive = archiveViewModel().afterFirstFetch()
        awaitUntil("archived") { archive.rows().any { it.chatId == CHAT_BOB } }
        archive.select(CHAT_BOB)
        // In the archive, selecting one chat turns on only the second and sixth flags.
        assertEquals(ToolbarActions(false, true, false, false, false, true), archive.currentViewState.toolbarActions.data)
        val archiveEvents: TestObserver<BaseActivityEvent> = archive.events.test()
        archive.onUnarchiveButtonClicked()
        awaitSnackbar(archiveEvents, R.plurals.message_conversations_unarchived)
        // Unarchiving moves the row out of the archive view model and back into the inbox one.
        awaitUntil("unarchived") { inbox.rows().any { it.chatId == CHAT_BOB } && archive.rows().isEmpty() }
        // The server's archive must be empty as well.
        assertTrue(chatActions.fetchInbox(archive = true).blockingGet().isEmpty())

        // Without the server the change shows at once and is taken back, with the error.
        sessions.first().first.disconnect()
        inbox.select(CHAT_BOB)
        inbox.onMarkAsUnreadButtonClicked()
        awaitUntil("error") { events.values().any { it is BaseActivityEvent.ShowError } }
        // Waiting for the row to be read again after the error confirms the rollback ran.
        awaitUntil("reverted") { !inbox.row(CHAT_BOB).isUnread }
    }

    @Test
    fun `the inbox pages through the server's chats, and the chat picker opens the chat tapped`() {
        // Creates 30 groups with BOB as creator and the signed-in user as member. The 2 ms sleep
        // keeps consecutive creations from sharing a millisecond.
        repeat(PAGE_SIZE + 5) {
            server.createGroup("g$it", "Group $it", BOB, listOf(ME))
            Thread.sleep(2)
        }
        val inbox = inboxViewModel()
        awaitUntil("first page") {
            // The first page holds 25 of the 30 chats, and the first row's preview is the creation
            // notice with BOB's display name.
            inbox.rows().size == PAGE_SIZE && inbox.rows().first().message?.localize(context).toString() == "Bob Baker created the chat"
        }

        inbox.onScrolledCloseToBottom()
        // The second page adds the remaining 5, making 30 rows, and loading must have ended.
        awaitUntil("second page") { inbox.rows().size == PAGE_SIZE + 5 && !inbox.currentViewState.loading.data }
        // Past the end no fetch starts, until an overscroll asks again.
        val loading = inbox.viewState.map { it.loading.data }.test()
        inbox.onScrolledCloseToBottom()
        shadowOf(Looper.getMainLooper()).idle()
        // Only false was emitted, so scrolling near the bottom after the last page started no
        // fetch.
        assertEquals(listOf(false), loading.values().distinct())
        inbox.onOverScrolledBottom()
        awaitUntil("fetch after overscroll") { true in loading.values() }

        // The picker uses the same repository, so it lists the 30 chats already stored.
        val picker = sharingViewModel()
        val events: TestObserver<BaseActivityEvent> = picker.events.test()
        awaitUntil("picker rows") { picker.currentViewState.inboxItems.data.size == PAGE_SIZE + 5 }
        assertTrue(!picker.currentViewState.loadingSpinnerVisible && !picker.currentViewState.emptyStateVisible)
        picker.onInboxItemClicked(GROUP_G0)
        picker.onChatCreated(CHAT_BOB)
        // Each pick, whether by tap or by a newly created chat, emits OpenChat for that chat
        // followed by HideWindow.
        assertEquals(
            listOf(SharingEvent.OpenChat(GROUP_G0), BaseActivityEvent.HideWindow, SharingEvent.OpenChat(CHAT_BOB), BaseActivityEvent.HideWindow),
            events.values(),
        )
    }

    @Test
    fun `the details of a group chat show it and its members, and edit, archive, mute, add, remove and leave on the servers`() {
        server.createGroup(TEAM, "Team", ME, listOf(ANN))
        sendFrom(ANN, GROUP_TEAM, "Hello team")
        // ANN and BOB each get their own connected actions. Unread-count events are filtered out,
        // so only group changes are recorded.
        val (annEvents, bobEvents) = listOf(ANN, BOB).map { user ->
            ChatActions(ChatEventHandler(), schedulers).also { connect(user, it) }.events.filter { it !is ChatEvent.UnreadCountChanged }.test()
        }
        // The files repository is needed by the avatar upload and chat-info tracking use cases.
        val factory = RealmFactory(context)
        val handler = RealmTransactionHandler(context)
        val files = FileRepository(FileDAOImpl(factory, handler))
        val details = ChatDetailsViewModel(
            context, ObserveGroupChatMembersUseCase(groupChats), preferences, ObserveGroupChatUseCase(groupChats),
            FetchGroupChatUseCase(groupChats), GetAndFetchChatStateUseCase(repository), GetMutingOptionsUseCase(),
            MuteChatUseCase(repository), ArchiveChatUseCase(repository, ChatAnalytics()),
            FileUploadUseCase(context, files, FileUploadService.Starter(context), schedulers), EditGroupChatUseCase(groupChats),
            lookups().first, FetchGroupChatMembersUseCase(groupChats), GetMemberMenuOptionsUseCase(FeatureFlags(preferences)),
            EditGroupChatMemberUseCase(groupChats), AddChatMemberUseCase(groupChats), RemoveMemberUseCase(groupChats, preferences),
            LeaveChatConfirmationUseCase(), RemovedFromChatUseCase(repository, preferences),
            TrackChatInfoWindowOpenedUseCase(TrackingHelper(repository, groupChats, files), ChatAnalytics()),
            ShowProfileUseCase(profiles), ActiveChatMonitor(schedulers),
        )
        val events: TestObserver<BaseActivityEvent> = details.events.test()
        // Loads the team group by id. Members and profiles arrive asynchronously, hence the wait
        // below.
        details.initialize(TEAM)
        val state = { details.currentViewState }
        awaitUntil("details") {
            state().groupChat?.title == "Team" && state().members.map { it.userId } == listOf(ME, ANN) &&
                state().members[1].name.localize(context).toString() == "Ann Archer"
        }
        // The signed-in user was made admin in setUp, and the chat starts unarchived.
        assertTrue(state().isCurrentUserAdmin && state().chatState != null && !state().isArchived)
        // The admin may change the chat and its members, and leave it.
        state().groupChat!!.run { assertTrue(canUpdateTitle && canUpdateDescription && canUpdateAvatar && canAddMember && canLeave) }
        details.onTitleEdited("Crew")
        awaitUntil("renamed") { state().groupChat?.title == "Crew" }
        details.onDescriptionEdited("Our team")
        awaitUntil("described") { state().groupChat?.description == "Our team" }
        // Adding BOB goes through the backend, whose listener adds him on the chat server, which
        // sends BOB's AddedToGroupChat event below.
        details.onMemberPicked(BOB)
        awaitUntil("added") { state().members.map { it.userId } == listOf(ME, ANN, BOB) }

        details.onArchiveClicked()
        awaitUntil("archived") { state().isArchived && !state().loading }
        // The server archive must now contain the team group.
        assertTrue(chatActions.fetchInbox(archive = true).blockingGet().any { it.jid.username == TEAM })
        // The archive from the details screen is tracked with Chat Details as its origin.
        assertTrue(tracked.any { it.name == "Chat Archived" && it.properties["Triggered From"] == "Chat Details" })

        details.onMuteClicked()
        // The first muting option offered is used, whatever its duration.
        val muting = { events.values().filterIsInstance<ChatDetailsEvent.ShowMutingOptions>().firstOrNull() }
        awaitUntil("muting options") { muting() != null }
        details.onMutingOptionSelected(muting()!!.options.first().mutedFor)
        awaitUntil("muted") { state().isMuted }

        details.onMemberClicked(ANN)
        awaitUntil("member options") {
            // As an admin looking at a plain member, the offered options are show profile, make
            // admin and remove.
            ChatDetailsEvent.ShowMemberOptions(ANN, listOf(Option.SHOW_PROFILE, Option.MAKE_ADMIN, Option.REMOVE_MEMBER)) in events.values()
        }
        details.onMemberOptionSelected(ANN, Option.MAKE_ADMIN)
        awaitUntil("made admin") { state().members.single { it.userId == ANN }.role == GroupChatMember.Role.ADMIN && !state().loading }
        details.onMemberOptionSelected(ANN, Option.REMOVE_MEMBER)
        // Reads the member ids straight from the group stored on the backend.
        val membersOnServer = { backend.state.groupChats.getValue(TEAM).members.keys.toList() }
        // The removal must show both in the view state and on the backend.
        awaitUntil("removed") { state().members.map { it.userId } == listOf(ME, BOB) && membersOnServer() == listOf(ME, BOB) }

        details.onLeaveClicked()
        awaitUntil("leave confirmation") { events.values().any { it is ChatDetailsEvent.ShowLeaveConfirmation } }
        details.onLeaveConfirmed()
        awaitUntil("left") { BaseActivityEvent.HideWindow in events.values() }
        // After the signed-in user leaves, only BOB remains on the backend.
        assertEquals(listOf(BOB), membersOnServer())
        // The other members' clients are told by the chat server.
        assertEquals(
            listOf(ChatEvent.GroupChatTitleChanged(GROUP_TEAM, "Crew"), ChatEvent.GroupChatDescriptionChanged(GROUP_TEAM, "Our team"), ChatEvent.RemovedFromGroupChat(GROUP_TEAM, ANN)),
            annEvents.awaitCount(3).values(),
        )
        // BOB joined after the edits, so his events start with his own addition, then ANN's
        // removal and the signed-in user's leave.
        assertEquals(
            listOf(ChatEvent.AddedToGroupChat(GROUP_TEAM), ChatEvent.RemovedFromGroupChat(GROUP_TEAM, ANN), ChatEvent.RemovedFromGroupChat(GROUP_TEAM, ME)),
            bobEvents.awaitCount(3).values(),
        )
    }

    @Test
    fun `the chats tab is registered on the home screen, with its red dot while chats are unread`() {
        // Red dots are stored in Realm, and the tab's red-dot stream is built from this
        // repository.
        val redDots = RedDotRepository(chatActions, RedDotDAOImpl(RealmFactory(context), RealmTransactionHandler(context)))
        val home = HomeTabProvider()
        TabRegistrator().apply {
            homeTabProvider = home
            chatAnalytics = ChatAnalytics()
            shouldShowRedDotUseCase = ShouldShowRedDotUseCase(redDots)
        }.register(context)
        // single fails unless registration adds exactly one home tab.
        val tab = home.tabs.single()
        assertEquals("Chats", tab.title)
        assertTrue(tab.createFragment() is ChatsTabFragment)
        val dot = tab.showsRedDot.test()
        // A count of 2 turns the dot on, and a count of 0 turns it off again.
        redDots.updateRedDotCount(2).blockingAwait()
        awaitUntil("red dot") { dot.values().lastOrNull() == true }
        redDots.updateRedDotCount(0).blockingAwait()
        awaitUntil("no red dot") { dot.values().lastOrNull() == false }
        tab.onClicked()
        // The tab click is the only event tracked in this test.
        assertEquals(listOf("Navigation Bar Chats Tab Clicked"), tracked.map { it.name })
    }

    /**
     * The picker reuses the inbox child view model and fetch, but gets no archive, read or mute
     * use cases.
     */
    private fun sharingViewModel(): SharingViewModel {
        val (profileLookup, groupChatLookup) = lookups()
        return SharingViewModel(
            context,
            InboxItemsChildViewModel.Provider {
                InboxItemsChildViewModel(
                    context, ObserveInboxItemsUseCase(repository), schedulers, profileLookup, groupChatLookup,
                    GetChatsWithFailedMessagesUseCase(repository), preferences,
                )
            },
            FetchInboxUseCase(repository, saveInbox), UpdateInboxIfNeededUseCase(repository, monitor), schedulers,
        )
    }

    private companion object {
        const val TOKEN = "token-1"
        const val ME = "user-1"
        const val ANN = "user-2"
        const val BOB = "user-3"
        const val TEAM = "team"
        /**
         * The number of chats the first fetch returns. The paging test creates PAGE_SIZE + 5 chats
         * to force a second page.
         */
        const val PAGE_SIZE = 25
        val USER_ME = ChatId.UserChatId(ME)
        val CHAT_BOB = ChatId.UserChatId(BOB)
        val GROUP_TEAM = ChatId.GroupChatId(TEAM)
        /**
         * g0 is the first group the paging test creates.
         */
        val GROUP_G0 = ChatId.GroupChatId("g0")
    }
}
