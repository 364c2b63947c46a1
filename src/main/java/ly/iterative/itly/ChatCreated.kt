/*
 * Builds a "Chat Created" event with two properties, each holding the chosen constant's value
 * string.
 */
package ly.iterative.itly

/**
 * Unlike the message events, the conversation type here is an enum of its own, and only its
 * value string goes into the map.
 */
class ChatCreated(
    chatVersion: ChatVersion,
    conversationType: ConversationType,
) : Event("Chat Created", mapOf(
    "Chat Version" to chatVersion.value,
    "Conversation Type" to conversationType.value,
)) {
    enum class ChatVersion(val value: String) {
        LEGACY("Legacy"),
        REPLATFORMED("Replatformed"),
    }

    /**
     * ONE_ON_ONE goes into the map as "One-on-One", so the stored value differs from the
     * constant's name.
     */
    enum class ConversationType(val value: String) {
        GROUP("Group"),
        ONE_ON_ONE("One-on-One"),
    }
}
