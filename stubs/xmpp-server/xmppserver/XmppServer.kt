// Stand-in for the chat server (an XMPP server with the chat app's own extensions, which can't be
// had here). It listens on loopback, speaks what the app's ChatManagerImpl sends (stream, SASL
// PLAIN with the secret from the XMPP config, resource binding, one-to-one and group messages, the
// inbox, messages, state, receipts and markers IQs, chat states, pushed updates and events) and
// keeps its state in memory: stored messages, inboxes, flags, receipts, markers and group chats.
package xmppserver

import java.io.Closeable
import java.io.InputStreamReader
import java.io.Writer
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.Base64
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import kotlin.concurrent.thread

class XmppServer(val domain: String = "localhost", val mucDomain: String = "muclight.$domain") : Closeable {

    private class StoredMessage(
        val sid: String,
        val queryId: String?,
        val sender: String?,
        val created: Long,
        val body: String?,
        val payload: List<XmlElement>,
    ) {
        var deleted = false
        val readBy = LinkedHashMap<String, Long>()
    }

    private class Conversation(val key: String) {
        val messages = mutableListOf<StoredMessage>()
    }

    private class InboxEntry {
        var unread = 0
        var archived = false
        var mutedUntil: Long? = null
        var updated = 0L
    }

    private class Group(var title: String, var description: String?, var avatar: String?, val members: MutableSet<String>)

    private inner class Session(val socket: Socket) {
        private val writer: Writer = socket.getOutputStream().bufferedWriter(Charsets.UTF_8)
        var user: String? = null
        var resource: String? = null

        fun send(xml: String) {
            synchronized(writer) {
                runCatching {
                    writer.write(xml)
                    writer.flush()
                }
            }
        }

        val fullJid get() = "$user@$domain/$resource"
    }

    private val secrets = HashMap<String, String>()
    private val sessions = mutableListOf<Session>()
    private val conversations = HashMap<String, Conversation>()
    private val inbox = HashMap<Pair<String, String>, InboxEntry>()
    private val markers = HashMap<Pair<String, String>, String>()
    private val groups = HashMap<String, Group>()
    private val ids = AtomicLong()
    private var serverSocket: ServerSocket? = null

    val port: Int get() = serverSocket?.localPort ?: 0

    /** Listens on 127.0.0.1 (port 0 picks a free one) and returns the port. */
    fun start(port: Int = 0): Int {
        val socket = ServerSocket(port, 50, InetAddress.getLoopbackAddress())
        serverSocket = socket
        thread(name = "xmpp-server-accept", isDaemon = true) {
            while (!socket.isClosed) {
                val client = runCatching { socket.accept() }.getOrNull() ?: break
                val session = Session(client)
                thread(name = "xmpp-server-session", isDaemon = true) { serve(session) }
            }
        }
        return socket.localPort
    }

    override fun close() {
        serverSocket?.close()
        synchronized(this) { sessions.toList() }.forEach { it.socket.close() }
    }

    @Synchronized
    fun addUser(username: String, secret: String) {
        secrets[username] = secret
    }

    /** A new secret; the user's open sessions are dropped, so clients must log in again. */
    fun setSecret(username: String, secret: String) {
        val dropped = synchronized(this) {
            secrets[username] = secret
            sessions.filter { it.user == username }
        }
        dropped.forEach { it.socket.close() }
    }

    @Synchronized
    fun isOnline(username: String) = sessions.any { it.user == username && it.resource != null }

    // ---- the stream ----

    private fun serve(session: Session) {
        val reader = XmlStreamReader(InputStreamReader(session.socket.getInputStream(), Charsets.UTF_8))
        try {
            while (true) {
                val element = reader.nextTopLevel()
                if (element == null) {
                    session.send("</stream:stream>")
                    break
                }
                synchronized(this) { handle(session, element) }
            }
        } catch (e: Exception) {
            // The client went away or sent what this stand-in does not read: the stream ends.
        } finally {
            synchronized(this) { sessions.remove(session) }
            runCatching { session.socket.close() }
        }
    }

