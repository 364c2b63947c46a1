/*
 * Gives each chat a sealed id, either one-to-one or group, with a prefixed string form. fromString
 * picks the variant by its prefix and throws IllegalArgumentException on anything else.
 */
package ch.beekeeper.features.chat.xmpp.dto

/**
 * A chat as the app knows it: a one-to-one chat by the other user's id, or a group chat by its id.
 * toString gives the form fromString reads back.
 */
sealed class ChatId {

    data class UserChatId(val userId: String) : ChatId() {
        override fun toString() = "$USER_PREFIX$userId"
    }

    data class GroupChatId(val groupChatId: String) : ChatId() {
        override fun toString() = "$GROUP_PREFIX$groupChatId"
    }

    companion object {
        private const val USER_PREFIX = "user:"
        private const val GROUP_PREFIX = "group:"

        fun fromString(value: String): ChatId = when {
            // Example: "user:42" gives UserChatId("42"). "user:" alone gives an empty user id
            // rather than an error.
            value.startsWith(USER_PREFIX) -> UserChatId(value.removePrefix(USER_PREFIX))
            value.startsWith(GROUP_PREFIX) -> GroupChatId(value.removePrefix(GROUP_PREFIX))
            else -> throw IllegalArgumentException("Not a chat id: $value")
        }
    }
}
