package ch.beekeeper.features.chat.data.models

import java.util.Date

/**
 * The server's flags of a conversation.
 */
data class ChatState(
    val archived: Boolean,
    val mutedUntil: Date?,
    val read: Boolean,
)