    private fun handle(session: Session, element: XmlElement) {
        when (element.localName) {
            "stream" -> {
                session.send(
                    "<?xml version='1.0'?><stream:stream xmlns='jabber:client' " +
                        "xmlns:stream='http://etherx.jabber.org/streams' id='${nextId()}' from='$domain' version='1.0'>"
                )
                session.send(
                    if (session.user == null) {
                        "<stream:features><mechanisms xmlns='$NS_SASL'><mechanism>PLAIN</mechanism></mechanisms></stream:features>"
                    } else {
                        "<stream:features><bind xmlns='$NS_BIND'/></stream:features>"
                    }
                )
            }
            "auth" -> authenticate(session, element)
            "iq" -> if (session.user != null) handleIq(session, element)
            "message" -> if (session.resource != null) handleMessage(session, element)
            else -> Unit
        }
    }

    private fun authenticate(session: Session, auth: XmlElement) {
        val parts = runCatching { String(Base64.getDecoder().decode(auth.text.toString().trim()), Charsets.UTF_8).split('\u0000') }
            .getOrDefault(emptyList())
        val username = parts.getOrNull(1)
        if (auth["mechanism"] == "PLAIN" && username != null && secrets[username] != null && secrets[username] == parts.getOrNull(2)) {
            session.user = username
            session.send("<success xmlns='$NS_SASL'/>")
        } else {
            session.send("<failure xmlns='$NS_SASL'><not-authorized/></failure>")
        }
    }

    // ---- IQs ----

    private fun handleIq(session: Session, iq: XmlElement) {
        val type = iq["type"]
        if (type != "get" && type != "set") return
        val query = iq.children.firstOrNull()
        val user = session.user!!
        val answer: String? = when (query?.let { it.localName to it.namespace }) {
            "bind" to NS_BIND -> {
                // A requested resource is taken as given even when another session of the same
                // user has already bound it, so both sessions get the same full JID. RFC 6120 has
                // the server instead pick another resource, refuse the request with conflict, or
                // end the older session.
                session.resource = query.child("resource")?.text?.toString()?.ifBlank { null } ?: nextId()
                sessions += session
                "<bind xmlns='$NS_BIND'><jid>${escape(session.fullJid)}</jid></bind>"
            }
            "session" to "urn:ietf:params:xml:ns:xmpp-session" -> ""
            "query" to "jabber:iq:roster" -> "<query xmlns='jabber:iq:roster'/>"
            "inbox" to NS_INBOX -> sendInbox(session, query)
            "red-dot" to NS_INBOX -> "<red-dot xmlns='$NS_INBOX' count='${redDot(user)}'/>"
            "state" to NS_STATE -> conversationState(user, query)
            "archive" to NS_STATE, "read" to NS_STATE, "mute" to NS_STATE -> setFlags(user, query)
            "messages" to NS_MESSAGES -> fetchMessages(user, query)
            "delete" to NS_MESSAGES -> deleteMessage(user, query)
            "details" to NS_RECEIPTS -> messageDetails(user, query)
            "read" to NS_RECEIPTS -> markRead(user, query)
            "displayed" to NS_MARKERS -> {
                val key = conversationKey(user, query["chat"]) ?: return error(session, iq, "item-not-found")
                markers[user to key] = query["id"] ?: return error(session, iq, "bad-request")
                ""
            }
            "unread-marker" to NS_MARKERS -> {
                val key = conversationKey(user, query["chat"]) ?: return error(session, iq, "item-not-found")
                "<unread-marker xmlns='$NS_MARKERS' chat='${escape(query["chat"]!!)}'" +
                    (markers[user to key]?.let { " last-read='${escape(it)}'" } ?: "") + "/>"
            }
            else -> null
        }
        if (answer == null) {
            error(session, iq, "service-unavailable")
        } else {
            session.send("<iq type='result' id='${escape(iq["id"].orEmpty())}' to='${escape(session.fullJid)}'>$answer</iq>")
        }
    }

    private fun error(session: Session, iq: XmlElement, condition: String) {
        session.send(
            "<iq type='error' id='${escape(iq["id"].orEmpty())}'><error type='cancel'>" +
                "<$condition xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>"
        )
    }

