package ch.beekeeper.features.chat.data.models

/**
 * The message a message replies to.
 */
data class Reply(
    val stanzaId: String,
    val senderUserId: String,
)
