package ch.beekeeper.features.chat.xmpp.dto

/**
 * The message replied to: its stanza id and its sender.
 */
data class Reply(val stanzaId: String, val jid: JID)
