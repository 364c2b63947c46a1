/*
 * Drives the chat sharing screen by copying an inbox child view model's items and loading flag
 * into its own view state. It fetches inbox pages through a fetch use case, and a loading
 * indicator turns those running fetches into a separate loading flag. On creation it subscribes to
 * both sources and asks an update-if-needed use case whether to fetch at once. Scroll callbacks
 * trigger further fetches, and clicks emit navigation events. Every subscription is owned by
 * destroyer.
 */
package ch.beekeeper.features.chat.ui.sharing.viewmodels

import android.app.Application

import ch.beekeeper.features.chat.ui.inbox.usecases.FetchInboxUseCase
import ch.beekeeper.features.chat.ui.inbox.usecases.UpdateInboxIfNeededUseCase
import ch.beekeeper.features.chat.ui.inbox.viewmodels.InboxItemsChildViewModel
import ch.beekeeper.features.chat.ui.inbox.viewstate.InboxItemsViewState
import ch.beekeeper.features.chat.ui.sharing.events.SharingEvent
import ch.beekeeper.features.chat.ui.sharing.viewstate.PartialSharingViewState
import ch.beekeeper.features.chat.ui.sharing.viewstate.SharingViewState
import ch.beekeeper.features.chat.ui.sharing.viewstate.SharingViewStateReducer
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.utils.extensions.logDebug
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.utils.LoadingIndicator
import ch.beekeeper.sdk.ui.utils.extensions.bindLoadingIndicator
import ch.beekeeper.sdk.ui.viewmodels.BaseActivityViewModel
import ch.beekeeper.sdk.ui.viewmodels.WithPagination

import io.reactivex.Maybe

import javax.inject.Inject

class SharingViewModel @Inject constructor(
    application: Application,
    inboxItemsChildViewModelProvider: InboxItemsChildViewModel.Provider,
    private val fetchInboxUseCase: FetchInboxUseCase,
    private val updateInboxIfNeededUseCase: UpdateInboxIfNeededUseCase,
    private val schedulerProvider: SchedulerProvider
) : BaseActivityViewModel<SharingViewState, PartialSharingViewState>(application), WithPagination {

    /**
     * Tracks the fetches bound to it, and each change becomes the Loading partial state.
     */
    private val loadingIndicator = LoadingIndicator()

    /**
     * Built with this view model's destroyer.
     */
    private val inboxItemsChildViewModel: InboxItemsChildViewModel =
        inboxItemsChildViewModelProvider.get(destroyer)

    override fun getViewStateReducer(): SharingViewStateReducer = SharingViewStateReducer

    /**
     * Must stay below the property initializers above, because Kotlin runs them in declaration
     * order and initDataObserver reads both fields.
     */
    init {
        initDataObserver()
    }

    private fun initDataObserver() {
        inboxItemsChildViewModel.viewState
            .subscribe(::onInboxItemsChanged)
            .ownedBy(destroyer)

        loadingIndicator.onChanged
            .subscribe(::setLoading)
            .ownedBy(destroyer)

        // The Maybe starts one fetch only if it emits, and completing empty fetches nothing. The
        // fetch is started on the main thread.
        shouldUpdate()
            .observeOn(schedulerProvider.mainThread())
            .subscribe { updateInbox() }
            .ownedBy(destroyer)
    }

    private fun shouldUpdate(): Maybe<Unit> =
        updateInboxIfNeededUseCase(UpdateInboxIfNeededUseCase.Params(false))

    private fun setLoading(loading: Boolean) =
        updatePartialViewState(PartialSharingViewState.Loading(loading))

    override fun initNewViewState() = SharingViewState(
        initialLoading = PartialSharingViewState.InitialLoading(true),
        loading = PartialSharingViewState.Loading(false),
        inboxItems = PartialSharingViewState.InboxItems(inboxItemsChildViewModel.currentViewState.data)
    )

    /**
     * The child's isLoading drives only the initial-loading flag, while the separate loading flag
     * comes from loadingIndicator during fetches.
     */
    private fun onInboxItemsChanged(inboxItemsViewState: InboxItemsViewState) {
        updatePartialViewState(
            PartialSharingViewState.InitialLoading(inboxItemsViewState.isLoading),
            PartialSharingViewState.InboxItems(inboxItemsViewState.data)
        )
    }

    fun onStart() {
        fetchInboxUseCase.resetEndReached()
        inboxItemsChildViewModel.onStart()
    }

    /**
     * fetchInboxUseCase may return null, and then the safe calls skip the fetch entirely. Errors
     * go to handleError.
     */
    private fun updateInbox() {
        fetchInboxUseCase()
            ?.bindLoadingIndicator(loadingIndicator)
            ?.subscribe({ logDebug("Finished updating inbox") }, ::handleError)
            ?.ownedBy(destroyer)
    }

    fun onInboxItemClicked(chatId: ChatId) {
        emitEvent(SharingEvent.OpenChat(chatId))
        emitEvent(BaseActivityEvent.HideWindow)
    }

    fun onFloatingActionButtonClicked() {
        emitEvent(SharingEvent.OpenChatCreation)
    }

    override fun onScrolledCloseToBottom() {
        updateInbox()
    }

    /**
     * Unlike the near-bottom case, this calls resetEndReached before fetching, as onStart does.
     */
    override fun onOverScrolledBottom() {
        fetchInboxUseCase.resetEndReached()
        updateInbox()
    }

    fun onChatCreated(chatId: ChatId) {
        emitEvent(SharingEvent.OpenChat(chatId))
        emitEvent(BaseActivityEvent.HideWindow)
    }
}
