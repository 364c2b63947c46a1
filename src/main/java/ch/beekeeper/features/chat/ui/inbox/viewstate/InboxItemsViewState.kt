/*
 * Holds one list of chat rows with a loading flag and derives the selection from each row's
 * isSelected flag.
 */
package ch.beekeeper.features.chat.ui.inbox.viewstate

import ch.beekeeper.features.chat.ui.inbox.models.InboxItem
import ch.beekeeper.features.chat.xmpp.dto.ChatId

/** The rows of a list of chats; selection mode lasts while any row is selected. */
data class InboxItemsViewState(
    val items: List<InboxItem>,
    val isLoading: Boolean = false,
) {
    val data: List<InboxItem>
        get() = items

    /**
     * Keeps the rows' order and is recomputed on every read.
     */
    val selectedInboxItems: List<InboxItem>
        get() = items.filter { it.isSelected }

    val selectedChatIds: List<ChatId>
        get() = selectedInboxItems.map { it.chatId }

    val isInSelectionMode: Boolean
        get() = items.any { it.isSelected }
}
