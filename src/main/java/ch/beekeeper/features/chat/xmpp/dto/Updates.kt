/*
 * Holds small update values for the inbox, receipt states and read marks, each keyed by JID or
 * stanza id.
 */
package ch.beekeeper.features.chat.xmpp.dto

import java.util.Date

/**
 * New archive, mute and read flags of a conversation; mute is the end of muting, null when not
 * muted.
 */
data class InboxItemUpdate(val jid: JID, val archive: Boolean, val mute: Date?, val read: Boolean)

/**
 * The receipt state a sent message has reached, identified by its stanza id.
 */
data class MessageReceiptStateUpdate(val stanzaId: String, val state: MessageReceiptState)

/**
 * A message the user marked as read (on this or another of the user's devices).
 */
data class MessageMarkedAsReadUpdate(val stanzaId: String)
