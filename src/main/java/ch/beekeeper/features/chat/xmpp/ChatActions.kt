/*
 * Exposes a connected ChatManager through Rx types, running its blocking calls on the IO scheduler
 * and forwarding its event and typing streams. connect stores the manager, user JID and translator
 * and subscribes to both streams, and disconnect disposes those subscriptions and clears the
 * references. Each wrapped request looks up the manager only when its Rx chain runs, so a request
 * built before connect or after disconnect fails with XMPPException on subscription. sendMessage
 * is the exception: it calls the manager directly.
 */
package ch.beekeeper.features.chat.xmpp

import ch.beekeeper.features.chat.dagger.scopes.ChatScope
import ch.beekeeper.features.chat.xmpp.dto.ChatEvent
import ch.beekeeper.features.chat.xmpp.dto.ConversationState
import ch.beekeeper.features.chat.xmpp.dto.InboxItem
import ch.beekeeper.features.chat.xmpp.dto.JID
import ch.beekeeper.features.chat.xmpp.dto.Message
import ch.beekeeper.features.chat.xmpp.dto.MessageDetails
import ch.beekeeper.features.chat.xmpp.dto.OutgoingMessage
import ch.beekeeper.features.chat.xmpp.dto.RedDot
import ch.beekeeper.features.chat.xmpp.dto.TypingNotification
import ch.beekeeper.features.chat.xmpp.dto.TypingNotifications
import ch.beekeeper.features.chat.xmpp.dto.UnreadMarker
import ch.beekeeper.sdk.core.utils.Page
import ch.beekeeper.sdk.core.utils.destroyer.Destroyer
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.util.Date
import javax.inject.Inject
import kotlin.time.Duration

