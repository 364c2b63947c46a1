/*
 * Holds one receiver of a message as the receipt list shows it. isRead is derived from
 * receiptType, so it is true only for READ.
 */
package ch.beekeeper.features.chat.ui.messageinfo.models

import ch.beekeeper.sdk.ui.utils.localization.Localizable
import java.util.Date

/** A receiver of a message and whether (and when, [timestamp]) they have read it. */
data class MessageReceiptItem(
    val userId: String,
    val avatarUrl: String?,
    val displayName: Localizable,
    val displayNameExtension: Localizable?,
    val receiptType: ReceiptType,
    val timestamp: Date?,
    val isSuspended: Boolean,
    val isDeleted: Boolean,
) {
    val isRead: Boolean
        get() = receiptType == ReceiptType.READ

    enum class ReceiptType { READ, UNREAD }
}
