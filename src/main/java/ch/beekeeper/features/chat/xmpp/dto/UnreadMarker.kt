package ch.beekeeper.features.chat.xmpp.dto

/**
 * The last message the user was shown in a chat; null when none was marked yet.
 */
data class UnreadMarker(val chat: JID, val lastReadMessageStanzaId: String?)
