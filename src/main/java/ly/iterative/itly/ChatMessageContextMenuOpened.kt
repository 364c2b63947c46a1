/*
 * Builds a "Chat Message Context Menu Opened" event from fourteen properties, keyed by their
 * readable names in the order mapOf keeps. Counts and booleans go in as they are. "Conversation
 * Type" is a plain String with no enum behind it.
 */
package ly.iterative.itly

/**
 * Adds "Is Message Sender" and "Open Method" to the chat property set. The enums send their
 * value strings, not the constant names.
 */
class ChatMessageContextMenuOpened(
    admin: Boolean,
    bodyLength: Int,
    chatsFormattingAdded: ChatsFormattingAdded,
    chatsFormattingType: Array<String>,
    chatVersion: ChatVersion,
    containsFile: Boolean,
    containsImage: Boolean,
    containsVoiceRecording: Boolean,
    conversationType: String,
    isMessageSender: Boolean,
    linkCount: Int,
    mentionCount: Int,
    muted: Boolean,
    openMethod: OpenMethod,
) : Event("Chat Message Context Menu Opened", mapOf(
    "Admin" to admin,
    "Body Length" to bodyLength,
    "Chats Formatting Added" to chatsFormattingAdded.value,
    "Chats Formatting Type" to chatsFormattingType,
    "Chat Version" to chatVersion.value,
    "Contains File" to containsFile,
    "Contains Image" to containsImage,
    "Contains Voice Recording" to containsVoiceRecording,
    "Conversation Type" to conversationType,
    "Is Message Sender" to isMessageSender,
    "Link Count" to linkCount,
    "Mention Count" to mentionCount,
    "Muted" to muted,
    "Open Method" to openMethod.value,
)) {
    /**
     * RICH and PLAIN go in as "Rich" and "Plain", while "Chats Formatting Type" next to it holds
     * the raw array.
     */
    enum class ChatsFormattingAdded(val value: String) {
        RICH("Rich"),
        PLAIN("Plain"),
    }

    enum class ChatVersion(val value: String) {
        LEGACY("Legacy"),
        REPLATFORMED("Replatformed"),
    }

    /**
     * With a single constant, "Open Method" is always "Long Press".
     */
    enum class OpenMethod(val value: String) {
        LONG_PRESS("Long Press"),
    }
}
