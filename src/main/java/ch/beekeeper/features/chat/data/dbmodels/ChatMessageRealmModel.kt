package ch.beekeeper.features.chat.data.dbmodels

import ch.beekeeper.features.chat.data.models.EventMessageWrapper
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.data.models.Reply
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.MessageReceiptState
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * A stored chat message. The message id, chat id, receipt state, reply and event message are
 * stored serialized; cacheTimestamp is when the copy was stored.
 */
open class ChatMessageRealmModel(
    @PrimaryKey
    var serializedMessageId: String = "",
    var serializedChatId: String = "",
    override var body: String? = null,
    override var queryId: String? = null,
    override var stanzaId: String? = null,
    override var created: Date = Date(),
    override var senderUserId: String? = null,
    override var isDeleted: Boolean = false,
    var serializedReceiptState: String? = null,
    var serializedReply: String? = null,
    override var cacheTimestamp: Long = System.currentTimeMillis(),
    var isMarkedAsRead: Boolean = false,
    override var isInvisible: Boolean = false,
    var serializedEventMessage: String? = null,
    override var attachment: AttachmentRealmModel? = null,
) : RealmObject(), ChatMessage, CacheableRealmModel {

    override val id: MessageId
        get() = MessageId(chatId, stanzaId, queryId)

    override val chatId: ChatId
        get() = ChatId.fromString(serializedChatId)

    override var receiptState: MessageReceiptState
        get() = serializedReceiptState?.let(MessageReceiptState::valueOf) ?: MessageReceiptState.NOT_READ
        set(value) {
            serializedReceiptState = value.name
        }

    override var reply: Reply?
        get() = RealmJson.fromJson(serializedReply)
        set(value) {
            serializedReply = RealmJson.toJson(value)
        }

    override var eventMessage: EventMessageWrapper?
        get() = RealmJson.fromJson(serializedEventMessage)
        set(value) {
            serializedEventMessage = RealmJson.toJson(value)
        }

    override val isSent: Boolean
        get() = true

    override val isFailed: Boolean
        get() = false
}
