/*
 * Mirrors a child view model's inbox items and selection into this screen's InboxViewState, turns
 * the current selection into toolbar actions, and runs archive, mute and read-state use cases on
 * the selected chats. The child's view state stream feeds onInboxItemsViewStateChanged, which
 * updates the InitialLoading, InboxItems and ToolbarActions partials. One shared LoadingIndicator
 * drives the Loading partial while fetches or bulk actions run. Subclasses supply shouldUpdate(),
 * which triggers a fetch, and may enable archive or unarchive. Each bulk action first takes and
 * clears the selection, then shows a plural snackbar counted by the chats taken.
 */
package ch.beekeeper.features.chat.ui.inbox.viewmodels

import android.app.Application
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.ui.inbox.events.InboxEvent.ShowMuteOptions
import ch.beekeeper.features.chat.ui.inbox.models.InboxItem
import ch.beekeeper.features.chat.ui.inbox.models.ToolbarActions
import ch.beekeeper.features.chat.ui.inbox.usecases.ArchiveUseCase
import ch.beekeeper.features.chat.ui.inbox.usecases.BaseFetchInboxUseCase
import ch.beekeeper.features.chat.ui.inbox.usecases.MarkChatAsReadUseCase
import ch.beekeeper.features.chat.ui.inbox.usecases.MuteUseCase
import ch.beekeeper.features.chat.ui.inbox.usecases.UpdateInboxIfNeededUseCase
import ch.beekeeper.features.chat.ui.inbox.viewstate.InboxItemsViewState
import ch.beekeeper.features.chat.ui.inbox.viewstate.InboxViewState
import ch.beekeeper.features.chat.ui.inbox.viewstate.InboxViewStateReducer
import ch.beekeeper.features.chat.ui.inbox.viewstate.PartialInboxViewState
import ch.beekeeper.features.chat.ui.inbox.viewstate.PartialInboxViewState.InboxItems
import ch.beekeeper.features.chat.ui.inbox.viewstate.PartialInboxViewState.InitialLoading
import ch.beekeeper.features.chat.ui.inbox.viewstate.PartialInboxViewState.Loading
import ch.beekeeper.features.chat.ui.inbox.viewstate.PartialInboxViewState.SearchVisible
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.core.utils.extensions.logDebug
import ch.beekeeper.sdk.core.utils.extensions.logException
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.utils.LoadingIndicator
import ch.beekeeper.sdk.ui.utils.extensions.bindLoadingIndicator
import ch.beekeeper.sdk.ui.utils.localization.PluralsResLocalizable
import ch.beekeeper.sdk.ui.viewmodels.BaseActivityViewModel
import ch.beekeeper.sdk.ui.viewmodels.ChildViewModelProvider
import ch.beekeeper.sdk.ui.viewmodels.WithPagination
import io.reactivex.Maybe
import kotlin.time.Duration

/**
 * T is declared out, so a view model built over a more specific child type can be used where
 * BaseInboxViewModel of a broader child type is expected.
 */
