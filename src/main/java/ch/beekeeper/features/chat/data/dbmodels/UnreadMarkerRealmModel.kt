package ch.beekeeper.features.chat.data.dbmodels

import ch.beekeeper.features.chat.xmpp.dto.ChatId
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The last message of a chat the user has read; the unread marker goes below it.
 */
open class UnreadMarkerRealmModel() : RealmObject() {
    @PrimaryKey
    var serializedChatId: String = ""
    var lastReadMessageStanzaId: String? = null

    constructor(chatId: ChatId, lastReadMessageStanzaId: String?) : this() {
        this.serializedChatId = chatId.toString()
        this.lastReadMessageStanzaId = lastReadMessageStanzaId
    }

    val chatId: ChatId
        get() = ChatId.fromString(serializedChatId)
}
