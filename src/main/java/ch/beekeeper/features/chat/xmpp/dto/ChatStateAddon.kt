package ch.beekeeper.features.chat.xmpp.dto

/**
 * A state set on a conversation (for example "disable_input", or "input_options" with JSON data).
 */
data class ChatStateAddon(val type: String, val data: String? = null)
