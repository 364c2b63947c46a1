/*
 * Builds the "Chat Message Translation Hidden" event with the same fifteen parameters and property
 * keys as ChatMessageTranslated; only the event name and the identifier string passed to Event
 * differ.
 */
package ly.iterative.itly

/**
 * conversationId comes last and defaults to null, so callers may omit it; when it is omitted the
 * map has fourteen entries, otherwise fifteen.
 */
class ChatMessageTranslationHidden(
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
) : Event("Chat Message Translation Hidden", mapOf(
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
), "b7040d07-0926-4218-80e1-25c38e254254", "4.0.0") {
    enum class ChatsFormattingAdded(val value: String) {
        RICH("Rich"),
        PLAIN("Plain"),
    }

    /**
     * The map stores LEGACY as "Legacy" and REPLATFORMED as "Replatformed".
     */
    enum class ChatVersion(val value: String) {
        LEGACY("Legacy"),
        REPLATFORMED("Replatformed"),
    }
}
