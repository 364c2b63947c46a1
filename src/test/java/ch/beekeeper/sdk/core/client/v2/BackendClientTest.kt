/*
 * Builds real clients, DAOs and repositories over Realm against a local backend server whose
 * in-memory state the tests edit directly, then checks what reaches the client and the cache. The
 * backend starts when the class is constructed and is closed after each test, and signIn seeds its
 * state and builds a client with TOKEN. clientWithToken rewrites the shared preferences each time,
 * so building a client with another token also leaves that token stored.
 */
package ch.beekeeper.sdk.core.client.v2

import android.content.Context
import ch.beekeeper.features.chat.data.ChatDAOImpl
import ch.beekeeper.features.chat.data.daos.GroupChatDAOImpl
import ch.beekeeper.features.chat.data.dtos.GroupChatMemberDTO
import ch.beekeeper.features.chat.data.dtos.GroupChatMemberDTO.Role
import ch.beekeeper.features.chat.data.models.GroupChatMember
import ch.beekeeper.features.chat.data.repositories.GroupChatRepository
import ch.beekeeper.features.chat.data.services.GroupChatServiceProvider
import ch.beekeeper.features.chat.data.services.MessageTranslationServiceProvider
import ch.beekeeper.features.chat.data.services.exceptions.ConsentRequiredException
import ch.beekeeper.features.chat.xmpp.usecases.GetXMPPConfigUseCase
import ch.beekeeper.sdk.core.config.BeekeeperConfig
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.database.RealmTransactionHandler
import ch.beekeeper.sdk.core.domains.config.ConfigDAOImpl
import ch.beekeeper.sdk.core.domains.config.ConfigRepository
import ch.beekeeper.sdk.core.domains.config.ConfigServiceProvider
import ch.beekeeper.sdk.core.domains.profiles.ProfileDAO
import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository
import ch.beekeeper.sdk.core.domains.profiles.ProfileServiceProvider
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.SimpleProfileRealmModel
import ch.beekeeper.sdk.core.preferences.AppPreferences
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.Clock
import ch.beekeeper.sdk.core.utils.UrlRepository
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.domains.profiles.usecases.ShowProfileUseCase
import io.reactivex.Completable
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.BackendServer
import stubs.backend.BackendState

