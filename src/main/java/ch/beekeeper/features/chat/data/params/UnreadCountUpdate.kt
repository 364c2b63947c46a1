package ch.beekeeper.features.chat.data.params

/**
 * What an inbox update does to the unread message count.
 */
enum class UnreadCountUpdate {
    INCREMENT,
    RESET,
    KEEP,
}
