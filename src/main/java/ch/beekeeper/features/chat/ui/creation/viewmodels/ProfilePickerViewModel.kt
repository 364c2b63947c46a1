/*
 * Shared base for user pickers. Two streams started at construction feed a view state of profiles
 * and a loading flag. The repository's observable profiles, minus the current user, are the list
 * shown. The paginator's fetch results are discarded here, so the list comes only from that
 * observable. Subclasses decide what a tap does.
 */
package ch.beekeeper.features.chat.ui.creation.viewmodels

import android.app.Application
import ch.beekeeper.features.chat.ui.creation.viewstate.PartialProfilePickerViewState
import ch.beekeeper.features.chat.ui.creation.viewstate.ProfilePickerViewState
import ch.beekeeper.features.chat.ui.creation.viewstate.ProfilePickerViewStateReducer
import ch.beekeeper.sdk.core.domains.profiles.ProfilePaginator
import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.ui.domains.profiles.utils.ProfileListItemsMapper
import ch.beekeeper.sdk.ui.utils.LoadingIndicator
import ch.beekeeper.sdk.ui.utils.extensions.bindLoadingIndicator
import ch.beekeeper.sdk.ui.viewmodels.BaseActivityViewModel
import ch.beekeeper.sdk.ui.viewmodels.WithPagination

/**
 * The users of the directory, but the current user, to start a chat with or add to one; more are
 * fetched while the list is scrolled.
 */
abstract class ProfilePickerViewModel(
    application: Application,
    private val userPreferences: UserPreferences,
    profileRepository: ProfileRepository,
    private val profileListItemsMapper: ProfileListItemsMapper,
) : BaseActivityViewModel<ProfilePickerViewState, PartialProfilePickerViewState>(application), WithPagination {

    /**
     * Changes on each page fetch; every change becomes the Loading part of the view state.
     */
    private val loadingIndicator = LoadingIndicator()
    /**
     * Empty query and no filtering, matching the unfiltered observable below.
     */
    private val paginator = ProfilePaginator(query = "", filtering = false, profileRepository = profileRepository)

    init {
        // The current user is dropped by comparing each profile id with the stored user id before
        // mapping. Errors go to handleError, and the subscription ends with the view model's
        // destroyer.
        profileRepository.getObservableProfiles(filtering = false)
            .map { profiles -> profileListItemsMapper(profiles.filter { it.id != userPreferences.userId }) }
            .subscribe({ updatePartialViewState(PartialProfilePickerViewState.Profiles(it)) }, ::handleError)
            .ownedBy(destroyer)
        loadingIndicator.onChanged
            .subscribe { updatePartialViewState(PartialProfilePickerViewState.Loading(it)) }
            .ownedBy(destroyer)
        // The first page is asked for once both streams are subscribed; later pages come only from
        // scrolling.
        fetchMore()
    }

    override fun initNewViewState() = ProfilePickerViewState()

    override fun getViewStateReducer() = ProfilePickerViewStateReducer

    /**
     * When the paginator returns null nothing is subscribed, so that scroll neither loads nor
     * touches the loading flag.
     */
    private fun fetchMore() {
        paginator.fetchMore()
            ?.bindLoadingIndicator(loadingIndicator)
            ?.subscribe({}, ::handleError)
            ?.ownedBy(destroyer)
    }

    /**
     * Called by the list's endless scrolling; each call asks the paginator again.
     */
    override fun onScrolledCloseToBottom() = fetchMore()

    abstract fun onProfileClicked(userId: String)
}
