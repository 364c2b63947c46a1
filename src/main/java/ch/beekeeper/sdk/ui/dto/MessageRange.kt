package ch.beekeeper.sdk.ui.dto

/** The messages from [firstMessageId] to [lastMessageId] that were on screen. */
data class MessageRange(
    val firstMessageId: String?,
    val lastMessageId: String?,
)
