/*
 * Drives UserDirectoryViewModel end to end under Robolectric, wiring real profile and config
 * repositories, Realm storage and BeekeeperClient to a BackendServer seeded with the signed-in
 * user plus 24 named profiles. Each test builds a fresh view model through newViewModel, which
 * records every emitted event in events, then calls its input methods and polls currentViewState
 * with waitFor, because paging and lookups finish on other threads and post their results to the
 * main looper. The client and repositories are lazy, so they are first built inside a test, after
 * signIn has stored the tenant domain and access token.
 */
package ch.beekeeper.sdk.ui.domains.profiles

import android.app.Application
import android.os.Looper
import ch.beekeeper.sdk.core.client.v2.APIManager
import ch.beekeeper.sdk.core.client.v2.BeekeeperClient
import ch.beekeeper.sdk.core.config.BeekeeperConfig
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.database.RealmTransactionHandler
import ch.beekeeper.sdk.core.domains.config.ConfigDAOImpl
import ch.beekeeper.sdk.core.domains.config.ConfigRepository
import ch.beekeeper.sdk.core.domains.config.ConfigServiceProvider
import ch.beekeeper.sdk.core.domains.profiles.ProfileDAO
import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository
import ch.beekeeper.sdk.core.domains.profiles.ProfileServiceProvider
import ch.beekeeper.sdk.core.preferences.AppPreferences
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.Clock
import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.core.utils.UrlRepository
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.domains.profiles.events.UserDirectoryEvent
import ch.beekeeper.sdk.ui.domains.profiles.usecases.ClearFilteredProfilesUseCase
import ch.beekeeper.sdk.ui.domains.profiles.usecases.ObserveProfilesUseCase
import ch.beekeeper.sdk.ui.domains.profiles.usecases.ShowInviteButtonUseCase
import ch.beekeeper.sdk.ui.domains.profiles.usecases.SimpleProfileLookupUseCase
import ch.beekeeper.sdk.ui.domains.profiles.utils.ProfileListItemsMapper
import ch.beekeeper.sdk.ui.domains.profiles.utils.ProfilePaginatorFactory
import ch.beekeeper.sdk.ui.domains.profiles.viewmodels.UserDirectoryViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import stubs.backend.BackendState

