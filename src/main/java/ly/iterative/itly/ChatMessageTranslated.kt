/*
 * Builds the "Chat Message Translated" event by adding Is Message Sender and Target Language to
 * the chat properties shared with the other chat events, then hands the map to Event with fixed
 * identifier and version strings.
 */
package ly.iterative.itly

/**
 * targetLanguage is a free String passed through unchanged, whereas the formatting and version
 * arguments are limited to their enum constants.
 */
class ChatMessageTranslated(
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
    targetLanguage: String,
    conversationId: Int? = null,
) : Event("Chat Message Translated", mapOf(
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
    "Is Message Sender" to isMessageSender,
    "Link Count" to linkCount,
    "Mention Count" to mentionCount,
    "Muted" to muted,
    "Target Language" to targetLanguage,
), "5d465fdd-ce53-4771-8b85-0288e8674973", "4.0.0") {
    /**
     * For example, RICH puts "Rich" under the "Chats Formatting Added" key.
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
