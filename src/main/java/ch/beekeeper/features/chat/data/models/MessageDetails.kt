package ch.beekeeper.features.chat.data.models

import java.util.Date

/**
 * Who has read a message (and when) and who has not, by user id.
 */
data class MessageDetails(
    val stanzaId: String,
    val readList: List<Receipt>,
    val unreadList: List<Receipt>,
) {
    data class Receipt(
        val userId: String?,
        val timestamp: Date?,
    )
}
