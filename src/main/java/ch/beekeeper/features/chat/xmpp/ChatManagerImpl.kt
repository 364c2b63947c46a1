/*
 * Speaks the ChatManager protocol over the session's Smack connection. Requests go out through
 * request, or through a stanza collector for the inbox and for sending, and block the caller; call
 * turns Smack failures into XMPPException. Incoming messages pass through handleMessage. Stanzas
 * from the server's domain are pushes that handlePush splits onto the receipt, read, inbox and
 * event subjects. The rest update typing and, when stored, become Messages. Typing state is shared
 * with expiry timers on the computation scheduler under the typing map's lock. destroy detaches
 * the listener and cancels the timers.
 */
package ch.beekeeper.features.chat.xmpp

import ch.beekeeper.features.chat.xmpp.dto.ConversationState
import ch.beekeeper.features.chat.xmpp.dto.InboxItem
import ch.beekeeper.features.chat.xmpp.dto.InboxItemUpdate
import ch.beekeeper.features.chat.xmpp.dto.InboxSnippet
import ch.beekeeper.features.chat.xmpp.dto.JID
import ch.beekeeper.features.chat.xmpp.dto.Message
import ch.beekeeper.features.chat.xmpp.dto.MessageDetails
import ch.beekeeper.features.chat.xmpp.dto.MessageMarkedAsReadUpdate
import ch.beekeeper.features.chat.xmpp.dto.MessageReceiptState
import ch.beekeeper.features.chat.xmpp.dto.MessageReceiptStateUpdate
import ch.beekeeper.features.chat.xmpp.dto.OutgoingMessage
import ch.beekeeper.features.chat.xmpp.dto.RedDot
import ch.beekeeper.features.chat.xmpp.dto.Reply
import ch.beekeeper.features.chat.xmpp.dto.TypingNotification
import ch.beekeeper.features.chat.xmpp.dto.TypingNotifications
import ch.beekeeper.features.chat.xmpp.dto.UnreadMarker
import ch.beekeeper.features.chat.xmpp.stanzas.extensions.ChatElements
import ch.beekeeper.features.chat.xmpp.stanzas.extensions.ChatElements.element
import ch.beekeeper.features.chat.xmpp.stanzas.extensions.ChatEventExtension
import ch.beekeeper.features.chat.xmpp.stanzas.extensions.FileAttachment
import ch.beekeeper.features.chat.xmpp.stanzas.extensions.InboxResult
import ch.beekeeper.features.chat.xmpp.stanzas.iqs.ChatIQ
import ch.beekeeper.features.chat.xmpp.stanzas.iqs.InboxIQ
import ch.beekeeper.features.chat.xmpp.stanzas.iqs.MessagesIQ
import ch.beekeeper.sdk.core.utils.Page
import ch.beekeeper.sdk.core.utils.destroyer.Destroyable
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.StanzaListener
import org.jivesoftware.smack.filter.StanzaTypeFilter
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.StandardExtensionElement
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smack.packet.StanzaBuilder
import org.jivesoftware.smackx.chatstates.ChatState
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import org.jivesoftware.smack.XMPPException as SmackXMPPException
import org.jivesoftware.smack.packet.Message as SmackMessage

/**
 * The chat protocol over the session's connection (see stanzas for the elements). Pushed stanzas
 * come in on Smack's listener thread, one at a time and in order, and go out on the streams.
 */
