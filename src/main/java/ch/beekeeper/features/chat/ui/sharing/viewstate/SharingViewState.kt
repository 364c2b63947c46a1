/*
 * Holds the sharing screen's partial states and derives whether the spinner, progress bar or empty
 * view shows from the two loading flags and the item count.
 */
package ch.beekeeper.features.chat.ui.sharing.viewstate

data class SharingViewState(
    val initialLoading: PartialSharingViewState.InitialLoading,
    val loading: PartialSharingViewState.Loading,
    val inboxItems: PartialSharingViewState.InboxItems
) {
    /**
     * For example, initial loading with cached items shows no spinner, but the empty view waits
     * until initial loading ends.
     */
    val loadingSpinnerVisible: Boolean
        get() = initialLoading.data && inboxItems.data.isEmpty()

    val progressBarVisible: Boolean
        get() = loading.data && inboxItems.data.isNotEmpty()

    val emptyStateVisible: Boolean
        get() = !initialLoading.data && inboxItems.data.isEmpty()
}
