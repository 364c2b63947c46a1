package ch.beekeeper.features.chat.xmpp.dto

/**
 * The number of conversations with unread messages.
 */
data class RedDot(val count: Int)