/** The REST client and its service providers against the stand-in backend on a loopback port. */
@RunWith(RobolectricTestRunner::class)
class BackendClientTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val backend = BackendServer(TOKEN).start()
    private val state = backend.state
    private val config = BeekeeperConfig()
    private lateinit var client: BeekeeperClient

    @Before
    fun signIn() {
        // Every setting takes its default, so no system property is consulted here.
        state.seedFromSettings { _, default -> default }
        client = clientWithToken(TOKEN)
    }

    @After
    fun stop() = backend.close()

    /**
     * Writes the tenant domain and token where the client reads them. HTTPS is off because the
     * local server has no TLS.
     */
    private fun clientWithToken(token: String): BeekeeperClient {
        AppPreferences(context).apply { tenantDomain = backend.tenantDomain; https = false }
        UserPreferences(context).accessToken = token
        config.tenantDomain = backend.tenantDomain
        return BeekeeperClient(context, config)
    }

    /**
     * Completable.blockingGet returns the error instead of throwing it, or null on success. The
     * cast therefore fails the test on success or when the error is not a
     * BeekeeperServiceException.
     */
    private fun serviceError(call: Single<*>) = call.toCompletable().serviceError()

    private fun Completable.serviceError() = blockingGet() as BeekeeperServiceException

    @Test
    fun `group chats and members go with the signed-in token, errors come back as service exceptions`() {
        val groupChats = GroupChatServiceProvider(APIManager(), client, SchedulerProvider())
        // The signed-in user-1 starts as admin, which allows the member changes that follow.
        val team = state.addGroupChat("Team", mapOf("user-1" to "admin", "user-2" to "member"))

        // The returned member is the server's record, so the user and role come back as they were
        // sent.
        val added = groupChats.addGroupChatMember(team.id, GroupChatMemberDTO("user-4", Role.MEMBER)).blockingGet()
        assertEquals("user-4" to Role.MEMBER, added.userId to added.role)
        assertEquals(Role.ADMIN, groupChats.updateGroupChatMember(team.id, "user-4", Role.ADMIN).blockingGet().role)
        groupChats.removeGroupChatMember(team.id, "user-2").blockingAwait()
        assertEquals(
            listOf("user-1", "user-4"),
            groupChats.fetchGroupChatMembers(team.id).blockingGet().map { it.userId },
        )
        // The failures that make the repository roll back its cached member list.
        assertTrue(groupChats.removeGroupChatMember(team.id, "user-2").serviceError().isNotFoundError)
        // Demoting user-1 directly in the server state takes away admin rights, so the next add is
        // refused with 403.
        state.groupChats.getValue(team.id).members["user-1"] = "member"
        assertTrue(serviceError(groupChats.addGroupChatMember(team.id, GroupChatMemberDTO("user-5", Role.MEMBER))).isForbidden())

        // A client built with an unknown token is rejected with 401.
        val stale = GroupChatServiceProvider(APIManager(), clientWithToken("stale"), SchedulerProvider())
        assertEquals(401, serviceError(stale.fetchGroupChats(setOf(team.id))).statusCode)
    }

    @Test
    fun `group chats are cached and refreshed, evicted on 404 and 403, member changes rolled back on failure`() {
        // All DAOs share one RealmFactory and transaction handler, so the repository's writes and
        // the test's reads see the same store.
        val realmFactory = RealmFactory(context)
        val transactions = RealmTransactionHandler(context)
        val groupChatDAO = GroupChatDAOImpl(realmFactory, transactions)
        val repository = GroupChatRepository(
            groupChatDAO,
            GroupChatServiceProvider(APIManager(), client, SchedulerProvider()),
            ConfigDAOImpl(realmFactory, transactions),
            ChatDAOImpl(realmFactory, transactions),
        )
        val team = state.addGroupChat("Team", mapOf("user-1" to "member", "user-2" to "member"))
        val left = state.addGroupChat("Left", mapOf("user-1" to "member"))
        val deleted = state.addGroupChat("Deleted", mapOf("user-1" to "member"))
        // Caches the three chats and Team's members, which is the starting point for the refresh
        // checks.
        repository.fetchAndStoreGroupChatsIfNeeded(setOf(team.id, left.id, deleted.id)).blockingAwait()
        repository.fetchAndStoreGroupChatMembers(team.id).blockingGet()
        fun isCached(id: String) = groupChatDAO.getGroupChats(setOf(id)).blockingGet().isNotEmpty()

        state.groupChats.getValue(team.id).title = "Team 2"
        repository.refreshGroupChat(team.id).blockingAwait()
        assertEquals("Team 2", repository.getGroupChat(team.id).blockingGet().title)
        left.members.remove("user-1")
        state.groupChats.remove(deleted.id)
        // Refreshing a chat the user has left, or one that no longer exists, evicts it from the
        // cache, while the renamed chat stays cached with its new title.
        repository.refreshGroupChat(left.id).blockingAwait()
        repository.refreshGroupChat(deleted.id).blockingAwait()
        assertEquals(listOf(true, false, false), listOf(team.id, left.id, deleted.id).map(::isCached))

        // Not an admin: the backend refuses, and the cache is put back as it was.
        assertTrue(repository.addGroupChatMember(team.id, "user-5", GroupChatMember.Role.MEMBER).serviceError().isForbidden())
        // user-1 is only a member, so both the add and the remove fail with 403. The sorted
        // comparison then shows that the cache holds neither user-5 nor a removal of user-2.
        assertTrue(repository.removeGroupChatMember(team.id, "user-2").serviceError().isForbidden())
        assertEquals(
            listOf("user-1", "user-2"),
            groupChatDAO.getGroupChatMembers(team.id).blockingGet().map { it.userId }.sorted(),
        )

        val stale = GroupChatRepository(
            groupChatDAO,
            GroupChatServiceProvider(APIManager(), clientWithToken("stale"), SchedulerProvider()),
            ConfigDAOImpl(realmFactory, transactions),
            ChatDAOImpl(realmFactory, transactions),
        )
        // An auth failure leaves the cached chat in place, unlike 403 and 404.
        assertEquals(401, stale.refreshGroupChat(team.id).serviceError().statusCode)
        assertTrue(isCached(team.id))
    }

    @Test
    fun `a translation needs the user's consent first`() {
        // Only a German translation exists. The first fetch fails with ConsentRequiredException
        // until giveConsent is called, and after consent a language with no entry comes back as a
        // 404 service error.
        val translations = MessageTranslationServiceProvider(APIManager(), client)
        state.translations["stanza-1"] = mutableMapOf("de" to "Hallo")

        assertTrue(translations.fetchMessageTranslation("stanza-1", "de").toCompletable().blockingGet() is ConsentRequiredException)
        translations.giveConsent().blockingAwait()
        assertEquals("Hallo", translations.fetchMessageTranslation("stanza-1", "de").blockingGet().translatedBody)
        assertTrue(serviceError(translations.fetchMessageTranslation("stanza-1", "fr")).isNotFoundError)
    }

    @Test
    fun `the XMPP config is the stored one first, and a new secret is fetched after an auth failure`() {
        val repository = ConfigRepository(
            ConfigDAOImpl(RealmFactory(context), RealmTransactionHandler(context)),
            ConfigServiceProvider(APIManager(), client),
            UserPreferences(context),
        )
        val getXMPPConfig = GetXMPPConfigUseCase(repository)
        // Setting the port here lets the assertion below show that the config reflects the
        // backend's state.
        state.xmppConfig.port = 15222

        // With no previous config, the use case returns host, port, username and secret exactly as
        // the backend state holds them.
        val first = getXMPPConfig(GetXMPPConfigUseCase.Params()).blockingGet()
        assertEquals(listOf("127.0.0.1", "15222", "user-1", "secret"), first.run { listOf(host, "$port", username, secret) })

        state.xmppConfig.secret = "renewed"
        // With no previous config the stored one comes first, without asking the backend.
        assertEquals("secret", getXMPPConfig(GetXMPPConfigUseCase.Params()).blockingGet().secret)
        // Passing the config that failed makes the use case fetch again, and the renewed secret
        // arrives.
        assertEquals("renewed", getXMPPConfig(GetXMPPConfigUseCase.Params(first)).blockingGet().secret)
        // The backend still has the secret that failed: no config to connect with.
        val renewed = repository.getXMPPConfig().blockingLast()
        assertTrue(getXMPPConfig(GetXMPPConfigUseCase.Params(renewed)).toCompletable().blockingGet() is NoSuchElementException)

        // The current user is user-1, the signed-in user the backend was seeded with.
        assertEquals("user-1", repository.getCurrentUser().blockingGet().id)
    }

    @Test
    fun `simple profiles are fetched when missing or outdated, and read from the store offline`() {
        // A settable clock lets the test age stored profiles past MAX_AGE without waiting.
        val clock = object : Clock() {
            var now = 1_000L
            override fun time() = now
        }
        val profiles = ProfileRepository(
            ProfileServiceProvider(APIManager(), client),
            ProfileDAO(RealmFactory(context), RealmTransactionHandler(context)),
            clock,
        )
        state.addProfile(BackendState.Profile("user-2", "Ann"))
        state.addProfile(BackendState.Profile("user-3", "Bob", isSuspended = true))

        // An id the backend does not know is left out of the result instead of failing the call,
        // and the suspended user is reported as disabled.
        val first = profiles.getSimpleProfiles(setOf("user-2", "user-3", "nobody")).blockingGet()
        assertEquals(listOf("user-2" to false, "user-3" to true), first.sortedBy { it.userId }.map { it.userId to it.isDisabled() })
        // Opening a profile: a link for an active user, nothing for a suspended one.
        val showProfile = ShowProfileUseCase(profiles)
        assertEquals(
            BaseActivityEvent.HandleLink(UrlRepository.profileUrl("user-2")),
            showProfile(ShowProfileUseCase.Params("user-2")).blockingGet(),
        )
        assertEquals(null, showProfile(ShowProfileUseCase.Params("user-3")).blockingGet())

        state.profiles.getValue("user-2").name = "Anna"
        // Worked case: the name changes on the server, but the stored profile is younger than
        // MAX_AGE, so no fetch happens and Ann stays. Moving the clock forward by MAX_AGE plus one
        // makes the profile outdated, and the refetch brings Anna.
        profiles.fetchAndStoreSimpleProfilesIfNeeded(setOf("user-2")).blockingAwait()
        assertEquals("Ann", name(profiles, "user-2"))
        clock.now += SimpleProfileRealmModel.MAX_AGE + 1
        profiles.fetchAndStoreSimpleProfilesIfNeeded(setOf("user-2")).blockingAwait()
        assertEquals("Anna", name(profiles, "user-2"))

        // With the server closed and the profile outdated again, reading still gives the stored
        // name instead of an error.
        backend.close()
        clock.now += SimpleProfileRealmModel.MAX_AGE + 1
        assertEquals("Anna", name(profiles, "user-2"))
    }

    private fun name(profiles: ProfileRepository, userId: String) =
        profiles.getSimpleProfiles(setOf(userId)).blockingGet().single().name

    private companion object {
        const val TOKEN = "token-of-user-1"
    }
}
