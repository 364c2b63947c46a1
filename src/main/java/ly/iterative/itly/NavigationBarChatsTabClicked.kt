/*
 * Defines the Navigation Bar Chats Tab Clicked event, which is built from a one-entry property map
 * keyed "Chat Version".
 */
package ly.iterative.itly

/**
 * The enum argument contributes its value string, not its constant name.
 */
class NavigationBarChatsTabClicked(
    chatVersion: ChatVersion,
) : Event("Navigation Bar Chats Tab Clicked", mapOf(
    "Chat Version" to chatVersion.value,
)) {
    enum class ChatVersion(val value: String) {
        LEGACY("Legacy"),
        REPLATFORMED("Replatformed"),
    }
}
