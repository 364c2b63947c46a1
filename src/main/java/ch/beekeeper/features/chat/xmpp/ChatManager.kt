/*
 * Declares the chat operations the app runs over XMPP. Streams carry what the server pushes, and
 * blocking calls cover queries and changes. Chats are addressed by JID and messages by the
 * server's stanza ids. ChatManagerImpl implements it over a Smack connection.
 */
package ch.beekeeper.features.chat.xmpp

import ch.beekeeper.features.chat.xmpp.dto.ConversationState
import ch.beekeeper.features.chat.xmpp.dto.InboxItem
import ch.beekeeper.features.chat.xmpp.dto.InboxItemUpdate
import ch.beekeeper.features.chat.xmpp.dto.JID
import ch.beekeeper.features.chat.xmpp.dto.Message
import ch.beekeeper.features.chat.xmpp.dto.MessageDetails
import ch.beekeeper.features.chat.xmpp.dto.MessageMarkedAsReadUpdate
import ch.beekeeper.features.chat.xmpp.dto.MessageReceiptStateUpdate
import ch.beekeeper.features.chat.xmpp.dto.OutgoingMessage
import ch.beekeeper.features.chat.xmpp.dto.RedDot
import ch.beekeeper.features.chat.xmpp.dto.TypingNotification
import ch.beekeeper.features.chat.xmpp.dto.TypingNotifications
import ch.beekeeper.features.chat.xmpp.dto.UnreadMarker
import ch.beekeeper.features.chat.xmpp.stanzas.extensions.ChatEventExtension
import ch.beekeeper.sdk.core.utils.Page
import io.reactivex.Observable
import java.util.Date
import kotlin.time.Duration

/**
 * The chat protocol over one XMPP session. Every call blocks until the server answered and throws
 * XMPPException when it cannot be done.
 */
interface ChatManager {
    /**
     * Raw server events, in the form that ChatEventHandler.handleChatEvent converts.
     */
    val events: Observable<ChatEventExtension>
    /**
     * The whole list of users typing right now, across all chats, sent again in full after each
     * change.
     */
    val typingNotifications: Observable<TypingNotifications>
    /**
     * Stored messages as they arrive, including echoes of this user's own messages.
     */
    val incomingMessages: Observable<Message>
    val inboxItemUpdates: Observable<InboxItemUpdate>
    val messageReceiptStateUpdates: Observable<MessageReceiptStateUpdate>
    val messageMarkedAsReadUpdates: Observable<MessageMarkedAsReadUpdate>

    fun fetchInbox(archive: Boolean, before: Date?, limit: Int): List<InboxItem>
    fun fetchConversationState(chat: JID): ConversationState
    fun archiveChats(archive: Boolean, chats: Collection<JID>)
    /**
     * read sets a chat's read flag to either value, so false marks a chat as unread.
     */
    fun markChatsAsRead(read: Boolean, chats: Collection<JID>)
    /** A null mutedFor unmutes. */
    fun muteChats(mutedFor: Duration?, chats: Collection<JID>)
    /**
     * The page's flag tells whether more messages remain beyond those returned.
     */
    fun fetchMessagesBefore(chat: JID, isGroupChat: Boolean, limit: Int, beforeMessageStanzaId: String?): Page<Message>
    fun fetchMessagesFrom(chat: JID, isGroupChat: Boolean, limit: Int, fromMessageStanzaId: String?): Page<Message>
    fun fetchMessages(chat: JID, isGroupChat: Boolean, limit: Int): List<Message>
    /**
     * Throws XMPPException when the server answers without that message.
     */
    fun fetchMessage(chat: JID, isGroupChat: Boolean, messageStanzaId: String): Message
    fun fetchMessageRange(chat: JID, isGroupChat: Boolean, firstMessageStanzaId: String, lastMessageStanzaId: String): List<Message>
    fun fetchMessageDetails(chat: JID, messageStanzaId: String): MessageDetails
    /**
     * messages maps each stanza id to its sender; lastMessageStanzaId may be null.
     */
    fun markMessagesAsRead(chat: JID, isGroupChat: Boolean, messages: Map<String, JID>, lastMessageStanzaId: String?)
    fun markMessageAsDisplayed(chat: JID, isGroupChat: Boolean, displayedMessageStanzaId: String)
    fun deleteMessage(chat: JID, isGroupChat: Boolean, messageStanzaId: String)
    /**
     * A missing count reads as 0.
     */
    fun fetchRedDot(): RedDot
    fun fetchUnreadMarker(chat: JID): UnreadMarker
    /**
     * Sent without waiting for any answer.
     */
    fun sendTypingNotification(typingNotification: TypingNotification)
    fun sendMessage(destination: JID, isGroupChat: Boolean, message: OutgoingMessage)
}
