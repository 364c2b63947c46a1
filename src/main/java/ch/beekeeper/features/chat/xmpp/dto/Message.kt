/*
 * Holds one chat message as an immutable value where only the chat JID is required and every other
 * field has a default.
 */
package ch.beekeeper.features.chat.xmpp.dto

import ch.beekeeper.features.chat.xmpp.stanzas.extensions.FileAttachment
import java.util.Date

/**
 * The created default runs at each construction, so every instance gets its own build time.
 */
data class Message(
    val chat: JID,
    val stanzaId: String? = null,
    val queryId: String? = null,
    val sender: JID? = null,
    val body: String? = null,
    val fileAttachment: FileAttachment? = null,
    val eventMessage: EventMessage? = null,
    val created: Date = Date(),
    val reply: Reply? = null,
    val receiptState: MessageReceiptState = MessageReceiptState.NOT_READ,
    val inboxSnippet: InboxSnippet? = null,
    val isMarkedAsRead: Boolean = false,
    val isDeleted: Boolean = false,
    val isInvisible: Boolean = false
)
