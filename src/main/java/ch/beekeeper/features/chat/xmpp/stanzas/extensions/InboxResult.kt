/*
 * Carries one inbox entry as an extension of a server message, written by toXML and read by
 * Provider. Provider reads the attributes into the fields, then walks the children, parses the
 * nested `<message>` with Smack's message parser and puts it in with copy.
 */
package ch.beekeeper.features.chat.xmpp.stanzas.extensions

import ch.beekeeper.features.chat.xmpp.stanzas.forEachChild
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.util.PacketParserUtils
import org.jivesoftware.smack.util.XmlStringBuilder
import org.jivesoftware.smack.xml.XmlPullParser

/**
 * One inbox item, sent by the server in its own message for an InboxIQ:
 * `<result xmlns='urn:chat:inbox' queryid chat group unread archived muted-until? updated>` holding
 * the newest `<message>` of the conversation, if any.
 */
data class InboxResult(
    val queryId: String,
    val chat: String,
    val isGroupChat: Boolean,
    val unread: Int,
    val archived: Boolean,
    val mutedUntil: Long?,
    val updated: Long,
    val message: Message?,
) : ExtensionElement {

    override fun getElementName() = ELEMENT

    override fun getNamespace() = ChatElements.NS_INBOX

    /**
     * Every attribute except muted-until is always written, with booleans and numbers as text, for
     * example group='true' unread='3'; a null message gives `<result …></result>` with no
     * children.
     */
    override fun toXML(enclosingNamespace: XmlEnvironment?): XmlStringBuilder =
        XmlStringBuilder(this, enclosingNamespace).apply {
            attribute("queryid", queryId)
            attribute("chat", chat)
            attribute("group", isGroupChat.toString())
            attribute("unread", unread.toString())
            attribute("archived", archived.toString())
            optAttribute("muted-until", mutedUntil?.toString())
            attribute("updated", updated.toString())
            rightAngleBracket()
            message?.let { append(it.toXML()) }
            closeElement(this@InboxResult)
        }

    companion object {
        const val ELEMENT = "result"
    }

    object Provider : ExtensionElementProvider<InboxResult>() {
        override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): InboxResult {
            // queryid and chat must be present, because a null would fail the non-null parameters.
            // group and archived are true only for the exact text "true". unread and updated fall
            // back to 0 when absent or not a whole number, and muted-until falls back to null.
            val result = InboxResult(
                queryId = parser.getAttributeValue("queryid"),
                chat = parser.getAttributeValue("chat"),
                isGroupChat = parser.getAttributeValue("group") == "true",
                unread = parser.getAttributeValue("unread")?.toIntOrNull() ?: 0,
                archived = parser.getAttributeValue("archived") == "true",
                mutedUntil = parser.getAttributeValue("muted-until")?.toLongOrNull(),
                updated = parser.getAttributeValue("updated")?.toLongOrNull() ?: 0,
                message = null,
            )
            // If several `<message>` children come, the last one is kept.
            var message: Message? = null
            parser.forEachChild(initialDepth) {
                // parseMessage reads up to the message's own end tag, so the message's children
                // never reach this callback.
                if (parser.name == "message") message = PacketParserUtils.parseMessage(parser, xmlEnvironment)
            }
            return result.copy(message = message)
        }
    }
}
