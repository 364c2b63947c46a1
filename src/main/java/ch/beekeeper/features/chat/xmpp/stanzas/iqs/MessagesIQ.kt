/*
 * Serves both ways. As a request, the builder writes the query fields. As an answer, Provider
 * fills only messages and complete, leaving every query field at its default.
 */
package ch.beekeeper.features.chat.xmpp.stanzas.iqs

import ch.beekeeper.features.chat.xmpp.stanzas.extensions.ChatElements
import ch.beekeeper.features.chat.xmpp.stanzas.forEachChild
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.IQProvider
import org.jivesoftware.smack.util.PacketParserUtils
import org.jivesoftware.smack.xml.XmlPullParser

/**
 * Asks for stored messages of one chat, oldest first:
 * `<messages xmlns='urn:chat:messages' chat group limit? before? from? first? last? id?/>`.
 * - before: up to limit messages older than that stanza id (or the newest, when before is absent);
 * - from: up to limit messages starting at that stanza id (or at the oldest) going newer;
 * - first and last: every message between the two, both included;
 * - id: that one message.
 * The answer holds the `<message>`s and complete='true' when no more exist in the asked direction.
 */
class MessagesIQ(
    val chat: String? = null,
    val isGroupChat: Boolean = false,
    val limit: Int? = null,
    val before: String? = null,
    val from: String? = null,
    val first: String? = null,
    val last: String? = null,
    val id: String? = null,
    val messages: List<Message> = emptyList(),
    val complete: Boolean = false,
) : IQ(ELEMENT, ChatElements.NS_MESSAGES) {

    /**
     * group and complete are always written, with complete as 'false' in a request; the other
     * query fields are written only when set. For example chat='c', before='s9' and limit=30 give
     * `<messages chat='c' group='false' limit='30' before='s9' complete='false'/>`.
     */
    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder) = xml.apply {
        optAttribute("chat", chat)
        attribute("group", isGroupChat.toString())
        optAttribute("limit", limit?.toString())
        optAttribute("before", before)
        optAttribute("from", from)
        optAttribute("first", first)
        optAttribute("last", last)
        optAttribute("id", id)
        attribute("complete", complete.toString())
        // With no messages the element closes itself; otherwise each message's own XML is nested
        // in list order.
        if (messages.isEmpty()) {
            setEmptyElement()
        } else {
            rightAngleBracket()
            messages.forEach { append(it.toXML()) }
        }
    }

    companion object {
        const val ELEMENT = "messages"
    }

    object Provider : IQProvider<MessagesIQ>() {
        override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): MessagesIQ {
            // This is read before forEachChild moves the parser off the start tag, and only the
            // exact text "true" counts.
            val complete = parser.getAttributeValue("complete") == "true"
            val messages = mutableListOf<Message>()
            parser.forEachChild(initialDepth) {
                // Other children are skipped. Each message is parsed up to its end tag, and
                // document order is kept.
                if (parser.name == "message") messages += PacketParserUtils.parseMessage(parser, xmlEnvironment)
            }
            return MessagesIQ(messages = messages, complete = complete)
        }
    }
}
