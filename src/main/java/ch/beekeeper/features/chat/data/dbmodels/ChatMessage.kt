package ch.beekeeper.features.chat.data.dbmodels

import android.text.Html
import ch.beekeeper.features.chat.data.models.EventMessageWrapper
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.data.models.Reply
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.MessageReceiptState
import java.util.Date

/**
 * A message as a chat shows it: a stored message or one still being sent.
 */
interface ChatMessage {
    val id: MessageId
    val chatId: ChatId
    val stanzaId: String?
    val queryId: String?
    val senderUserId: String?
    val body: String?
    val created: Date
    val attachment: AttachmentRealmModel?
    val reply: Reply?
    val eventMessage: EventMessageWrapper?
    val receiptState: MessageReceiptState
    val isDeleted: Boolean
    val isInvisible: Boolean
    val isSent: Boolean
    val isFailed: Boolean

    val isEvent: Boolean
        get() = eventMessage != null
}

/** The text of the (HTML) body without its markup; null without a body. */
fun ChatMessage.getInnerText(): String? =
    body?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString().trim() }

/** A message the app can show: with a body, an attachment of a known kind, or an event. */
fun ChatMessage.isSupported(): Boolean =
    !body.isNullOrEmpty() || attachment?.usageType != null || eventMessage != null
