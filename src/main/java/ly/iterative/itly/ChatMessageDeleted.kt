/*
 * Builds a "Chat Message Deleted" event from thirteen properties. ageMins and the counts go in as
 * Ints and the booleans go in unchanged. "Chats Formatting Type" holds the array itself rather
 * than a joined string.
 */
package ly.iterative.itly

/**
 * Adds the message's age in whole minutes, "Age Mins", to the chat property set.
 */
class ChatMessageDeleted(
    admin: Boolean,
    ageMins: Int,
    bodyLength: Int,
    chatsFormattingAdded: ChatsFormattingAdded,
    chatsFormattingType: Array<String>,
    chatVersion: ChatVersion,
    containsFile: Boolean,
    containsImage: Boolean,
    containsVoiceRecording: Boolean,
    conversationType: String,
    linkCount: Int,
    mentionCount: Int,
    muted: Boolean,
) : Event("Chat Message Deleted", mapOf(
    "Admin" to admin,
    "Age Mins" to ageMins,
    "Body Length" to bodyLength,
    "Chats Formatting Added" to chatsFormattingAdded.value,
    "Chats Formatting Type" to chatsFormattingType,
    "Chat Version" to chatVersion.value,
    "Contains File" to containsFile,
    "Contains Image" to containsImage,
    "Contains Voice Recording" to containsVoiceRecording,
    "Conversation Type" to conversationType,
    "Link Count" to linkCount,
    "Mention Count" to mentionCount,
    "Muted" to muted,
)) {
    /**
     * Each constant contributes its value string, so PLAIN becomes "Plain".
     */
    enum class ChatsFormattingAdded(val value: String) {
        RICH("Rich"),
        PLAIN("Plain"),
    }

    /**
     * A separate type from the other events' ChatVersion enums, even though the values match.
     */
    enum class ChatVersion(val value: String) {
        LEGACY("Legacy"),
        REPLATFORMED("Replatformed"),
    }
}
