/*
 * Parts of the sharing screen state, each replacing one slot: the initial load flag, a load flag,
 * and the chat list.
 */
package ch.beekeeper.features.chat.ui.sharing.viewstate

import ch.beekeeper.features.chat.ui.inbox.models.InboxItem

sealed class PartialSharingViewState {
    data class InitialLoading(val data: Boolean) : PartialSharingViewState()
    data class Loading(val data: Boolean) : PartialSharingViewState()
    data class InboxItems(val data: List<InboxItem>) : PartialSharingViewState()
}
