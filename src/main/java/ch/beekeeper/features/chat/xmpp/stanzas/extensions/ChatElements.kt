/*
 * Names, builds and reads the plain XML elements of the chat protocol. The builders return
 * elements ready to attach to an outgoing stanza. element finds one on a received stanza, and the
 * read functions turn such an element, or its children, into dto types.
 */
package ch.beekeeper.features.chat.xmpp.stanzas.extensions

import ch.beekeeper.features.chat.xmpp.dto.ChatStateAddon
import ch.beekeeper.features.chat.xmpp.dto.EventMessage
import ch.beekeeper.features.chat.xmpp.dto.MessageAddon
import ch.beekeeper.features.chat.xmpp.dto.Reply
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.StandardExtensionElement
import org.jivesoftware.smack.packet.Stanza

/**
 * The plain extension elements of the chat protocol. Smack parses elements it has no provider for
 * into StandardExtensionElement, so these are built and read as such.
 */
object ChatElements {
    /**
     * The builders and element need the matching name and namespace pair; a wrong namespace finds
     * nothing.
     */
    const val NS_INBOX = "urn:chat:inbox"
    const val NS_MESSAGES = "urn:chat:messages"
    const val NS_STATE = "urn:chat:state"
    const val NS_RECEIPTS = "urn:chat:receipts"
    const val NS_MARKERS = "urn:chat:markers"
    const val NS_EVENT = "urn:chat:event"
    const val NS_ADDONS = "urn:chat:addons"
    const val NS_REPLY = "urn:chat:reply"
    const val NS_SID = "urn:chat:sid"
    const val NS_HINTS = "urn:xmpp:hints"

    /** `<stanza-id id created/>`: the id and time the server stored the message under. */
    const val STANZA_ID = "stanza-id"
    const val REPLY = "reply"
    const val ADDONS = "addons"
    const val EVENT_MESSAGE = "event-message"
    const val SNIPPET = "snippet"
    /** `<deleted/>`: a message that was deleted (a tombstone). */
    const val DELETED = "deleted"
    /** `<receipt id? state/>`: read state of an own message. */
    const val RECEIPT = "receipt"
    /** `<marked-read id?/>`: a message the user has read. */
    const val MARKED_READ = "marked-read"
    const val INBOX_UPDATE = "inbox-update"
    /** `<event type …/>`: a chat event pushed by the server. */
    const val EVENT = "event"

    /**
     * Null when the stanza lacks the element, or when it was parsed into an ExtensionElement type
     * other than StandardExtensionElement.
     */
    fun Stanza.element(name: String, namespace: String): StandardExtensionElement? =
        getExtensionElement(name, namespace) as? StandardExtensionElement

    /**
     * Yields `<reply id sender/>`, where id is the quoted message's stanza id and sender is its
     * JID as a string.
     */
    fun reply(reply: Reply): ExtensionElement = StandardExtensionElement.builder(REPLY, NS_REPLY)
        .addAttribute("id", reply.stanzaId)
        .addAttribute("sender", reply.jid.toString())
        .build()

    /**
     * Null or empty lists add nothing, so two nulls give an empty `<addons/>`; chat state addons
     * always come before message addons.
     */
    fun addons(chatStateAddons: List<ChatStateAddon>?, messageAddons: List<MessageAddon>?): ExtensionElement =
        StandardExtensionElement.builder(ADDONS, NS_ADDONS).apply {
            chatStateAddons?.forEach { addElement(addon("chat-state", it.type, it.data)) }
            messageAddons?.forEach { addElement(addon("message", it.type, it.data)) }
        }.build()

    /**
     * Null data leaves the child without text, for example `<chat-state type='x'/>`.
     */
    private fun addon(name: String, type: String, data: String?) = StandardExtensionElement.builder(name, NS_ADDONS)
        .addAttribute("type", type)
        .apply { data?.let { setText(it) } }
        .build()

    /**
     * A null parent gives an empty list; only `<chat-state>` children count, and each keeps its
     * type attribute and text as they are.
     */
    fun readChatStateAddons(parent: StandardExtensionElement?): List<ChatStateAddon> =
        parent?.getElements("chat-state")?.map { ChatStateAddon(it.getAttributeValue("type"), it.text) }.orEmpty()

    /**
     * true gives `<store/>` and false gives `<no-store/>`, both in the hints namespace.
     */
    fun hint(store: Boolean): ExtensionElement = StandardExtensionElement(if (store) "store" else "no-store", NS_HINTS)

    /**
     * Absent attributes come back as null; members collects the text of each `<member>` child and
     * is empty when there is none.
     */
    fun readEventMessage(element: StandardExtensionElement) = EventMessage(
        type = element.getAttributeValue("type"),
        actor = element.getAttributeValue("actor"),
        members = element.getElements("member")?.map { it.text }.orEmpty(),
        title = element.getAttributeValue("title"),
        body = element.getAttributeValue("body"),
    )
}
