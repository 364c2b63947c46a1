/*
 * Builds a "Chat Info Window Opened" event; Admin goes into the map as the Boolean itself.
 */
package ly.iterative.itly

/**
 * The enum arguments contribute their value strings.
 */
class ChatInfoWindowOpened(
    admin: Boolean,
    chatVersion: ChatVersion,
    openedFrom: OpenedFrom,
) : Event("Chat Info Window Opened", mapOf(
    "Admin" to admin,
    "Chat Version" to chatVersion.value,
    "Opened From" to openedFrom.value,
)) {
    enum class ChatVersion(val value: String) {
        LEGACY("Legacy"),
        REPLATFORMED("Replatformed"),
    }

    /**
     * Since CHAT_NAME is the only constant, "Opened From" is always "Chat Name".
     */
    enum class OpenedFrom(val value: String) {
        CHAT_NAME("Chat Name"),
    }
}
