package ch.beekeeper.features.chat.data.dbmodels

import ch.beekeeper.features.chat.data.models.EventMessageWrapper
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.data.models.OutgoingChatMessageStatus
import ch.beekeeper.features.chat.data.models.Reply
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.ChatStateAddon
import ch.beekeeper.features.chat.xmpp.dto.MessageAddon
import ch.beekeeper.features.chat.xmpp.dto.MessageReceiptState
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * A message queued for sending. The id it is created with is the query id it is sent with.
 */
open class OutgoingChatMessageRealmModel() : RealmObject(), ChatMessage {
    @PrimaryKey
    override var queryId: String = ""
    var serializedChatId: String = ""
    override var senderUserId: String = ""
    override var body: String? = null
    override var attachment: AttachmentRealmModel? = null
    override var created: Date = Date()
    var fileUploadId: String? = null
    private var serializedReply: String? = null
    private var serializedChatStateAddons: String? = null
    private var serializedMessageAddons: String? = null
    private var serializedStatus: String = OutgoingChatMessageStatus.PENDING.name

    constructor(
        chatId: ChatId,
        senderUserId: String,
        body: String?,
        attachment: AttachmentRealmModel?,
        reply: Reply?,
        created: Date,
        id: String,
        fileUploadId: String?,
        chatStateAddons: List<ChatStateAddon>?,
        messageAddons: List<MessageAddon>?,
    ) : this() {
        this.serializedChatId = chatId.toString()
        this.senderUserId = senderUserId
        this.body = body
        this.attachment = attachment
        this.serializedReply = RealmJson.toJson(reply)
        this.created = created
        this.queryId = id
        this.fileUploadId = fileUploadId
        this.serializedChatStateAddons = RealmJson.toJson(chatStateAddons)
        this.serializedMessageAddons = RealmJson.toJson(messageAddons)
    }

    override val chatId: ChatId
        get() = ChatId.fromString(serializedChatId)

    override val id: MessageId
        get() = MessageId(chatId, null, queryId)

    var status: OutgoingChatMessageStatus
        get() = OutgoingChatMessageStatus.valueOf(serializedStatus)
        set(value) {
            serializedStatus = value.name
        }

    override val reply: Reply?
        get() = RealmJson.fromJson(serializedReply)

    val outgoingChatStateAddons: List<ChatStateAddon>?
        get() = RealmJson.fromJson(serializedChatStateAddons)

    val outgoingMessageAddons: List<MessageAddon>?
        get() = RealmJson.fromJson(serializedMessageAddons)

    override val stanzaId: String?
        get() = null

    override val eventMessage: EventMessageWrapper?
        get() = null

    override val receiptState: MessageReceiptState
        get() = MessageReceiptState.NOT_READ

    override val isDeleted: Boolean
        get() = false

    override val isInvisible: Boolean
        get() = false

    override val isSent: Boolean
        get() = status == OutgoingChatMessageStatus.SENT

    override val isFailed: Boolean
        get() = status == OutgoingChatMessageStatus.FAILED
}
