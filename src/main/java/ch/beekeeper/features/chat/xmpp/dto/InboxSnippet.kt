package ch.beekeeper.features.chat.xmpp.dto

/**
 * The short plain text the server gives for a message in the inbox.
 */
data class InboxSnippet(val text: String)
