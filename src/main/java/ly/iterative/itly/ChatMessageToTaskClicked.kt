/*
 * Builds the "Chat Message to Task Clicked" event, whose parameters, property keys and enums match
 * ChatMessageSent; only the event name and the identifier and version strings passed to Event
 * differ.
 */
package ly.iterative.itly

/**
 * The map holds the caller's chatsFormattingType array reference as is, while each enum argument
 * contributes only its value string.
 */
class ChatMessageToTaskClicked(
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
    conversationId: Int? = null,
) : Event("Chat Message to Task Clicked", mapOf(
    "Admin" to admin,
    "Body Length" to bodyLength,
    "Chats Formatting Added" to chatsFormattingAdded.value,
    "Chats Formatting Type" to chatsFormattingType,
    "Chat Version" to chatVersion.value,
    "Contains File" to containsFile,
    "Contains Image" to containsImage,
    "Contains Voice Recording" to containsVoiceRecording,
    *(if (conversationId != null) arrayOf<Pair<String, Any?>>("Conversation ID" to conversationId) else emptyArray<Pair<String, Any?>>()),
    "Conversation Type" to conversationType,
    "Link Count" to linkCount,
    "Mention Count" to mentionCount,
    "Muted" to muted,
), "6a73801f-807e-4c35-a6c2-c65381ae57eb", "4.0.0") {
    /**
     * This enum is separate from ChatMessageSent's enum of the same name, so each event class
     * needs its own constants even when the strings match.
     */
    enum class ChatsFormattingAdded(val value: String) {
        RICH("Rich"),
        PLAIN("Plain"),
    }

    enum class ChatVersion(val value: String) {
        LEGACY("Legacy"),
        REPLATFORMED("Replatformed"),
    }
}
