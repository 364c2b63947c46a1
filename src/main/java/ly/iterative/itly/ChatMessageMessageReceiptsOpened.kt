/*
 * Builds a "Chat Message Message Receipts Opened" event, with the name repeating "Message" as
 * written. It has twelve properties: the deleted event's set without "Age Mins". Counts and
 * booleans go in unchanged, and "Conversation Type" is a free String.
 */
package ly.iterative.itly

/**
 * Has the chat property set of ChatMessageSent. The enum arguments contribute their value
 * strings.
 */
class ChatMessageMessageReceiptsOpened(
    admin: Boolean,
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
) : Event("Chat Message Message Receipts Opened", mapOf(
    "Admin" to admin,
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
     * Only RICH and PLAIN exist, so that property is always "Rich" or "Plain".
     */
    enum class ChatsFormattingAdded(val value: String) {
        RICH("Rich"),
        PLAIN("Plain"),
    }

    /**
     * Declared here again, so callers must pass this class's constants, not another event's.
     */
    enum class ChatVersion(val value: String) {
        LEGACY("Legacy"),
        REPLATFORMED("Replatformed"),
    }
}
