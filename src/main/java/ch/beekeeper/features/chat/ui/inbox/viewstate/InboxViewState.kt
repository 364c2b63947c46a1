/*
 * Combines the five partial states of the inbox screen and decides which loading or empty
 * indicator is visible.
 */
package ch.beekeeper.features.chat.ui.inbox.viewstate

data class InboxViewState(
    val initialLoading: PartialInboxViewState.InitialLoading,
    val loading: PartialInboxViewState.Loading,
    val searchVisible: PartialInboxViewState.SearchVisible,
    val inboxItems: PartialInboxViewState.InboxItems,
    val toolbarActions: PartialInboxViewState.ToolbarActions,
) {
    /** The spinner shows while the first load has no rows yet; later loads show the progress bar. */
    val loadingSpinnerVisible: Boolean
        get() = initialLoading.data && inboxItems.data.isEmpty()

    val progressBarVisible: Boolean
        get() = loading.data && inboxItems.data.isNotEmpty()

    /**
     * With initialLoading false and no rows, the empty state shows. The spinner and the empty
     * state never show together, since they need opposite initialLoading values.
     */
    val emptyStateVisible: Boolean
        get() = !initialLoading.data && inboxItems.data.isEmpty()
}
