/*
 * Defines the Chat Opened analytics event. The constructor turns its six arguments into a fixed
 * name-to-value map for Event, and the ChatVersion enum is reduced to its display string.
 */
package ly.iterative.itly

/**
 * "Muted" is true when the chat's notifications are muted. "From Archive" is true when the chat
 * was archived at the time it was opened.
 */
class ChatOpened(
    admin: Boolean,
    chatVersion: ChatVersion,
    conversationType: String,
    fromArchive: Boolean,
    muted: Boolean,
    unreadMessages: Boolean,
) : Event("Chat Opened", mapOf(
    "Admin" to admin,
    "Chat Version" to chatVersion.value,
    "Conversation Type" to conversationType,
    "From Archive" to fromArchive,
    "Muted" to muted,
    "Unread Messages" to unreadMessages,
)) {
    /**
     * Only value reaches the property map, e.g. REPLATFORMED is sent as "Replatformed".
     */
    enum class ChatVersion(val value: String) {
        LEGACY("Legacy"),
        REPLATFORMED("Replatformed"),
    }
}
