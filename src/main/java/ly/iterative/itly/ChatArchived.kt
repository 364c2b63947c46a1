/*
 * Builds an event named "Chat Archived" whose two properties hold the enums' value strings; for
 * example, INBOX becomes "Inbox".
 */
package ly.iterative.itly

/**
 * "Triggered From" names the screen the chat was archived from: the inbox list or the chat's
 * details.
 */
class ChatArchived(
    chatVersion: ChatVersion,
    triggeredFrom: TriggeredFrom,
) : Event("Chat Archived", mapOf(
    "Chat Version" to chatVersion.value,
    "Triggered From" to triggeredFrom.value,
)) {
    /**
     * Declared for this event alone, so it is a different type from the other events' ChatVersion.
     */
    enum class ChatVersion(val value: String) {
        LEGACY("Legacy"),
        REPLATFORMED("Replatformed"),
    }

    enum class TriggeredFrom(val value: String) {
        INBOX("Inbox"),
        CHAT_DETAILS("Chat Details"),
    }
}
