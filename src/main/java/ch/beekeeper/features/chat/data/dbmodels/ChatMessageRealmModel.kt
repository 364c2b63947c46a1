package ch.beekeeper.features.chat.data.dbmodels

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
    var body: String? = null,
    var queryId: String? = null,
    var stanzaId: String? = null,
    var created: Date = Date(),
    var senderUserId: String? = null,
    var isDeleted: Boolean = false,
    var serializedReceiptState: String? = null,
    var serializedReply: String? = null,
    var cacheTimestamp: Long = System.currentTimeMillis(),
    var isMarkedAsRead: Boolean = false,
    var isInvisible: Boolean = false,
    var serializedEventMessage: String? = null,
    var attachment: AttachmentRealmModel? = null,
) : RealmObject()
