/*
 * Holds one server-pushed chat event, read from its StandardExtensionElement by from; which fields
 * are filled depends on the event type.
 */
package ch.beekeeper.features.chat.xmpp.stanzas.extensions

import ch.beekeeper.features.chat.xmpp.dto.ChatStateAddon
import ch.beekeeper.features.chat.xmpp.dto.JID
import org.jivesoftware.smack.packet.StandardExtensionElement

/**
 * A chat event as the server pushes it, in JIDs:
 * `<event xmlns='urn:chat:event' type chat? user? id? title? description? avatar? count?>` with
 * `<chat-state type>data</chat-state>` children for the chat state addons.
 */
data class ChatEventExtension(
    val type: String,
    val chat: JID? = null,
    val user: JID? = null,
    val stanzaId: String? = null,
    val title: String? = null,
    val description: String? = null,
    val avatar: String? = null,
    val count: Int? = null,
    val addons: List<ChatStateAddon> = emptyList(),
) {
    /**
     * These are the known values of the type attribute; from keeps any other value as it is,
     * without checking it against these.
     */
    companion object {
        const val ADDED_TO_GROUP_CHAT = "added_to_group_chat"
        const val REMOVED_FROM_GROUP_CHAT = "removed_from_group_chat"
        const val CHAT_STATE_CHANGED = "chat_state_changed"
        const val GROUP_CHAT_TITLE_CHANGED = "group_chat_title_changed"
        const val GROUP_CHAT_DESCRIPTION_CHANGED = "group_chat_description_changed"
        const val GROUP_CHAT_AVATAR_CHANGED = "group_chat_avatar_changed"
        const val UNREAD_COUNT_CHANGED = "unread_count_changed"
        const val MESSAGE_DELETED = "message_deleted"
        const val CHAT_DELETED = "chat_deleted"

        /**
         * Each attribute maps to its field and is null when absent; chat and user go through
         * JID.fromString only when present. count takes only a whole number, so "12" gives 12 and
         * "12a" gives null, and addons come from the element's `<chat-state>` children.
         */
        fun from(element: StandardExtensionElement) = ChatEventExtension(
            type = element.getAttributeValue("type"),
            chat = element.getAttributeValue("chat")?.let(JID::fromString),
            user = element.getAttributeValue("user")?.let(JID::fromString),
            stanzaId = element.getAttributeValue("id"),
            title = element.getAttributeValue("title"),
            description = element.getAttributeValue("description"),
            avatar = element.getAttributeValue("avatar"),
            count = element.getAttributeValue("count")?.toIntOrNull(),
            addons = ChatElements.readChatStateAddons(element),
        )
    }
}
