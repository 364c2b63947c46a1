package ch.beekeeper.features.chat.data.models

/**
 * The chat state of a user in a chat, by user id.
 */
data class TypingNotification(
    val userId: String?,
    val state: State,
) {
    enum class State {
        ACTIVE,
        COMPOSING,
        PAUSED,
        INACTIVE,
        GONE,
    }
}