    private fun sendInbox(session: Session, query: XmlElement): String {
        val user = session.user!!
        val archive = query["archive"] == "true"
        val before = query["before"]?.toLongOrNull() ?: Long.MAX_VALUE
        val limit = query["limit"]?.toIntOrNull() ?: Int.MAX_VALUE
        inbox.filterKeys { it.first == user }
            .filter { (_, entry) -> entry.archived == archive && entry.updated < before }
            .entries.sortedByDescending { it.value.updated }
            .take(limit)
            .forEach { (key, entry) ->
                val conversation = conversations.getValue(key.second)
                val newest = conversation.messages.lastOrNull()
                session.send(
                    "<message from='$domain' to='${escape(session.fullJid)}' id='${nextId()}'>" +
                        "<result xmlns='$NS_INBOX' queryid='${escape(query["queryid"].orEmpty())}' " +
                        "chat='${escape(chatJid(user, key.second))}' group='${key.second.startsWith(GROUP)}' " +
                        "unread='${entry.unread}' archived='${entry.archived}' updated='${entry.updated}'" +
                        (entry.mutedUntil?.let { " muted-until='$it'" } ?: "") + ">" +
                        (newest?.let { render(it, conversation, user, withSnippet = true) } ?: "") +
                        "</result></message>"
                )
            }
        return ""
    }

    private fun redDot(user: String) = inbox.count { (key, entry) -> key.first == user && !entry.archived && entry.unread > 0 }

    private fun conversationState(user: String, query: XmlElement): String {
        val key = conversationKey(user, query["chat"])
        val entry = key?.let { inbox[user to it] } ?: InboxEntry()
        return "<state xmlns='$NS_STATE' chat='${escape(query["chat"].orEmpty())}' archived='${entry.archived}' " +
            "read='${entry.unread == 0}'" + (entry.mutedUntil?.let { " muted-until='$it'" } ?: "") + "/>"
    }

    private fun setFlags(user: String, query: XmlElement): String {
        val value = query["value"]
        val redDotBefore = redDot(user)
        query.childrenNamed("chat").mapNotNull { conversationKey(user, it["jid"]) }.forEach { key ->
            val entry = inbox.getOrPut(user to key) { InboxEntry() }
            when (query.localName) {
                "archive" -> entry.archived = value == "true"
                "read" -> entry.unread = if (value == "true") 0 else maxOf(entry.unread, 1)
                "mute" -> entry.mutedUntil = value?.toLongOrNull()?.let { System.currentTimeMillis() + it }
            }
            pushInboxUpdate(user, key)
        }
        pushRedDotIfChanged(user, redDotBefore)
        return ""
    }

    private fun fetchMessages(user: String, query: XmlElement): String? {
        val key = conversationKey(user, query["chat"]) ?: return null
        val conversation = conversations[key] ?: Conversation(key)
        val messages = conversation.messages
        fun indexOf(sid: String) = messages.indexOfFirst { it.sid == sid }.takeIf { it >= 0 }
        val limit = query["limit"]?.toIntOrNull() ?: messages.size
        val id = query["id"]
        val first = query["first"]
        val last = query["last"]
        val from = query["from"]
        val before = query["before"]
        val (range, complete) = when {
            id != null -> (indexOf(id) ?: return null).let { it..it } to true
            first != null && last != null -> ((indexOf(first) ?: return null)..(indexOf(last) ?: return null)) to true
            from != null -> {
                val start = if (from.isEmpty()) 0 else indexOf(from) ?: return null
                val end = minOf(messages.size, start + limit)
                (start until end) to (end == messages.size)
            }
            else -> {
                val end = if (before == null) messages.size else indexOf(before) ?: return null
                val start = maxOf(0, end - limit)
                (start until end) to (start == 0)
            }
        }
        return "<messages xmlns='$NS_MESSAGES' complete='$complete'>" +
            range.joinToString("") { render(messages[it], conversation, user, withSnippet = false) } + "</messages>"
    }

    private fun deleteMessage(user: String, query: XmlElement): String? {
        val key = conversationKey(user, query["chat"]) ?: return null
        val message = conversations[key]?.messages?.firstOrNull { it.sid == query["id"] && it.sender == user } ?: return null
        message.deleted = true
        participants(key).forEach { participant ->
            pushEvent(participant, "type='message_deleted' chat='${escape(chatJid(participant, key))}' " +
                "user='$user@$domain' id='${escape(message.sid)}'")
        }
        return ""
    }

