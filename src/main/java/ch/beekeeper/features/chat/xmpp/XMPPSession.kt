/*
 * Wraps one Smack TCP connection for the chat and turns its events into two callbacks. The init
 * block registers the chat protocol's stanza providers, forwards login and close events to
 * connectionListener, and turns on Smack's automatic reconnection. A refused secret, on connect or
 * on a reconnect, goes to authenticationErrorListener instead of an exception.
 */
package ch.beekeeper.features.chat.xmpp

import ch.beekeeper.features.chat.xmpp.dto.JID
import ch.beekeeper.features.chat.xmpp.stanzas.extensions.ChatElements
import ch.beekeeper.features.chat.xmpp.stanzas.extensions.FileAttachment
import ch.beekeeper.features.chat.xmpp.stanzas.extensions.InboxResult
import ch.beekeeper.features.chat.xmpp.stanzas.iqs.ChatIQ
import ch.beekeeper.features.chat.xmpp.stanzas.iqs.MessagesIQ
import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.ConnectionListener
import org.jivesoftware.smack.ReconnectionListener
import org.jivesoftware.smack.ReconnectionManager
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.provider.ProviderManager
import org.jivesoftware.smack.sasl.SASLErrorException
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration

/**
 * One XMPP client connection to host:port as username@xmppDomain, logging in with the secret.
 * Once connected, a dropped connection is reconnected by Smack with a growing random delay.
 */
class XMPPSession(
    host: String,
    port: Int,
    xmppDomain: String,
    username: String,
    secret: String,
    requiresSSL: Boolean,
) {
    /** Called with true on every login (also after a reconnect), with false and the cause on every loss. */
    var connectionListener: (connected: Boolean, error: Throwable?) -> Unit = { _, _ -> }

    /** Called when the server refuses the secret, on connect or on a reconnect. */
    var authenticationErrorListener: () -> Unit = {}

    /**
     * The bare address of this user; connect also uses its domain in its error text.
     */
    val jid = JID(username, xmppDomain)

    /**
     * Presence is not sent on login. With security mode required, Smack refuses a connection
     * without TLS; with disabled, TLS is never used.
     */
    val connection = XMPPTCPConnection(
        XMPPTCPConnectionConfiguration.builder()
            .setHost(host)
            .setPort(port)
            .setXmppDomain(xmppDomain)
            .setUsernameAndPassword(username, secret)
            .setSecurityMode(
                if (requiresSSL) ConnectionConfiguration.SecurityMode.required else ConnectionConfiguration.SecurityMode.disabled
            )
            .setSendPresence(false)
            .build()
    )

    init {
        // Reading the lazy value runs the registrations for the first session only; later sessions
        // just read the same Unit.
        registerProviders
        connection.addConnectionListener(object : ConnectionListener {
            // Fires for a fresh login and for a resumed stream alike, so listeners cannot tell the
            // two apart.
            override fun authenticated(connection: XMPPConnection, resumed: Boolean) = connectionListener(true, null)
            override fun connectionClosed() = connectionListener(false, null)
            override fun connectionClosedOnError(e: Exception) = connectionListener(false, e)
        })
        ReconnectionManager.getInstanceFor(connection).apply {
            enableAutomaticReconnection()
            addReconnectionListener(object : ReconnectionListener {
                // The delay is left to Smack; nothing is reported while waiting.
                override fun reconnectingIn(seconds: Int) = Unit
                override fun reconnectionFailed(e: Exception) {
                    // Only a refused secret stops reconnecting. The secret is fixed in the
                    // constructor, so retrying would be refused again, while other failures may
                    // pass on a later attempt.
                    if (e is SASLErrorException) {
                        disableAutomaticReconnection()
                        authenticationErrorListener()
                    }
                }
            })
        }
    }

    /**
     * Connects and logs in, blocking until done. A refused secret goes to authenticationErrorListener
     * (whose owner gets a new secret and starts over); any other failure throws XMPPException.
     */
    fun connect() {
        try {
            // An already open connection is not opened again; login then runs on it.
            if (!connection.isConnected) connection.connect()
            connection.login()
        } catch (e: Exception) {
            // Closes a half-open connection so a later connect starts from a closed one.
            if (connection.isConnected) connection.disconnect()
            // Returns normally after the callback, so the caller gets no exception and learns of
            // the refusal only through the listener.
            if (e is SASLErrorException) {
                authenticationErrorListener()
                return
            }
            // Wraps every other failure, for example a network or TLS error, adding the domain for
            // context.
            throw XMPPException("Could not connect to ${jid.domain}: ${e.message}", e)
        }
    }

    fun disconnect() {
        // Switching reconnection off first leaves the session idle after this call. connect does
        // not turn reconnection back on; only the init block does.
        ReconnectionManager.getInstanceFor(connection).disableAutomaticReconnection()
        connection.disconnect()
    }

    private companion object {
        /** The chat protocol's elements, registered with Smack once per process. */
        val registerProviders: Unit by lazy {
            ProviderManager.addExtensionProvider(FileAttachment.ELEMENT, FileAttachment.NAMESPACE, FileAttachment.Provider)
            ProviderManager.addExtensionProvider(InboxResult.ELEMENT, ChatElements.NS_INBOX, InboxResult.Provider)
            ProviderManager.addIQProvider(MessagesIQ.ELEMENT, ChatElements.NS_MESSAGES, MessagesIQ.Provider)
            // ChatIQ.Provider is registered for the state, details, red-dot and unread-marker
            // elements, so one parser receives all four kinds of IQ.
            ProviderManager.addIQProvider("state", ChatElements.NS_STATE, ChatIQ.Provider)
            ProviderManager.addIQProvider("details", ChatElements.NS_RECEIPTS, ChatIQ.Provider)
            ProviderManager.addIQProvider("red-dot", ChatElements.NS_INBOX, ChatIQ.Provider)
            ProviderManager.addIQProvider("unread-marker", ChatElements.NS_MARKERS, ChatIQ.Provider)
        }
    }
}
