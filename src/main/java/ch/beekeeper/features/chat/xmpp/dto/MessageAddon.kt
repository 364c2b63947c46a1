package ch.beekeeper.features.chat.xmpp.dto

/**
 * Extra typed data carried by one message.
 */
data class MessageAddon(val type: String, val data: String? = null)