    private fun messageDetails(user: String, query: XmlElement): String? {
        val key = conversationKey(user, query["chat"]) ?: return null
        val message = conversations[key]?.messages?.firstOrNull { it.sid == query["id"] } ?: return null
        val others = participants(key) - setOfNotNull(message.sender)
        return "<details xmlns='$NS_RECEIPTS' chat='${escape(query["chat"]!!)}' id='${escape(message.sid)}'>" +
            others.joinToString("") { other ->
                message.readBy[other]?.let { "<read jid='$other@$domain' at='$it'/>" } ?: "<unread jid='$other@$domain'/>"
            } + "</details>"
    }

    private fun markRead(user: String, query: XmlElement): String? {
        val key = conversationKey(user, query["chat"]) ?: return null
        val conversation = conversations[key] ?: return null
        val now = System.currentTimeMillis()
        query.childrenNamed("message").forEach { item ->
            val message = conversation.messages.firstOrNull { it.sid == item["id"] } ?: return@forEach
            if (message.sender == user || message.readBy.containsKey(user)) return@forEach
            val stateBefore = receiptState(message, key)
            message.readBy[user] = now
            val state = receiptState(message, key)
            if (state != stateBefore && message.sender != null) {
                pushToUser(message.sender, "<message from='$domain'><receipt xmlns='$NS_RECEIPTS' id='${escape(message.sid)}' state='$state'/></message>")
            }
            pushToUser(user, "<message from='$domain'><marked-read xmlns='$NS_RECEIPTS' id='${escape(message.sid)}'/></message>")
        }
        query["last"]?.let { last ->
            val index = conversation.messages.indexOfFirst { it.sid == last }
            if (index >= 0) {
                val redDotBefore = redDot(user)
                val entry = inbox.getOrPut(user to key) { InboxEntry() }
                entry.unread = conversation.messages.drop(index + 1).count { it.sender != user }
                pushInboxUpdate(user, key)
                pushRedDotIfChanged(user, redDotBefore)
            }
        }
        return ""
    }

    // ---- messages ----

    private fun handleMessage(session: Session, message: XmlElement) {
        val user = session.user!!
        val type = message["type"]
        val key = conversationKey(user, message["to"])
        if (key == null || (type == "groupchat") != key.startsWith(GROUP)) {
            session.send(
                "<message type='error' id='${escape(message["id"].orEmpty())}' from='${escape(message["to"].orEmpty())}'>" +
                    "<error type='cancel'><item-not-found xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></message>"
            )
            return
        }
        val others = participants(key) - user
        val chatState = message.children.firstOrNull { it.namespace == NS_CHAT_STATES }
        val body = message.child("body")?.text?.toString()
        if (chatState != null && body.isNullOrEmpty()) {
            others.forEach { pushToUser(it, "<message from='${escape(senderAddress(user, key))}' to='$it@$domain' type='$type'>${chatState.toXml()}</message>") }
            return
        }
        val payload = message.children.filter { it.localName != "body" && it.namespace != NS_HINTS && it.namespace != NS_CHAT_STATES }
        message.child("addons", NS_ADDONS)?.childrenNamed("chat-state")?.let { addons ->
            if (addons.isNotEmpty()) {
                participants(key).forEach { participant ->
                    pushEvent(participant, "type='chat_state_changed' chat='${escape(chatJid(participant, key))}'", addons.joinToString("") { it.toXml() })
                }
            }
        }
        val hints = message.children.filter { it.namespace == NS_HINTS }.map { it.localName }
        val store = "no-store" !in hints && (!body.isNullOrEmpty() || "store" in hints)
        if (!store) {
            pushToUser(user, "<message from='${escape(senderAddress(user, key))}' to='${escape(message["to"].orEmpty())}' type='$type' id='${escape(message["id"].orEmpty())}'/>")
            return
        }
        store(key, StoredMessage(nextId(), message["id"], user, System.currentTimeMillis(), body, payload))
    }

    /** Stores a message and hands it to every participant, the sender included. */
    private fun store(key: String, message: StoredMessage) {
        val conversation = conversations.getOrPut(key) { Conversation(key) }
        conversation.messages += message
        participants(key).forEach { participant ->
            val redDotBefore = redDot(participant)
            val entry = inbox.getOrPut(participant to key) { InboxEntry() }
            entry.updated = message.created
            if (participant != message.sender) entry.archived = false
            if (participant != message.sender) entry.unread++
            pushToUser(participant, render(message, conversation, participant, withSnippet = false))
            pushRedDotIfChanged(participant, redDotBefore)
        }
    }

