/*
 * Drives a user directory screen: two profile streams, one for the full directory and one for
 * search results, are observed, and the one matching the current filtering mode is mapped into
 * list items for the view state. Pages are requested through a paginator built for the current
 * query and mode. It is created lazily and dropped whenever the query changes, so the next request
 * starts a fresh one. Typing, submitting and back presses all go through setFilterQuery, which
 * switches mode, cancels any page in flight and then either fetches the first search page or
 * clears stored search results.
 */
package ch.beekeeper.sdk.ui.domains.profiles.viewmodels

import android.app.Application
import ch.beekeeper.sdk.core.domains.profiles.ProfilePaginator
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.ProfileRealmModel
import ch.beekeeper.sdk.core.utils.UrlRepository
import ch.beekeeper.sdk.core.utils.destroyer.Destroyable
import ch.beekeeper.sdk.core.utils.extensions.logException
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.core.utils.extensions.shouldUpdate
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.domains.profiles.events.UserDirectoryEvent
import ch.beekeeper.sdk.ui.domains.profiles.usecases.ClearFilteredProfilesUseCase
import ch.beekeeper.sdk.ui.domains.profiles.usecases.ObserveProfilesUseCase
import ch.beekeeper.sdk.ui.domains.profiles.usecases.ShowInviteButtonUseCase
import ch.beekeeper.sdk.ui.domains.profiles.utils.ProfileListItemsMapper
import ch.beekeeper.sdk.ui.domains.profiles.utils.ProfilePaginatorFactory
import ch.beekeeper.sdk.ui.domains.profiles.viewstate.PartialUserDirectoryViewState
import ch.beekeeper.sdk.ui.domains.profiles.viewstate.UserDirectoryViewState
import ch.beekeeper.sdk.ui.domains.profiles.viewstate.UserDirectoryViewStateReducer
import ch.beekeeper.sdk.ui.utils.LoadingIndicator
import ch.beekeeper.sdk.ui.utils.extensions.bindLoadingIndicator
import ch.beekeeper.sdk.ui.viewmodels.BaseActivityViewModel
import ch.beekeeper.sdk.ui.viewmodels.WithFiltering
import ch.beekeeper.sdk.ui.viewmodels.WithPagination
import javax.inject.Inject

