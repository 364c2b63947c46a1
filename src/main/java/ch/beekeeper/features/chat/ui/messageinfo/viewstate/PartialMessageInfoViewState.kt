/*
 * Names the separate updates of the message info screen. Each subclass wraps one value, and the
 * reducer copies it into the matching field of MessageInfoViewState, so a sender only emits the
 * part that changed.
 */
package ch.beekeeper.features.chat.ui.messageinfo.viewstate

import ch.beekeeper.features.chat.ui.messageinfo.models.MessageInfo
import ch.beekeeper.features.chat.ui.messageinfo.models.MessageReceiptItem
import ch.beekeeper.sdk.ui.customviews.viewconfig.IllustrationConfig

sealed class PartialMessageInfoViewState {

    data class Message(val data: MessageInfo) : PartialMessageInfoViewState()

    data class ReadMessageReceipts(val data: List<MessageReceiptItem>) : PartialMessageInfoViewState()

    data class UnreadMessageReceipts(val data: List<MessageReceiptItem>) : PartialMessageInfoViewState()

    /**
     * The reducer keeps the last Loading value until another one arrives.
     */
    data class Loading(val data: Boolean) : PartialMessageInfoViewState()

    /** The full-screen illustration shown instead of the receipts (offline), or none. */
    data class Illustration(val data: IllustrationConfig?) : PartialMessageInfoViewState()

    data class HideEmptyTab(val data: Boolean) : PartialMessageInfoViewState()
}