    private fun render(message: StoredMessage, conversation: Conversation, viewer: String, withSnippet: Boolean): String {
        val key = conversation.key
        val group = key.startsWith(GROUP)
        val from = if (group) senderAddress(message.sender, key) else "${message.sender}@$domain"
        val to = if (group || message.sender != viewer) "$viewer@$domain" else chatJid(viewer, key)
        return buildString {
            // The namespace is spelled out for copies nested in inbox results and message lists.
            append("<message xmlns='jabber:client' from='${escape(from)}' to='${escape(to)}' type='${if (group) "groupchat" else "chat"}'")
            message.queryId?.let { append(" id='${escape(it)}'") }
            append('>')
            if (message.deleted) {
                append("<deleted xmlns='$NS_MESSAGES'/>")
            } else {
                message.body?.let { append("<body>${escape(it)}</body>") }
                message.payload.forEach { append(it.toXml()) }
                if (withSnippet) {
                    message.body?.let { append("<snippet xmlns='$NS_INBOX'>${escape(snippet(it))}</snippet>") }
                }
            }
            append("<stanza-id xmlns='$NS_SID' id='${escape(message.sid)}' created='${message.created}'/>")
            if (message.sender == viewer) {
                append("<receipt xmlns='$NS_RECEIPTS' state='${receiptState(message, key)}'/>")
            } else if (message.readBy.containsKey(viewer)) {
                append("<marked-read xmlns='$NS_RECEIPTS'/>")
            }
            append("</message>")
        }
    }

    private fun snippet(body: String) = body.replace(Regex("<[^>]*>"), "").trim().take(SNIPPET_LENGTH)

    private fun receiptState(message: StoredMessage, key: String): String {
        val others = participants(key) - setOfNotNull(message.sender)
        val read = others.count { message.readBy.containsKey(it) }
        return when {
            others.isNotEmpty() && read == others.size -> "fully_read"
            read > 0 -> "partially_read"
            else -> "not_read"
        }
    }

    // ---- group chats (what the backend does when groups change) ----

    @Synchronized
    fun createGroup(groupId: String, title: String, creator: String, members: Collection<String>) {
        groups[groupId] = Group(title, null, null, (members + creator).toMutableSet())
        val key = GROUP + groupId
        participants(key).forEach { pushEvent(it, "type='added_to_group_chat' chat='$groupId@$mucDomain'") }
        storeEvent(key, "type='chat_created' actor='${escape(creator)}' title='${escape(title)}'")
    }

    @Synchronized
    fun addGroupMember(groupId: String, actor: String, member: String) {
        val group = groups.getValue(groupId)
        group.members += member
        pushEvent(member, "type='added_to_group_chat' chat='$groupId@$mucDomain'")
        storeEvent(GROUP + groupId, "type='members_added' actor='${escape(actor)}'", "<member>${escape(member)}</member>")
    }

    @Synchronized
    fun removeGroupMember(groupId: String, actor: String, member: String) {
        val key = GROUP + groupId
        storeEvent(key, "type='member_removed' actor='${escape(actor)}'", "<member>${escape(member)}</member>")
        participants(key).forEach {
            pushEvent(it, "type='removed_from_group_chat' chat='$groupId@$mucDomain' user='${escape(member)}@$domain'")
        }
        groups.getValue(groupId).members -= member
        inbox.remove(member to key)
    }

    @Synchronized
    fun updateGroup(groupId: String, actor: String, title: String? = null, description: String? = null, avatar: String? = null) {
        val group = groups.getValue(groupId)
        val key = GROUP + groupId
        val chat = "chat='$groupId@$mucDomain'"
        title?.let {
            group.title = it
            storeEvent(key, "type='chat_title_changed' actor='${escape(actor)}' title='${escape(it)}'")
            participants(key).forEach { member -> pushEvent(member, "type='group_chat_title_changed' $chat title='${escape(it)}'") }
        }
        description?.let {
            group.description = it
            storeEvent(key, "type='chat_description_changed' actor='${escape(actor)}'")
            participants(key).forEach { member -> pushEvent(member, "type='group_chat_description_changed' $chat description='${escape(it)}'") }
        }
        avatar?.let {
            group.avatar = it
            storeEvent(key, "type='chat_avatar_changed' actor='${escape(actor)}'")
            participants(key).forEach { member -> pushEvent(member, "type='group_chat_avatar_changed' $chat avatar='${escape(it)}'") }
        }
    }

