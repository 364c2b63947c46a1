package ch.beekeeper.features.chat.data.dbmodels

import ch.beekeeper.features.chat.data.models.MessageId
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * The translation of a message; an empty body while the translation is being fetched.
 */
open class MessageTranslationRealmModel() : RealmObject() {
    @PrimaryKey
    var serializedMessageId: String = ""
    var serializedChatId: String = ""
    var stanzaId: String? = null
    var body: String = ""
    var created: Date = Date()

    constructor(messageId: MessageId, body: String, created: Date = Date()) : this() {
        this.serializedMessageId = messageId.serialized
        this.serializedChatId = messageId.chatId.toString()
        this.stanzaId = messageId.stanzaId
        this.body = body
        this.created = created
    }

    val isInProgress: Boolean
        get() = body.isEmpty()
}
