package ch.beekeeper.features.chat.xmpp

/**
 * A chat action that failed: not connected, no answer from the server, or an error answer.
 */
class XMPPException(message: String, cause: Throwable? = null) : Exception(message, cause)