/** The user directory's view model with its real use cases, paging from the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class UserDirectoryViewModelTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * The server starts when the test instance is built, and JUnit builds one instance per test
     * method, so every test gets its own server; stop closes it.
     */
    private val backend = BackendServer(TOKEN).start()
    private val state = backend.state
    /**
     * Collects every event the view model emits, in order, so a test can check events.last() right
     * after a synchronous call.
     */
    private val events = mutableListOf<BaseActivityEvent>()

    @Before
    fun signIn() {
        // Seeds the backend with its defaults; the lambda returns each default as is.
        state.seedFromSettings { _, default -> default }
        // Marks the signed-in user as global admin before any view model exists; the first test
        // expects the invite button to show in this state.
        state.profiles.getValue(state.currentUserId).isGlobalAdmin = true
        (1..24).forEach { state.addProfile(BackendState.Profile("u$it", "User %02d".format(it))) }
        // Points the app at the backend's tenant domain with https off.
        AppPreferences(context).apply { tenantDomain = backend.tenantDomain; https = false }
        UserPreferences(context).accessToken = TOKEN
    }

    @After
    fun stop() = backend.close()

    /**
     * Lazy so it is only built inside a test, after signIn; its own config repeats the tenant
     * domain.
     */
    private val client by lazy { BeekeeperClient(context, BeekeeperConfig().apply { tenantDomain = backend.tenantDomain }) }
    private val realmFactory by lazy { RealmFactory(context) }
    private val transactions by lazy { RealmTransactionHandler(context) }
    /**
     * One ProfileRepository is shared by all of the view model's use cases and by the lookup test,
     * so they all read and write the same Realm-backed profile store.
     */
    private val profiles by lazy {
        ProfileRepository(ProfileServiceProvider(APIManager(), client), ProfileDAO(realmFactory, transactions), Clock())
    }

    /**
     * Builds a new view model on every call and subscribes to its events before returning it, so
     * no event emitted by initialize is missed.
     */
    private fun newViewModel(): UserDirectoryViewModel {
        val config = ConfigRepository(ConfigDAOImpl(realmFactory, transactions), ConfigServiceProvider(APIManager(), client), UserPreferences(context))
        return UserDirectoryViewModel(
            context,
            ObserveProfilesUseCase(profiles),
            ProfileListItemsMapper(),
            ClearFilteredProfilesUseCase(profiles),
            ProfilePaginatorFactory(profiles),
            ShowInviteButtonUseCase(config, FeatureFlags(UserPreferences(context))),
        ).also { it.events.subscribe { event -> events.add(event) } }
    }

    /**
     * Names of the profile rows now in the view state, in display order.
     */
    private fun UserDirectoryViewModel.names() = currentViewState.profiles.data.map { it.name }

    /**
     * Polls for up to ten seconds: each pass drains queued main-looper tasks so posted state
     * updates land, checks condition, then sleeps 20 ms to let background work progress, and the
     * test fails with the given label once the deadline passes.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    @Test
    fun `the directory pages in while scrolling, a search shows its own results and clearing it pages the directory again`() {
        val viewModel = newViewModel()
        // Passing null opens the plain directory rather than a search.
        viewModel.initialize(null)
        // The signed-in user plus 24 others, 20 to a page.
        waitFor("first page") { viewModel.names().size == 20 }
        waitFor("invite button") { viewModel.currentViewState.inviteButtonVisible.data }
        // Near the end of the list the view model fetches the next page; 25 profiles in all leaves
        // 5 for the second page.
        viewModel.onScrolledCloseToBottom()
        waitFor("second page") { viewModel.names().size == 25 }
        // Once the last page is in, loading has stopped.
        assertEquals(false, viewModel.currentViewState.dataLoading.data)

        // The padded query still matches: User 10 through User 19 make the expected 10 results,
        // while User 01 and User 20 to 24 are left out.
        viewModel.onSearchQueryTyped(" User 1 ")
        // filtering is true while search results are shown.
        waitFor("search results") { viewModel.currentViewState.filtering.data && viewModel.names().size == 10 }
        assertEquals("User 10", viewModel.names().first())

        // While a search is active, back only clears the search, signalled by ResetSearch, instead
        // of closing the window.
        viewModel.onBackPressed()
        assertEquals(UserDirectoryEvent.ResetSearch, events.last())
        // Leaving search restores all 25 directory rows.
        waitFor("directory again") { !viewModel.currentViewState.filtering.data && viewModel.names().size == 25 }
        // Scrolling now pages the directory, not the finished search.
        state.addProfile(BackendState.Profile("new", "Aaron"))
        // Aaron sorts ahead of every User name, so a reloaded directory page shows it first.
        viewModel.onScrolledCloseToBottom()
        waitFor("new profile") { viewModel.names().first() == "Aaron" }

        // With no search active, back closes the window through HideWindow.
        viewModel.onBackPressed()
        assertEquals(BaseActivityEvent.HideWindow, events.last())
        // A profile tap becomes a HandleLink event carrying that user's profile URL.
        viewModel.onProfileClicked("u3")
        assertEquals(BaseActivityEvent.HandleLink(UrlRepository.profileUrl("u3")), events.last())
    }

    @Test
    fun `a directory opened with a query shows that search`() {
        val viewModel = newViewModel()
        // A non-null query opens directly in search mode: User 2 matches User 20 to User 24, five
        // names in this order.
        viewModel.initialize("User 2")
        waitFor("search results") { viewModel.names() == listOf("User 20", "User 21", "User 22", "User 23", "User 24") }
        // The query is pushed into the search field only once the menu exists, through
        // SetSearchQuery.
        viewModel.onMenuCreated()
        assertEquals(UserDirectoryEvent.SetSearchQuery("User 2"), events.last())
    }

    @Test
    fun `simple profiles are requested once and then looked up by id`() {
        // Uses the same repository as the view models, so profiles come from the same backend and
        // store.
        val lookup = SimpleProfileLookupUseCase(profiles, SchedulerProvider())
        val loaded = mutableListOf<List<String>>()
        // Each emission is reduced to sorted user ids, so the checks do not depend on the order
        // within a list.
        lookup(setOf("u1", "u2")).subscribe { list -> loaded.add(list.map { it.userId }.sorted()) }
        // getProfile answers from what the lookup has loaded, so it turns non-null once u2 has
        // arrived.
        waitFor("profiles") { lookup.getProfile("u2")?.name == "User 02" }
        // A later request for u3 joins the same observed set, so the subscriber's latest list
        // grows to three ids.
        lookup.requestProfiles(listOf("u3")).subscribe()
        waitFor("more profiles") { loaded.lastOrNull() == listOf("u1", "u2", "u3") }
        // u4 exists on the backend but was never requested, so the lookup has nothing for it.
        assertEquals(null, lookup.getProfile("u4"))
    }

    companion object {
        /**
         * The same value starts BackendServer and is stored as the access token.
         */
        const val TOKEN = "token-of-user-1"
    }
}