    @Synchronized
    fun deleteGroup(groupId: String) {
        val key = GROUP + groupId
        participants(key).forEach { pushEvent(it, "type='chat_deleted' chat='$groupId@$mucDomain'") }
        groups.remove(groupId)
        conversations.remove(key)
        inbox.keys.removeAll { it.second == key }
    }

    private fun storeEvent(key: String, attributes: String, children: String = "") {
        val event = XmlStreamReader("<event-message xmlns='$NS_EVENT' $attributes>$children</event-message>".reader()).nextTopLevel()!!
        store(key, StoredMessage(nextId(), null, null, System.currentTimeMillis(), null, listOf(event)))
    }

    // ---- addressing and pushes ----

    /** "u:a|b" for the chat of users a and b, "g:id" for a group chat. */
    private fun conversationKey(user: String, chat: String?): String? {
        val bare = chat?.substringBefore('/') ?: return null
        val local = bare.substringBefore('@')
        return when (bare.substringAfter('@')) {
            mucDomain -> groups[local]?.takeIf { user in it.members }?.let { GROUP + local }
            domain -> if (secrets.containsKey(local)) "u:" + listOf(user, local).sorted().joinToString("|") else null
            else -> null
        }
    }

    private fun participants(key: String): Set<String> =
        if (key.startsWith(GROUP)) groups[key.removePrefix(GROUP)]?.members.orEmpty() else key.removePrefix("u:").split('|').toSet()

    /** The chat's JID as the viewer sees it: the other user, or the group. */
    private fun chatJid(viewer: String, key: String): String =
        if (key.startsWith(GROUP)) "${key.removePrefix(GROUP)}@$mucDomain"
        else "${participants(key).firstOrNull { it != viewer } ?: viewer}@$domain"

    private fun senderAddress(sender: String?, key: String): String =
        if (key.startsWith(GROUP)) "${key.removePrefix(GROUP)}@$mucDomain" + (sender?.let { "/$it@$domain" } ?: "")
        else "$sender@$domain"

    private fun pushToUser(user: String, xml: String) {
        sessions.filter { it.user == user && it.resource != null }.forEach { it.send(xml) }
    }

    private fun pushEvent(user: String, attributes: String, children: String = "") {
        pushToUser(user, "<message from='$domain'><event xmlns='$NS_EVENT' $attributes>$children</event></message>")
    }

    private fun pushInboxUpdate(user: String, key: String) {
        val entry = inbox[user to key] ?: return
        pushToUser(
            user,
            "<message from='$domain'><inbox-update xmlns='$NS_INBOX' chat='${escape(chatJid(user, key))}' " +
                "archived='${entry.archived}' read='${entry.unread == 0}'" +
                (entry.mutedUntil?.let { " muted-until='$it'" } ?: "") + "/></message>"
        )
    }

    private fun pushRedDotIfChanged(user: String, before: Int) {
        val count = redDot(user)
        if (count != before) pushEvent(user, "type='unread_count_changed' count='$count'")
    }

    private fun nextId() = "${ids.incrementAndGet()}-${UUID.randomUUID().toString().take(8)}"

    companion object {
        const val NS_SASL = "urn:ietf:params:xml:ns:xmpp-sasl"
        const val NS_BIND = "urn:ietf:params:xml:ns:xmpp-bind"
        const val NS_CHAT_STATES = "http://jabber.org/protocol/chatstates"
        const val NS_HINTS = "urn:xmpp:hints"
        const val NS_INBOX = "urn:chat:inbox"
        const val NS_MESSAGES = "urn:chat:messages"
        const val NS_STATE = "urn:chat:state"
        const val NS_RECEIPTS = "urn:chat:receipts"
        const val NS_MARKERS = "urn:chat:markers"
        const val NS_EVENT = "urn:chat:event"
        const val NS_ADDONS = "urn:chat:addons"
        const val NS_SID = "urn:chat:sid"
        private const val GROUP = "g:"
        private const val SNIPPET_LENGTH = 100
    }
}