abstract class BaseInboxViewModel<out T : BaseInboxItemsChildViewModel>(
    application: Application,
    baseInboxItemsChildViewModelProvider: ChildViewModelProvider<T>,
    val updateInboxIfNeededUseCase: UpdateInboxIfNeededUseCase,
    private val baseFetchInboxUseCase: BaseFetchInboxUseCase,
    private val archiveUseCase: ArchiveUseCase,
    private val markChatAsReadUseCase: MarkChatAsReadUseCase,
    private val muteUseCase: MuteUseCase,
    private val schedulerProvider: SchedulerProvider,
    private val featureFlags: FeatureFlags,
) : BaseActivityViewModel<InboxViewState, PartialInboxViewState>(application), WithPagination {

    companion object {
        /**
         * These checks use all(), which is true on an empty list. Mixed items disable both sides:
         * one muted and one unmuted group chat make canMute and canUnmute both false.
         */
        private val List<InboxItem>.canMute: Boolean get() = all { it.isGroupChat && !it.isMuted }
        private val List<InboxItem>.canUnmute: Boolean get() = all { it.isGroupChat && it.isMuted }
        /**
         * A selection mixing read and unread chats offers neither mark-as-read nor mark-as-unread.
         */
        private val List<InboxItem>.canMarkAsRead: Boolean get() = all { it.isUnread }
        private val List<InboxItem>.canMarkAsUnread: Boolean get() = all { !it.isUnread }
    }

    /**
     * The inbox fetch and every bulk action bind to this one indicator, so Loading reflects any of
     * them in progress.
     */
    private val loadingIndicator = LoadingIndicator()

    /**
     * The child receives this view model's destroyer when it is obtained. Selection, items and
     * item loading are all read from the child.
     */
    private val baseInboxItemsChildViewModel = baseInboxItemsChildViewModelProvider.get(destroyer)

    /**
     * Kotlin runs this block after the property initializers above it, so the child and
     * loadingIndicator already exist when initDataObserver subscribes to them.
     */
    init {
        initDataObserver()
    }

    override fun getViewStateReducer(): InboxViewStateReducer = InboxViewStateReducer

    /**
     * Each success emission triggers one inbox fetch on the main thread. As a Maybe, it can emit
     * at most once.
     */
    protected abstract fun shouldUpdate(): Maybe<Unit>

    private fun initDataObserver() {
        baseInboxItemsChildViewModel.getViewState().subscribe(::onInboxItemsViewStateChanged).ownedBy(destroyer)
        loadingIndicator.onChanged.subscribe(::setLoading).ownedBy(destroyer)
        shouldUpdate().observeOn(schedulerProvider.mainThread()).subscribe { updateInbox() }.ownedBy(destroyer)
    }

    private fun setLoading(loading: Boolean) = updatePartialViewState(Loading(loading))

    /**
     * Items are seeded from the child's current data, so the first state can already show cached
     * chats. A null toolbar means no selection toolbar.
     */
    override fun initNewViewState(): InboxViewState =
        InboxViewState(
            initialLoading = InitialLoading(true),
            loading = Loading(false),
            searchVisible = SearchVisible(featureFlags.isExternalSearchEnabled),
            inboxItems = InboxItems(baseInboxItemsChildViewModel.getCurrentViewState().data),
            toolbarActions = PartialInboxViewState.ToolbarActions(null),
        )

    /**
     * Every child emission recomputes the toolbar from scratch, so toolbar flags always match the
     * latest selection.
     */
    private fun onInboxItemsViewStateChanged(inboxItemsViewState: InboxItemsViewState) =
        updatePartialViewState(
            InitialLoading(inboxItemsViewState.isLoading),
            InboxItems(inboxItemsViewState.data),
            getToolbarActionsPartialViewState(inboxItemsViewState.isInSelectionMode, inboxItemsViewState.selectedInboxItems),
        )

    /**
     * If the use case returns null, the safe calls skip everything: no request is made and the
     * loading indicator is not touched. Failures are only logged, with no snackbar.
     */
    private fun updateInbox() {
        baseFetchInboxUseCase()
            ?.bindLoadingIndicator(loadingIndicator)
            ?.subscribe(
                { logDebug("Finished updating inbox") },
                { logException(it) },
            )
            ?.ownedBy(destroyer)
    }

    /**
     * While any selection exists, a tap toggles that chat instead of opening it. An id missing
     * from the current items does nothing.
     */
    fun onInboxItemClicked(chatId: ChatId) {
        if (baseInboxItemsChildViewModel.getCurrentViewState().isInSelectionMode) {
            toggleSelection(chatId)
        } else {
            getChatById(chatId)?.let { openLink(it.chatUrl) }
        }
    }

    /**
     * A long press always toggles, which is how selection mode is entered.
     */
    fun onInboxItemLongPressed(chatId: ChatId) {
        toggleSelection(chatId)
    }

    private fun toggleSelection(chatId: ChatId) {
        baseInboxItemsChildViewModel.toggleSelection(chatId)
    }

    /**
     * The lookup uses this view model's own copy of the items, which is refreshed from the child
     * on each emission.
     */
    private fun getChatById(chatId: ChatId) = getCurrentViewState().inboxItems.data.firstOrNull { it.chatId == chatId }

    private fun getToolbarActionsPartialViewState(
        isInSelectionMode: Boolean,
        selectedInboxItems: List<InboxItem>,
    ): PartialInboxViewState.ToolbarActions {
        // Archive and unarchive come from subclass hooks rather than from the selected items. The
        // other four flags depend on the items.
        val toolbarActions =
            if (isInSelectionMode) {
                ToolbarActions(
                    archive = canArchive(),
                    unarchive = canUnarchive(),
                    mute = selectedInboxItems.canMute,
                    unmute = selectedInboxItems.canUnmute,
                    markAsRead = selectedInboxItems.canMarkAsRead,
                    markAsUnread = selectedInboxItems.canMarkAsUnread,
                )
            } else {
                null
            }

        return PartialInboxViewState.ToolbarActions(toolbarActions)
    }

    /**
     * Defaults to false, so subclasses must override these hooks to show archive or unarchive.
     */
    protected open fun canArchive(): Boolean = false

    fun onArchiveButtonClicked() {
        archiveChats(true)
    }

    protected open fun canUnarchive(): Boolean = false

    fun onUnarchiveButtonClicked() {
        archiveChats(false)
    }

    /**
     * With three chats selected, the snackbar uses the plural resource with count 3. This count is
     * taken before the use case runs, not from its result.
     */
    private fun archiveChats(archive: Boolean) {
        val chatIds = clearSelection()
        archiveUseCase(ArchiveUseCase.Params(archive, chatIds))
            .bindLoadingIndicator(loadingIndicator)
            .observeOn(schedulerProvider.mainThread())
            .subscribe(
                {
                    showSnackbar(
                        PluralsResLocalizable(
                            if (archive) R.plurals.message_conversations_archived else R.plurals.message_conversations_unarchived,
                            chatIds.size,
                        ),
                    )
                },
                { handleError(it) },
            )
            .ownedBy(destroyer)
    }

    /**
     * Muting takes two steps. The view shows the options, and the chosen duration comes back
     * through onMuteOptionSelected.
     */
    fun onMuteButtonClicked() {
        emitEvent(ShowMuteOptions)
    }

    fun onUnmuteClicked() {
        muteChats(null)
    }

    fun onMuteOptionSelected(mutedFor: Duration) {
        muteChats(mutedFor)
    }

    /**
     * A null duration means unmute, and the snackbar message is chosen on that null check.
     */
    private fun muteChats(mutedFor: Duration?) {
        val chatIds = clearSelection()
        muteUseCase(MuteUseCase.Params(mutedFor, chatIds))
            .bindLoadingIndicator(loadingIndicator)
            .observeOn(schedulerProvider.mainThread())
            .subscribe(
                {
                    showSnackbar(
                        PluralsResLocalizable(
                            if (mutedFor != null) R.plurals.message_chats_muted else R.plurals.message_chats_unmuted,
                            chatIds.size,
                        ),
                    )
                },
                { handleError(it) },
            )
            .ownedBy(destroyer)
    }

    fun onMarkAsReadButtonClicked() {
        markChatsAsRead(true)
    }

    fun onMarkAsUnreadButtonClicked() {
        markChatsAsRead(false)
    }

    private fun markChatsAsRead(read: Boolean) {
        val chatIds = clearSelection()
        markChatAsReadUseCase(MarkChatAsReadUseCase.Params(read, chatIds))
            .bindLoadingIndicator(loadingIndicator)
            .observeOn(schedulerProvider.mainThread())
            .subscribe(
                {
                    showSnackbar(
                        PluralsResLocalizable(
                            if (read) R.plurals.message_conversations_marked_as_read else R.plurals.message_conversations_marked_as_unread,
                            chatIds.size,
                        ),
                    )
                },
                { handleError(it) },
            )
            .ownedBy(destroyer)
    }

    /**
     * The ids are captured before the child clears its selection, so callers still get the chats
     * that were selected.
     */
    private fun clearSelection(): Collection<ChatId> {
        val chatIds = baseInboxItemsChildViewModel.getCurrentViewState().selectedChatIds
        baseInboxItemsChildViewModel.clearSelection()
        return chatIds
    }

    /**
     * Closing the toolbar only drops the selection. No use case runs.
     */
    fun onToolbarDisabled() {
        baseInboxItemsChildViewModel.clearSelection()
    }

    /**
     * This fetches the next page. The end-reached flag is left as is, so the use case decides
     * whether there is more to load.
     */
    override fun onScrolledCloseToBottom() {
        updateInbox()
    }

    /**
     * Unlike a near-bottom scroll, an over-scroll resets end-reached first, forcing a fetch
     * attempt even after the end was reported.
     */
    override fun onOverScrolledBottom() {
        baseFetchInboxUseCase.resetEndReached()
        updateInbox()
    }

    /**
     * This resets pagination so later scrolls can fetch again, but it starts no fetch itself.
     */
    fun onStart() {
        baseFetchInboxUseCase.resetEndReached()
        baseInboxItemsChildViewModel.onStart()
    }

    fun onDismissBulkActionToolbarRequested() {
        baseInboxItemsChildViewModel.clearSelection()
    }
}