internal class UserDirectoryViewModel @Inject constructor(
    application: Application,
    private val observeProfilesUseCase: ObserveProfilesUseCase,
    private val profileListItemsMapper: ProfileListItemsMapper,
    private val clearFilteredProfilesUseCase: ClearFilteredProfilesUseCase,
    private val profilePaginatorFactory: ProfilePaginatorFactory,
    private val showInviteButtonUseCase: ShowInviteButtonUseCase
) : BaseActivityViewModel<UserDirectoryViewState, PartialUserDirectoryViewState>(application),
    WithPagination,
    WithFiltering {

    private val dataLoadingIndicator = LoadingIndicator()

    /**
     * Latest full-directory list, kept even while filtering so leaving search can show it at once.
     */
    private var profiles = emptyList<ProfileRealmModel>()

    /**
     * Latest search results, kept while unfiltered so entering search can show them at once.
     */
    private var filteredProfiles = emptyList<ProfileRealmModel>()

    /**
     * Starts empty, so initialize with a null or empty query returns early in setFilterQuery and
     * stays unfiltered.
     */
    private var filterQuery = ""

    private var isFiltering = false

    /**
     * Null means the next fetchMoreProfiles builds a paginator from the current query and
     * filtering mode.
     */
    private var paginator: ProfilePaginator? = null

    /**
     * Handle of the newest page request, so a query change can cancel it.
     */
    private var fetchingDestroyable: Destroyable? = null

    override fun getViewStateReducer() = UserDirectoryViewStateReducer

    override fun initNewViewState(): UserDirectoryViewState =
        UserDirectoryViewState(
            profiles = PartialUserDirectoryViewState.Profiles(emptyList()),
            dataLoading = PartialUserDirectoryViewState.DataLoading(false),
            inviteButtonVisible = PartialUserDirectoryViewState.InviteButtonVisible(false),
            filtering = PartialUserDirectoryViewState.Filtering(false)
        )

    fun initialize(initialQuery: String?) {
        // Drops every subscription from an earlier initialize, so repeated calls do not stack
        // observers.
        destroyer.destroy()
        // Example: initialize("ann") turns filtering on and requests the first search page, while
        // initialize(null) becomes "" and changes nothing.
        setFilterQuery(initialQuery.orEmpty())
        initDataObserver()
    }

    private fun initDataObserver() {
        observeProfilesUseCase(ObserveProfilesUseCase.Params(filtering = false))
            .subscribe(::onProfilesChanged)
            .ownedBy(destroyer)

        observeProfilesUseCase(ObserveProfilesUseCase.Params(filtering = true))
            .subscribe(::onFilteredProfilesChanged)
            .ownedBy(destroyer)

        dataLoadingIndicator.onChanged
            .subscribe {
                updatePartialViewState(PartialUserDirectoryViewState.DataLoading(it))
            }
            .ownedBy(destroyer)

        showInviteButtonUseCase()
            .subscribe(
                { updatePartialViewState(PartialUserDirectoryViewState.InviteButtonVisible(it)) },
                { logException(it) }
            )
            .ownedBy(destroyer)
    }

    private fun onProfilesChanged(profiles: List<ProfileRealmModel>) {
        this.profiles = profiles
        // The list is stored even while filtering, but only shown when not filtering.
        if (isFiltering.not()) {
            updateProfilesInViewState(profiles)
        }
        // Runs on every directory emission, and shouldUpdate on the stored list decides whether a
        // page is requested.
        fetchInitialProfilesIfNeeded()
    }

    private fun onFilteredProfilesChanged(profiles: List<ProfileRealmModel>) {
        filteredProfiles = profiles
        if (isFiltering) {
            updateProfilesInViewState(profiles)
        }
    }

    private fun updateProfilesInViewState(profiles: List<ProfileRealmModel>) {
        updatePartialViewState(
            PartialUserDirectoryViewState.Profiles(profileListItemsMapper(profiles))
        )
    }

    private fun fetchInitialProfilesIfNeeded() {
        if (profiles.shouldUpdate()) {
            fetchMoreProfiles()
        }
    }

    private fun fetchMoreProfiles() {
        if (paginator == null) {
            paginator = profilePaginatorFactory(filterQuery, isFiltering)
        }
        // If fetchMore yields null, no request starts and the previous handle is kept.
        val dataLoadingObservable = paginator?.fetchMore() ?: return

        // Only this success handler sees the page, and it ignores it, so profiles reach the screen
        // only through the observers set up in initDataObserver. Failures are reported with the
        // no-connection message.
        fetchingDestroyable =
            dataLoadingObservable
                .bindLoadingIndicator(dataLoadingIndicator)
                .subscribe(
                    {},
                    { handleError(it, R.string.error_no_connection) }
                )
                .ownedBy(destroyer)
    }

    fun onProfileClicked(userId: String) {
        openLink(UrlRepository.profileUrl(userId))
    }

    fun onInviteButtonClicked() {
        openLink(UrlRepository.inviteUserUrl())
    }

    override fun onScrolledCloseToBottom() {
        fetchMoreProfiles()
    }

    override fun onSearchQueryTyped(query: String) {
        // Trimmed, so typing "ann " after "ann" counts as the same query and triggers no refetch,
        // unlike a submitted query, which is used as given.
        setFilterQuery(query.trim())
    }

    override fun onSearchQuerySubmitted(query: String) {
        setFilterQuery(query)
        emitEvent(BaseActivityEvent.HideSoftKeyboard)
    }

    private fun setFilterQuery(query: String) {
        // An unchanged query keeps the current paginator and any page in flight.
        if (filterQuery == query) return

        // The mode is switched before the paginator is reset, so the one built in
        // fetchMoreProfiles gets the new mode.
        setFiltering(query.isNotEmpty())

        filterQuery = query
        // Cancels any page still loading for the old query, so its results cannot mix with the
        // new search or the directory.
        fetchingDestroyable?.destroy()
        // The next fetch then builds a paginator for the new query instead of continuing the old
        // one's pages.
        paginator = null
        if (query.isNotEmpty()) {
            fetchMoreProfiles()
        } else {
            // With an empty query nothing is fetched, and the stored search results are cleared
            // instead.
            clearFilteredProfilesUseCase()
                .subscribe()
                .ownedBy(destroyer)
        }
    }

    private fun setFiltering(value: Boolean) {
        if (isFiltering == value) return
        isFiltering = value

        // Swaps the shown list to the cached one for the new mode without waiting for a stream
        // emission.
        updateProfilesInViewState(if (isFiltering) filteredProfiles else profiles)
        updatePartialViewState(PartialUserDirectoryViewState.Filtering(isFiltering))
    }

    fun onBackPressed() {
        if (isFiltering) {
            // Back while searching clears the query and resets the search field instead of closing
            // the window.
            setFilterQuery("")
            emitEvent(UserDirectoryEvent.ResetSearch)
        } else {
            emitEvent(BaseActivityEvent.HideWindow)
        }
    }

    fun onMenuCreated() {
        if (isFiltering) {
            // Puts the active query back into the newly created search menu item.
            emitEvent(UserDirectoryEvent.SetSearchQuery(filterQuery))
        }
    }
}
