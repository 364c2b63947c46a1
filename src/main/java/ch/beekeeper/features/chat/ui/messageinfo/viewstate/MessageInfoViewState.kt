/*
 * Holds the whole message info screen as one value per partial state, and derives from them
 * whether each receipt tab is shown.
 */
package ch.beekeeper.features.chat.ui.messageinfo.viewstate

data class MessageInfoViewState(
    val message: PartialMessageInfoViewState.Message,
    val readMessageReceipts: PartialMessageInfoViewState.ReadMessageReceipts,
    val unreadMessageReceipts: PartialMessageInfoViewState.UnreadMessageReceipts,
    val loading: PartialMessageInfoViewState.Loading,
    val illustration: PartialMessageInfoViewState.Illustration,
    val hideEmptyTab: PartialMessageInfoViewState.HideEmptyTab,
) {
    /** The read tab is left out when it is empty and empty tabs are hidden. */
    val readTabVisible: Boolean
        get() = !(hideEmptyTab.data && readMessageReceipts.data.isEmpty())

    /**
     * Hidden only when empty tabs are hidden and nobody is unread. For example, all receivers read
     * with hideEmptyTab true leaves just the read tab.
     */
    val unreadTabVisible: Boolean
        get() = !(hideEmptyTab.data && unreadMessageReceipts.data.isEmpty())
}
