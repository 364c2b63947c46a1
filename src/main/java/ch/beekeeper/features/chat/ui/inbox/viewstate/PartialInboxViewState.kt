/*
 * The five single-field updates that InboxViewStateReducer applies to InboxViewState, one subclass
 * per screen field.
 */
package ch.beekeeper.features.chat.ui.inbox.viewstate

import ch.beekeeper.features.chat.ui.inbox.models.InboxItem
import ch.beekeeper.features.chat.ui.inbox.models.ToolbarActions as ToolbarActionsModel

sealed class PartialInboxViewState {
    data class InitialLoading(val data: Boolean) : PartialInboxViewState()
    data class Loading(val data: Boolean) : PartialInboxViewState()
    data class SearchVisible(val data: Boolean) : PartialInboxViewState()
    /**
     * Carries the whole row list, which replaces the previous one rather than changing it.
     */
    data class InboxItems(val data: List<InboxItem>) : PartialInboxViewState()

    /** Null outside selection mode. */
    data class ToolbarActions(val data: ToolbarActionsModel?) : PartialInboxViewState()
}
