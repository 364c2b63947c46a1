package ch.beekeeper.features.chat.data.dbmodels

import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.ChatStateAddon
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The chat-state addons the other side last set on a chat (for example a bot's keyboard).
 */
open class ChatStateAddonsRealmModel() : RealmObject() {
    @PrimaryKey
    var serializedChatId: String = ""
    private var serializedAddons: String? = null

    constructor(chatId: ChatId, addonsBySender: List<ChatStateAddon>) : this() {
        this.serializedChatId = chatId.toString()
        this.addonsBySender = addonsBySender
    }

    val chatId: ChatId
        get() = ChatId.fromString(serializedChatId)

    var addonsBySender: List<ChatStateAddon>
        get() = RealmJson.fromJson(serializedAddons) ?: emptyList()
        set(value) {
            serializedAddons = RealmJson.toJson(value)
        }
}
