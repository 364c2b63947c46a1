/*
 * Holds one chat row ready to display and derives from its fields whether it is a group chat,
 * whether it is unread, and its link.
 */
package ch.beekeeper.features.chat.ui.inbox.models

import android.net.Uri
import ch.beekeeper.features.chat.extensions.getUrl
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import java.util.Date

/**
 * One row of the inbox or the archive, ready to show. [message] is the preview of the newest
 * message, with its sender when that is not obvious.
 */
data class InboxItem(
    val chatId: ChatId,
    val title: Localizable,
    val avatarUrl: String?,
    val message: Localizable?,
    val updated: Date,
    val unreadMessageCount: Int,
    val isMuted: Boolean,
    val isSelected: Boolean,
    val hasFailedMessage: Boolean,
    val hasSuspendedProfile: Boolean,
    val hasDeletedProfile: Boolean,
) {
    /**
     * Decided only by the ChatId subtype.
     */
    val isGroupChat: Boolean
        get() = chatId is ChatId.GroupChatId

    /**
     * A count of 3 gives true; 0, or any negative count, gives false.
     */
    val isUnread: Boolean
        get() = unreadMessageCount > 0

    /** The link that opens the chat. */
    val chatUrl: Uri
        get() = getUrl(chatId)
}
