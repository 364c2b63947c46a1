/*
 * Builds the "Chat Message Sent" event by mapping each constructor argument to a display-style
 * property name and handing that map to Event, along with fixed identifier and version strings.
 */
package ly.iterative.itly

/**
 * A null conversationId leaves the "Conversation ID" key out of the map entirely instead of
 * storing it with a null value.
 */
class ChatMessageSent(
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
) : Event("Chat Message Sent", mapOf(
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
), "012d1fe6-b952-4e73-8c6e-455dadbf1712", "5.0.0") {
    /**
     * Only the value string goes into the property map, so PLAIN is sent as "Plain", and renaming
     * a constant leaves the sent string unchanged.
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
