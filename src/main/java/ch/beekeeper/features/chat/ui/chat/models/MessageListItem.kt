/*
 * Models the rows of a chat message list as a sealed hierarchy, so a when over MessageListItem can
 * cover every row kind. Each row supplies a stableId, and the small mixin interfaces add a message
 * id, a timestamp with display flags, or a tip. RegularMessage combines all three with spacing,
 * body, attachments and reply data. Sent and received messages differ only in receipt state versus
 * sender and avatar fields, while separators, the unread marker and the typing row carry little or
 * no message data.
 */
package ch.beekeeper.features.chat.ui.chat.models

import android.net.Uri
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import ch.beekeeper.sdk.ui.domains.files.models.FileAttachment
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import java.util.Date

sealed interface MessageListItem {

    /**
     * Identity of a row across list updates. TimeSeparator, UnreadMarker and TypingMessage derive
     * it themselves, while the other rows take it as a constructor value.
     */
    val stableId: String

    interface WithMessageId {
        val messageId: MessageId
    }

    interface WithTime {
        val time: Date
        val showTime: Boolean
        val formattedTime: Localizable
    }

    interface WithTip {
        val showTip: Boolean
        val tip: Localizable
    }

    sealed interface RegularMessage : MessageListItem, WithMessageId, WithTime, WithTip {

        val topSpacing: MessageSpacing
        val bottomSpacing: MessageSpacing

        val body: Localizable
        val isUnsupported: Boolean

        val medium: MediumRealmModel?
        val fileAttachment: FileAttachment?

        val repliedMessage: RepliedMessage?
        val isDeleted: Boolean
        val translationLabel: Localizable?

        data class SentMessage(

            override val stableId: String,
            override val messageId: MessageId,
            override val body: Localizable,
            override val medium: MediumRealmModel?,
            override val fileAttachment: FileAttachment?,
            override val repliedMessage: RepliedMessage?,
            override val isDeleted: Boolean,
            override val isUnsupported: Boolean,

            override val time: Date,
            override val showTime: Boolean,
            override val formattedTime: Localizable,

            override val showTip: Boolean,
            override val tip: Localizable,
            override val topSpacing: MessageSpacing,
            override val bottomSpacing: MessageSpacing,
            override val translationLabel: Localizable?,

            val messageReceiptState: MessageReceiptState?

        ) : RegularMessage {

            // True when the two items differ only in whether time or tip is shown.
            fun checkIfTimeOrTipVisibilityChanged(second: SentMessage): Boolean {
                // Identical items return false here, because otherwise they would also pass the
                // copy comparison below and be reported as a visibility change.
                if (this == second) return false
                // Forcing both flags to false takes them out of the data-class equality. Items
                // differing only by showTime true versus false then compare equal and yield true,
                // while a differing body or messageReceiptState still yields false.
                return this.copy(showTime = false, showTip = false) ==
                    second.copy(showTime = false, showTip = false)
            }
        }

        data class ReceivedMessage(

            override val stableId: String,
            override val messageId: MessageId,
            override val body: Localizable,
            override val medium: MediumRealmModel?,
            override val fileAttachment: FileAttachment?,
            override val repliedMessage: RepliedMessage?,
            override val isDeleted: Boolean,
            override val isUnsupported: Boolean,

            override val time: Date,
            override val showTime: Boolean,
            override val formattedTime: Localizable,

            override val showTip: Boolean,
            override val tip: Localizable,
            override val topSpacing: MessageSpacing,
            override val bottomSpacing: MessageSpacing,
            override val translationLabel: Localizable?,
            val sender: Localizable?,
            val avatar: Avatar?,
            val showAvatar: Boolean

        ) : RegularMessage {

            // True when the two items differ only in whether time or tip is shown.
            fun checkIfTimeOrTipVisibilityChanged(second: ReceivedMessage): Boolean {
                // Same check as in SentMessage, except that sender, avatar and showAvatar also
                // take part in the comparison.
                if (this == second) return false
                return this.copy(showTime = false, showTip = false) ==
                    second.copy(showTime = false, showTip = false)
            }

            data class Avatar(
                val avatarUrl: String?,
                val isSuspended: Boolean,
                val isDeleted: Boolean
            )
        }
    }

    /**
     * Carries only an id and a body, with no time, tip or spacing, so it is not a RegularMessage.
     */
    data class EventMessage(
        override val stableId: String,
        override val messageId: MessageId,
        val body: Localizable,

        ) : MessageListItem, WithMessageId

    data class TimeSeparator(
        override val time: Date,
        override val formattedTime: Localizable
    ) : MessageListItem, WithTime {

        /**
         * Built from the Date's text form, so two separators for the same Date get the same id.
         */
        override val stableId: String = "time/$time"
        /**
         * A separator's time is always shown, unlike regular messages, where showTime is passed
         * in.
         */
        override val showTime: Boolean = true
    }

    /**
     * Singleton with a constant id, so it keeps its identity wherever it sits in the list.
     */
    object UnreadMarker : MessageListItem {
        override val stableId: String = "unreadMarker"
    }

    data class TypingMessage(
        val avatars: List<String?>,
        val label: Localizable?,
        val isGroupAvatar: Boolean
    ) : MessageListItem {

        /**
         * Constant id regardless of avatars or label, so a change in who is typing keeps the same
         * row identity.
         */
        override val stableId: String = "typingMessage"
    }
}