@ChatScope
class ChatActions @Inject constructor(
    private val chatEventHandler: ChatEventHandler,
    private val schedulerProvider: SchedulerProvider
) {
    /**
     * Null until connect and again after disconnect. It is read only through getChatManager, which
     * turns a missing connection into an XMPPException.
     */
    private var chatManager: ChatManager? = null
    var jidTranslator: JIDTranslator? = null
        private set
    var userJID: JID? = null
        private set

    private val destroyer = Destroyer()
    /**
     * Replays the latest typing notifications to new subscribers. disconnect does not reset it, so
     * a later subscriber still gets the last value seen before disconnecting.
     */
    private val typingNotificationsSubject: BehaviorSubject<TypingNotifications> = BehaviorSubject.create()
    val events: Observable<ChatEvent> get() = chatEventHandler.events
    val typingNotifications: Observable<TypingNotifications> get() = typingNotificationsSubject

    /**
     * Call disconnect before connecting again, because a second connect adds subscriptions
     * alongside the earlier ones. Events are handled with the translator passed here, which the
     * subscription captures.
     */
    fun connect(chatManager: ChatManager, userJID: JID, jidTranslator: JIDTranslator) {
        this.chatManager = chatManager
        this.userJID = userJID
        this.jidTranslator = jidTranslator
        chatManager.events
            .subscribe { event -> chatEventHandler.handleChatEvent(event, jidTranslator) }
            .ownedBy(destroyer)
        chatManager.typingNotifications
            .subscribe { notifications -> typingNotificationsSubject.onNext(notifications) }
            .ownedBy(destroyer)

    }

    /**
     * Disposes the forwarding subscriptions before clearing the references. Wrapped requests
     * subscribed after this point fail with XMPPException.
     */
    fun disconnect() {
        destroyer.destroy()
        chatManager = null
        userJID = null
        jidTranslator = null
    }

    private fun getChatManager(): ChatManager =
        chatManager ?: throw XMPPException("Not connected")

    /**
     * Inside the lambda the implicit receiver is ChatManager, so the call resolves to
     * ChatManager.fetchInbox and does not recurse into this method. The same holds for every
     * wrapper below.
     */
    fun fetchInbox(
        archive: Boolean,
        before: Date? = null,
        limit: Int = 30
    ): Single<List<InboxItem>> = asyncIOWithResult { fetchInbox(archive, before, limit) }

    fun fetchConversationState(jid: JID): Single<ConversationState> =
        asyncIOWithResult { fetchConversationState(jid) }

    fun archiveChats(archive: Boolean, jids: Collection<JID>) =
        asyncIO { archiveChats(archive, jids) }

    fun markChatsAsRead(read: Boolean, jids: Collection<JID>) =
        asyncIO { markChatsAsRead(read, jids) }

    fun muteChats(mutedFor: Duration?, jids: Collection<JID>) =
        asyncIO { muteChats(mutedFor, jids) }

    fun fetchMessagesBefore(
        jid: JID,
        isGroupChat: Boolean,
        limit: Int,
        beforeMessageStanzaId: String? = null
    ): Single<Page<Message>> =
        asyncIOWithResult { fetchMessagesBefore(jid, isGroupChat, limit, beforeMessageStanzaId) }

    fun fetchMessagesFrom(
        jid: JID,
        isGroupChat: Boolean,
        limit: Int,
        fromMessageStanzaId: String? = null
    ): Single<Page<Message>> =
        asyncIOWithResult { fetchMessagesFrom(jid, isGroupChat, limit, fromMessageStanzaId) }

    fun fetchMessages(jid: JID, isGroupChat: Boolean, limit: Int): Single<List<Message>> =
        asyncIOWithResult { fetchMessages(jid, isGroupChat, limit) }

    fun fetchMessage(jid: JID, isGroupChat: Boolean, messageStanzaId: String): Single<Message> =
        asyncIOWithResult { fetchMessage(jid, isGroupChat, messageStanzaId) }

    fun fetchMessageRange(
        jid: JID,
        isGroupChat: Boolean,
        firstMessageStanzaId: String,
        lastMessageStanzaId: String
    ): Single<List<Message>> =
        asyncIOWithResult { fetchMessageRange(jid, isGroupChat, firstMessageStanzaId, lastMessageStanzaId) }

    fun fetchMessageDetails(jid: JID, messageStanzaId: String): Single<MessageDetails> =
        asyncIOWithResult { fetchMessageDetails(jid, messageStanzaId) }

    fun markMessagesAsRead(
        jid: JID,
        isGroupChat: Boolean,
        senderJidsByMessageStanzaId: Map<String, JID>,
        lastMessageStanzaId: String?
    ) = asyncIO { markMessagesAsRead(jid, isGroupChat, senderJidsByMessageStanzaId, lastMessageStanzaId) }

    fun markMessageAsDisplayed(jid: JID, isGroupChat: Boolean, displayedMessageStanzaId: String) =
        asyncIO { markMessageAsDisplayed(jid, isGroupChat, displayedMessageStanzaId) }

    fun deleteMessage(jid: JID, isGroupChat: Boolean, messageStanzaId: String) =
        asyncIO { deleteMessage(jid, isGroupChat, messageStanzaId) }

    fun fetchRedDot(): Single<RedDot> = asyncIOWithResult { fetchRedDot() }

    fun fetchUnreadMarker(chat: JID): Single<UnreadMarker> =
        asyncIOWithResult { fetchUnreadMarker(chat) }

    fun sendTypingNotification(typingNotification: TypingNotification) =
        asyncIO { sendTypingNotification(typingNotification) }

    /**
     * Unlike the other requests, this is neither deferred nor moved to the IO scheduler. It runs
     * on the caller's thread and throws at once when not connected.
     */
    fun sendMessage(jid: JID, isGroupChat: Boolean, message: OutgoingMessage) =
        getChatManager().sendMessage(jid, isGroupChat, message)

    /**
     * An exception thrown by the action or by getChatManager is delivered as onError, not thrown
     * to the caller.
     */
    private fun asyncIO(action: ChatManager.() -> Unit): Completable = Completable
        .fromAction {
            getChatManager().action()
        }
        .subscribeOn(schedulerProvider.io())

    /**
     * If the action returns null, RxJava 2's Single.fromCallable signals an error instead of a
     * value.
     */
    private fun <T> asyncIOWithResult(action: ChatManager.() -> T): Single<T> = Single
        .fromCallable {
            getChatManager().action()
        }
        .subscribeOn(schedulerProvider.io())

}