class ChatManagerImpl(
    private val schedulerProvider: SchedulerProvider,
    private val xmppSession: XMPPSession,
) : ChatManager, Destroyable {

    private val connection get() = xmppSession.connection

    /**
     * Compared with authors to skip the user's own typing and to place the user's echoed messages.
     * Its domain identifies server pushes.
     */
    val userJID: JID get() = xmppSession.jid

    /**
     * PublishSubjects keep nothing, so a subscriber gets only what arrives after it subscribed.
     * Without observeOn, a subscriber runs on the listener thread.
     */
    private val eventsSubject: Subject<ChatEventExtension> = PublishSubject.create()
    private val incomingMessagesSubject: Subject<Message> = PublishSubject.create()
    private val inboxItemUpdatesSubject: Subject<InboxItemUpdate> = PublishSubject.create()
    private val receiptStateUpdatesSubject: Subject<MessageReceiptStateUpdate> = PublishSubject.create()
    private val markedAsReadUpdatesSubject: Subject<MessageMarkedAsReadUpdate> = PublishSubject.create()
    /**
     * Starts with an empty list, so a new subscriber gets the current typers at once.
     */
    private val typingNotificationsSubject = BehaviorSubject.createDefault(TypingNotifications(emptyList()))

    override val events: Observable<ChatEventExtension> = eventsSubject
    override val incomingMessages: Observable<Message> = incomingMessagesSubject
    override val inboxItemUpdates: Observable<InboxItemUpdate> = inboxItemUpdatesSubject
    override val messageReceiptStateUpdates: Observable<MessageReceiptStateUpdate> = receiptStateUpdatesSubject
    override val messageMarkedAsReadUpdates: Observable<MessageMarkedAsReadUpdate> = markedAsReadUpdatesSubject
    override val typingNotifications: Observable<TypingNotifications> = typingNotificationsSubject

    /** Who is composing now, by chat and user; each entry expires unless renewed. */
    private val typing = LinkedHashMap<Pair<JID?, JID>, TypingNotification>()
    /**
     * Holds the pending expiry timer of each typing entry, under the same key. It is changed only
     * while holding the typing lock.
     */
    private val typingExpiries = HashMap<Pair<JID?, JID>, Disposable>()

    /**
     * The cast holds because the listener is registered for message stanzas only.
     */
    private val stanzaListener = StanzaListener { stanza -> handleMessage(stanza as SmackMessage) }

    init {
        connection.addSyncStanzaListener(stanzaListener, StanzaTypeFilter.MESSAGE)
    }

    override fun destroy() {
        // Removed first, so no new typing update can arrive while the state below is cleared.
        connection.removeSyncStanzaListener(stanzaListener)
        synchronized(typing) {
            // Disposing the timers stops them from calling updateTyping after destroy.
            typingExpiries.values.forEach { it.dispose() }
            typingExpiries.clear()
            typing.clear()
        }
    }

    private fun handleMessage(stanza: SmackMessage) {
        // Error stanzas are dropped and reach no stream.
        if (stanza.type == SmackMessage.Type.error) return
        // A stanza whose sender is exactly the user's domain is a server push, not a chat message,
        // and never touches typing.
        if (stanza.from?.toString() == userJID.domain) {
            handlePush(stanza)
            return
        }
        // Only the first chat-state extension counts. Composing marks the sender as typing, and
        // any other state clears it.
        stanza.extensions.filterIsInstance<ChatStateExtension>().firstOrNull()?.let { updateTyping(stanza, it.chatState) }
        // Only messages the server stored carry a stanza-id element. A bare typing notification
        // has none and ends here.
        if (stanza.element(ChatElements.STANZA_ID, ChatElements.NS_SID) != null) {
            // A message ends its author's typing.
            updateTyping(stanza, ChatState.active)
            // Published after the typing change, so a subscriber that sees the message already
            // sees its author stop typing.
            incomingMessagesSubject.onNext(toMessage(stanza))
        }
    }

    /**
     * One push can carry several of these elements. Each is checked on its own and goes to its own
     * subject.
     */
    private fun handlePush(stanza: SmackMessage) {
        stanza.element(ChatElements.RECEIPT, ChatElements.NS_RECEIPTS)?.let {
            receiptStateUpdatesSubject.onNext(MessageReceiptStateUpdate(it.getAttributeValue("id"), receiptState(it)))
        }
        stanza.element(ChatElements.MARKED_READ, ChatElements.NS_RECEIPTS)?.let {
            markedAsReadUpdatesSubject.onNext(MessageMarkedAsReadUpdate(it.getAttributeValue("id")))
        }
        stanza.element(ChatElements.INBOX_UPDATE, ChatElements.NS_INBOX)?.let {
            // archived and read are true only for the literal "true". muted-until is read as epoch
            // milliseconds, and a missing or non-numeric value gives no date.
            inboxItemUpdatesSubject.onNext(
                InboxItemUpdate(
                    jid = JID.fromString(it.getAttributeValue("chat")),
                    archive = it.getAttributeValue("archived") == "true",
                    mute = it.getAttributeValue("muted-until")?.toLongOrNull()?.let(::Date),
                    read = it.getAttributeValue("read") == "true",
                )
            )
        }
        stanza.element(ChatElements.EVENT, ChatElements.NS_EVENT)?.let {
            eventsSubject.onNext(ChatEventExtension.from(it))
        }
    }

    private fun updateTyping(stanza: SmackMessage, state: ChatState) {
        // Messages without an author, such as those the server writes into a group, never change
        // typing. Neither do the user's own messages.
        val sender = senderOf(stanza) ?: return
        if (sender == userJID) return
        // Group entries are keyed by the group's address and one-to-one entries by a null chat, so
        // one user typing in two groups holds two entries.
        val groupChat = if (stanza.type == SmackMessage.Type.groupchat) bareJID(stanza.from.toString()) else null
        updateTyping(groupChat, sender, state)
    }

    /**
     * Example: a composing state from user U in group G stores (G, U) and starts a 30 s timer.
     * Another composing within 30 s cancels that timer and starts a new one. After 30 s of
     * silence, the timer fires paused, which removes the entry and emits the shorter list. A
     * non-composing state for someone not typing emits nothing.
     */
    private fun updateTyping(groupChat: JID?, user: JID, state: ChatState) {
        val key = groupChat to user
        // Expiry timers fire on the computation scheduler while stanzas arrive on the listener
        // thread, so both maps are touched only under this lock.
        synchronized(typing) {
            typingExpiries.remove(key)?.dispose()
            val changed = if (state == ChatState.composing) {
                // Putting a key that is already present keeps its place, so the list stays in the
                // order users started typing.
                typing[key] = TypingNotification.create(state, user, groupChat)
                typingExpiries[key] = Completable.timer(TYPING_TIMEOUT_SECONDS, TimeUnit.SECONDS, schedulerProvider.computation())
                    .subscribe { updateTyping(groupChat, user, ChatState.paused) }
                true
            } else {
                typing.remove(key) != null
            }
            // A copy of the values is emitted, so later map changes never alter a list already
            // sent. Emitting under the lock keeps the lists in order.
            if (changed) typingNotificationsSubject.onNext(TypingNotifications(typing.values.toList()))
        }
    }

    /**
     * The author of a message: the occupant part of a group message's address, the sender of a
     * one-to-one message. Null for messages the server writes into a group chat.
     */
    fun senderOf(stanza: SmackMessage): JID? {
        val from = stanza.from?.toString() ?: return null
        return if (stanza.type == SmackMessage.Type.groupchat) {
            // The occupant part is whatever follows the first '/'. It counts only when it contains
            // '@', so a missing '/' or a plain nickname gives null.
            from.substringAfter('/', "").takeIf { it.contains('@') }?.let(JID::fromString)
        } else {
            bareJID(from)
        }
    }

    /**
     * Used both for live messages and for the messages inside inbox and history answers.
     */
    private fun toMessage(stanza: SmackMessage): Message {
        val sender = senderOf(stanza)
        // The chat is the other side. For a group it is the group's own address; for a one-to-one
        // message the user sent, it is the recipient; otherwise it is the sender. Example: an echo
        // of the user's message to B gives chat B.
        val chat = when {
            stanza.type == SmackMessage.Type.groupchat -> bareJID(stanza.from.toString())
            sender == userJID -> bareJID(stanza.to.toString())
            else -> bareJID(stanza.from.toString())
        }
        val sid = stanza.element(ChatElements.STANZA_ID, ChatElements.NS_SID)
        val fileAttachment = stanza.getExtensionElement(FileAttachment.ELEMENT, FileAttachment.NAMESPACE) as? FileAttachment
        val eventMessage = stanza.element(ChatElements.EVENT_MESSAGE, ChatElements.NS_EVENT)?.let(ChatElements::readEventMessage)
        val isDeleted = stanza.element(ChatElements.DELETED, ChatElements.NS_MESSAGES) != null
        // queryId is the stanza's own id, which sendMessage takes from OutgoingMessage.queryId, so
        // an echo carries it back. created falls back to now when the stanza-id has no numeric
        // time, and a missing receipt means NOT_READ. A message that is not deleted and has no
        // body, attachment or event, such as one with only a reply, is invisible.
        return Message(
            chat = chat,
            stanzaId = sid?.getAttributeValue("id"),
            queryId = stanza.stanzaId,
            sender = sender,
            body = stanza.body,
            fileAttachment = fileAttachment,
            eventMessage = eventMessage,
            created = sid?.getAttributeValue("created")?.toLongOrNull()?.let(::Date) ?: Date(),
            reply = stanza.element(ChatElements.REPLY, ChatElements.NS_REPLY)?.let {
                Reply(it.getAttributeValue("id"), JID.fromString(it.getAttributeValue("sender")))
            },
            receiptState = stanza.element(ChatElements.RECEIPT, ChatElements.NS_RECEIPTS)
                ?.let(::receiptState) ?: MessageReceiptState.NOT_READ,
            inboxSnippet = stanza.element(ChatElements.SNIPPET, ChatElements.NS_INBOX)?.text?.let(::InboxSnippet),
            isMarkedAsRead = stanza.element(ChatElements.MARKED_READ, ChatElements.NS_RECEIPTS) != null,
            isDeleted = isDeleted,
            isInvisible = stanza.body.isNullOrEmpty() && fileAttachment == null && eventMessage == null && !isDeleted,
        )
    }

    /**
     * The state attribute is upper-cased to a constant name, so "not_read" gives NOT_READ. A value
     * that names no constant throws IllegalArgumentException, on the caller's thread or on the
     * listener's.
     */
    private fun receiptState(element: StandardExtensionElement) =
        MessageReceiptState.valueOf(element.getAttributeValue("state").uppercase())

    /**
     * The answer is a series of message stanzas, each holding one InboxResult, closed by an IQ.
     * The collector gathers all of them, and use closes it on every path. before is passed as
     * epoch milliseconds.
     */
    override fun fetchInbox(archive: Boolean, before: Date?, limit: Int): List<InboxItem> {
        val iq = InboxIQ(archive, before?.time, limit)
        return call {
            connection.createStanzaCollectorAndSend(InboxIqFilter(iq), iq).use { collector ->
                val items = mutableListOf<InboxItem>()
                // Each pass waits up to the reply timeout for one stanza, so a full inbox can take
                // several timeouts in total. Example: three results and the closing IQ give three
                // items after four waits.
                while (true) {
                    // nextResultOrThrow would end the collection at the first result.
                    val stanza = collector.nextResult<Stanza>(connection.replyTimeout)
                        ?: throw XMPPException("No answer to the inbox query")
                    // An error stanza throws here, and call turns it into XMPPException.
                    SmackXMPPException.XMPPErrorException.ifHasErrorThenThrow(stanza)
                    if (stanza is IQ) break
                    val result = stanza.getExtensionElement(InboxResult.ELEMENT, ChatElements.NS_INBOX) as InboxResult
                    // Embedded messages go through toMessage. updated and mutedUntil are epoch
                    // milliseconds.
                    items += InboxItem(
                        jid = JID.fromString(result.chat),
                        isGroupChat = result.isGroupChat,
                        message = result.message?.let(::toMessage),
                        unreadMessageCount = result.unread,
                        updated = Date(result.updated),
                        archived = result.archived,
                        mutedUntil = result.mutedUntil?.let(::Date),
                    )
                }
                items
            }
        }
    }

    /**
     * The flags are true only for the literal "true". A missing or non-numeric muted-until gives
     * null.
     */
    override fun fetchConversationState(chat: JID): ConversationState {
        val state = request<ChatIQ>(ChatIQ("state", ChatElements.NS_STATE, mapOf("chat" to chat.toString())))
        return ConversationState(
            archived = state.attribute("archived") == "true",
            mutedUntil = state.attribute("muted-until")?.toLongOrNull()?.let(::Date),
            read = state.attribute("read") == "true",
        )
    }

    /**
     * Archiving, read state and muting all go through setChatFlag, differing only in the element
     * name and the value.
     */
    override fun archiveChats(archive: Boolean, chats: Collection<JID>) =
        setChatFlag("archive", archive.toString(), chats)

    override fun markChatsAsRead(read: Boolean, chats: Collection<JID>) =
        setChatFlag("read", read.toString(), chats)

    /**
     * Sent as whole milliseconds, so one hour is "3600000" and anything under a millisecond is
     * "0".
     */
    override fun muteChats(mutedFor: Duration?, chats: Collection<JID>) =
        setChatFlag("mute", mutedFor?.inWholeMilliseconds?.toString(), chats)

    /**
     * All chats go into one set request, one item each. An empty collection still sends the
     * request, with no items.
     */
    private fun setChatFlag(flag: String, value: String?, chats: Collection<JID>) {
        val items = chats.map { item("chat", ChatElements.NS_STATE, "jid" to it.toString()) }
        // Only the arrival of an answer matters. An error answer throws.
        request<IQ>(ChatIQ(flag, ChatElements.NS_STATE, mapOf("value" to value), items, IQ.Type.set))
    }

    override fun fetchMessagesBefore(chat: JID, isGroupChat: Boolean, limit: Int, beforeMessageStanzaId: String?) =
        fetchPage(MessagesIQ(chat.toString(), isGroupChat, limit = limit, before = beforeMessageStanzaId))

    override fun fetchMessagesFrom(chat: JID, isGroupChat: Boolean, limit: Int, fromMessageStanzaId: String?) =
        // An empty from asks for the oldest messages.
        fetchPage(MessagesIQ(chat.toString(), isGroupChat, limit = limit, from = fromMessageStanzaId.orEmpty()))

    override fun fetchMessages(chat: JID, isGroupChat: Boolean, limit: Int): List<Message> =
        fetchPage(MessagesIQ(chat.toString(), isGroupChat, limit = limit)).data

    /**
     * Asks for one id and keeps the first message answered. An empty answer throws.
     */
    override fun fetchMessage(chat: JID, isGroupChat: Boolean, messageStanzaId: String): Message =
        fetchPage(MessagesIQ(chat.toString(), isGroupChat, id = messageStanzaId)).firstOrNull()
            ?: throw XMPPException("Message $messageStanzaId not found")

    override fun fetchMessageRange(
        chat: JID,
        isGroupChat: Boolean,
        firstMessageStanzaId: String,
        lastMessageStanzaId: String,
    ): List<Message> =
        fetchPage(MessagesIQ(chat.toString(), isGroupChat, first = firstMessageStanzaId, last = lastMessageStanzaId)).data

    /**
     * The page flag negates the answer's complete attribute, so an incomplete answer says more
     * messages remain.
     */
    private fun fetchPage(iq: MessagesIQ): Page<Message> {
        val result = request<MessagesIQ>(iq)
        return Page(result.messages.map(::toMessage), !result.complete)
    }

    override fun fetchMessageDetails(chat: JID, messageStanzaId: String): MessageDetails {
        val details = request<ChatIQ>(
            ChatIQ("details", ChatElements.NS_RECEIPTS, mapOf("chat" to chat.toString(), "id" to messageStanzaId))
        )
        // Children named "read" become readList and those named "unread" become unreadList. Each
        // receipt has its jid and at, in epoch milliseconds or null. Children with other names are
        // ignored.
        fun receipts(name: String) = details.items.filter { it.elementName == name }.map {
            MessageDetails.Receipt(JID.fromString(it.getAttributeValue("jid")), it.getAttributeValue("at")?.toLongOrNull()?.let(::Date))
        }
        return MessageDetails(messageStanzaId, readList = receipts("read"), unreadList = receipts("unread"))
    }

    override fun markMessagesAsRead(chat: JID, isGroupChat: Boolean, messages: Map<String, JID>, lastMessageStanzaId: String?) {
        // One item per map entry, holding its stanza id and sender. The chat, the group flag and
        // the optional last id go on as attributes.
        val items = messages.map { (stanzaId, sender) ->
            item("message", ChatElements.NS_RECEIPTS, "id" to stanzaId, "sender" to sender.toString())
        }
        val attributes = mapOf("chat" to chat.toString(), "group" to isGroupChat.toString(), "last" to lastMessageStanzaId)
        request<IQ>(ChatIQ("read", ChatElements.NS_RECEIPTS, attributes, items, IQ.Type.set))
    }

    override fun markMessageAsDisplayed(chat: JID, isGroupChat: Boolean, displayedMessageStanzaId: String) {
        val attributes = mapOf("chat" to chat.toString(), "group" to isGroupChat.toString(), "id" to displayedMessageStanzaId)
        request<IQ>(ChatIQ("displayed", ChatElements.NS_MARKERS, attributes, type = IQ.Type.set))
    }

    override fun deleteMessage(chat: JID, isGroupChat: Boolean, messageStanzaId: String) {
        val attributes = mapOf("chat" to chat.toString(), "group" to isGroupChat.toString(), "id" to messageStanzaId)
        request<IQ>(ChatIQ("delete", ChatElements.NS_MESSAGES, attributes, type = IQ.Type.set))
    }

    /**
     * A missing or non-numeric count gives 0.
     */
    override fun fetchRedDot(): RedDot =
        RedDot(request<ChatIQ>(ChatIQ("red-dot", ChatElements.NS_INBOX)).attribute("count")?.toIntOrNull() ?: 0)

    override fun fetchUnreadMarker(chat: JID): UnreadMarker {
        val marker = request<ChatIQ>(ChatIQ("unread-marker", ChatElements.NS_MARKERS, mapOf("chat" to chat.toString())))
        return UnreadMarker(chat, marker.attribute("last-read"))
    }

    override fun sendTypingNotification(typingNotification: TypingNotification) {
        // A user notification goes to that user as a chat stanza, and a group notification goes to
        // the group as a groupchat stanza.
        val (to, type) = when (typingNotification) {
            is TypingNotification.UserChatTypingNotification -> typingNotification.user to SmackMessage.Type.chat
            is TypingNotification.GroupChatTypingNotification -> typingNotification.groupChat to SmackMessage.Type.groupchat
        }
        // Carries the same no-store hint that sendMessage adds to messages that are not to be
        // stored.
        val stanza = StanzaBuilder.buildMessage()
            .to(to.toString())
            .ofType(type)
            .addExtension(ChatStateExtension(typingNotification.state))
            .addExtension(ChatElements.hint(store = false))
            .build()
        // Sent without waiting for an answer; only a failure to send throws.
        call { connection.sendStanza(stanza) }
    }

    /**
     * Returns once the server has stored and echoed the message back to this user (see
     * OutgoingMessageAnswer); an error answer or no answer throws XMPPException.
     */
    override fun sendMessage(destination: JID, isGroupChat: Boolean, message: OutgoingMessage) {
        // The stanza id is the message's queryId, which toMessage reports back as queryId on the
        // echo.
        val builder = StanzaBuilder.buildMessage(message.queryId)
            .to(destination.toString())
            .ofType(if (isGroupChat) SmackMessage.Type.groupchat else SmackMessage.Type.chat)
        message.body?.let { builder.setBody(it) }
        message.reply?.let { builder.addExtension(ChatElements.reply(it)) }
        message.attachment?.let { builder.addExtension(FileAttachment.from(it)) }
        // Added when either kind of addon is present. The element gets both, and one of them may
        // be null.
        if (message.chatStateAddons != null || message.messageAddons != null) {
            builder.addExtension(ChatElements.addons(message.chatStateAddons, message.messageAddons))
        }
        // Unstored messages get a store=false hint. Stored ones get a store=true hint only when
        // needsStoreHint is set, and no hint otherwise.
        if (!message.shouldBeStored) {
            builder.addExtension(ChatElements.hint(store = false))
        } else if (message.needsStoreHint) {
            builder.addExtension(ChatElements.hint(store = true))
        }
        // The first stanza that OutgoingMessageFilter accepts ends the wait. nextResultOrThrow
        // throws on an error answer or when nothing arrives within the reply timeout, and use
        // closes the collector either way.
        call {
            connection.createStanzaCollectorAndSend(OutgoingMessageFilter(this, message), builder.build())
                .use { it.nextResultOrThrow<Stanza>() }
        }
    }

    private fun item(name: String, namespace: String, vararg attributes: Pair<String, String>) =
        StandardExtensionElement.builder(name, namespace).addAttributes(attributes.toMap()).build()

    private fun <T : IQ> request(iq: IQ): T = call {
        val answer: IQ = connection.sendIqRequestAndWaitForResponse(iq)
        @Suppress("UNCHECKED_CAST")
        answer as? T ?: throw XMPPException("Unexpected answer to ${iq.childElementName}")
    }

    /**
     * Smack's exceptions, interruption and class-cast errors become XMPPException with the cause
     * kept, using the class name when there is no message. Any other exception passes through
     * unchanged.
     */
    private fun <T> call(action: () -> T): T = try {
        action()
    } catch (e: SmackException) {
        throw XMPPException(e.message ?: e.javaClass.simpleName, e)
    } catch (e: SmackXMPPException) {
        throw XMPPException(e.message ?: e.javaClass.simpleName, e)
    } catch (e: InterruptedException) {
        throw XMPPException("Interrupted", e)
    } catch (e: ClassCastException) {
        throw XMPPException("Unexpected answer", e)
    }

    companion object {
        /**
         * A composing state that goes this long without renewal takes its author off the typing
         * list.
         */
        private const val TYPING_TIMEOUT_SECONDS = 30L

        private fun bareJID(address: String) = JID.fromString(address)

        /**
         * Whether a stanza belongs to the answer to inboxIQ: one of its result messages (same
         * query id), or the IQ answer itself (same stanza id).
         */
        @JvmStatic
        fun isAnswerToInboxQuery(inboxIQ: InboxIQ, stanza: Stanza): Boolean = when (stanza) {
            is IQ -> stanza.stanzaId == inboxIQ.stanzaId && (stanza.type == IQ.Type.result || stanza.type == IQ.Type.error)
            is SmackMessage ->
                (stanza.getExtensionElement(InboxResult.ELEMENT, ChatElements.NS_INBOX) as? InboxResult)?.queryId == inboxIQ.queryId
            else -> false
        }
    }
}
