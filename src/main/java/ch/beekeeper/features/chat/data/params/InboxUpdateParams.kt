package ch.beekeeper.features.chat.data.params

import ch.beekeeper.features.chat.data.models.EventMessageWrapper
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.domains.files.models.FileUsageType
import java.util.Date

/**
 * An update of a chat's inbox item from a new message: [updateContent] shows the message as the
 * item's preview, [updateItemTimestamp] moves the item to [updated]. A null [isArchived] keeps the
 * archive state.
 */
data class InboxUpdateParams(
    val chatId: ChatId,
    val updated: Date,
    val updateItemTimestamp: Boolean = true,
    val updateContent: Boolean = true,
    val messageBody: String? = null,
    val messageAttachmentUsageType: FileUsageType? = null,
    val eventMessage: EventMessageWrapper? = null,
    val messageSenderUserId: String? = null,
    val messageStanzaId: String? = null,
    val messageIsDeleted: Boolean = false,
    val unreadCountUpdate: UnreadCountUpdate = UnreadCountUpdate.KEEP,
    val isArchived: Boolean? = null,
)
