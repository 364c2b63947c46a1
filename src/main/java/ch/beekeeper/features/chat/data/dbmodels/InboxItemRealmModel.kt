package ch.beekeeper.features.chat.data.dbmodels

import ch.beekeeper.features.chat.data.models.EventMessageWrapper
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.domains.files.models.FileUsageType
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * A chat's row in the inbox or the archive: its newest message as preview, unread count and
 * flags. The archive flag is stored as archived and also read as isArchived.
 */
open class InboxItemRealmModel() : RealmObject(), CacheableRealmModel {
    @PrimaryKey
    var serializedChatId: String = ""
    var updated: Date = Date(0)
    var messageBody: String? = null
    var messageSenderUserId: String? = null
    var messageStanzaId: String? = null
    var messageIsDeleted: Boolean = false
    var unreadMessageCount: Int = 0
    var archived: Boolean = false
    var mutedUntil: Date? = null
    override var cacheTimestamp: Long = 0
    private var serializedMessageAttachmentUsageType: String? = null
    private var serializedEventMessage: String? = null

    constructor(
        chatId: ChatId,
        updated: Date,
        messageBody: String?,
        messageAttachmentUsageType: FileUsageType?,
        messageSenderUserId: String?,
        messageStanzaId: String?,
        messageIsDeleted: Boolean,
        eventMessage: EventMessageWrapper?,
        unreadMessageCount: Int,
        isArchived: Boolean,
        mutedUntil: Date? = null,
    ) : this() {
        this.chatId = chatId
        this.updated = updated
        this.messageBody = messageBody
        this.messageAttachmentUsageType = messageAttachmentUsageType
        this.messageSenderUserId = messageSenderUserId
        this.messageStanzaId = messageStanzaId
        this.messageIsDeleted = messageIsDeleted
        this.eventMessage = eventMessage
        this.unreadMessageCount = unreadMessageCount
        this.archived = isArchived
        this.mutedUntil = mutedUntil
    }

    var chatId: ChatId
        get() = ChatId.fromString(serializedChatId)
        set(value) {
            serializedChatId = value.toString()
        }

    var messageAttachmentUsageType: FileUsageType?
        get() = serializedMessageAttachmentUsageType?.let(FileUsageType::valueOf)
        set(value) {
            serializedMessageAttachmentUsageType = value?.name
        }

    var eventMessage: EventMessageWrapper?
        get() = RealmJson.fromJson(serializedEventMessage)
        set(value) {
            serializedEventMessage = RealmJson.toJson(value)
        }

    val isArchived: Boolean
        get() = archived

    /** The other user of a one-to-one chat. */
    val userId: String?
        get() = (chatId as? ChatId.UserChatId)?.userId

    val groupChatId: String?
        get() = (chatId as? ChatId.GroupChatId)?.groupChatId
}
