package ch.beekeeper.features.chat.data.dbmodels

import ch.beekeeper.features.chat.xmpp.dto.ChatId
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The text typed into a chat's message bar and not sent yet.
 */
open class MessageDraftRealmModel() : RealmObject() {
    @PrimaryKey
    var serializedChatId: String = ""
    var messageBody: String = ""

    constructor(chatId: ChatId, messageBody: String) : this() {
        this.serializedChatId = chatId.toString()
        this.messageBody = messageBody
    }

    val chatId: ChatId
        get() = ChatId.fromString(serializedChatId)
}
