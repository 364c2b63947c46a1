/*
 * Holds a message's receipts split into readers and members who have not read it yet, each a JID
 * with an optional time.
 */
package ch.beekeeper.features.chat.xmpp.dto

import java.util.Date

/**
 * Who has read a message (with the time) and who has not yet.
 */
data class MessageDetails(
    val stanzaId: String,
    val readList: List<Receipt>,
    val unreadList: List<Receipt>,
) {
    data class Receipt(val jid: JID, val timestamp: Date?)
}
