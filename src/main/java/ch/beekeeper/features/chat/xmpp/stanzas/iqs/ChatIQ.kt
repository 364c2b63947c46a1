/*
 * Carries any chat IQ made of one element with attributes and plain child items, both as a request
 * and as a parsed answer. The builder writes the attributes and items into the IQ child element.
 * Provider turns any answer into one through Smack's generic element parser.
 */
package ch.beekeeper.features.chat.xmpp.stanzas.iqs

import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.StandardExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.parsing.StandardExtensionElementProvider
import org.jivesoftware.smack.provider.IQProvider
import org.jivesoftware.smack.xml.XmlPullParser

/**
 * A chat request or answer made of one element with attributes and plain child elements, for
 * example `<state xmlns='urn:chat:state' chat archived read muted-until/>` or
 * `<details xmlns='urn:chat:receipts' chat id><read jid at/><unread jid/></details>`.
 */
class ChatIQ(
    element: String,
    namespace: String,
    val attributes: Map<String, String?> = emptyMap(),
    val items: List<StandardExtensionElement> = emptyList(),
    type: Type = Type.get,
) : IQ(element, namespace) {

    /**
     * The IQ constructor used here takes no type, so it is set afterwards; requests default to
     * get.
     */
    init {
        this.type = type
    }

    /**
     * Returns null both for an absent attribute and for one mapped to null.
     */
    fun attribute(name: String): String? = attributes[name]

    /**
     * Attributes with a null value are left out, and with no items the element closes itself.
     */
    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder) = xml.apply {
        attributes.forEach { (name, value) -> optAttribute(name, value) }
        if (items.isEmpty()) {
            setEmptyElement()
        } else {
            rightAngleBracket()
            items.forEach { append(it.toXML(XmlEnvironment.EMPTY)) }
        }
    }

    /**
     * Reads any ChatIQ answer; registered for each element the server answers with.
     */
    object Provider : IQProvider<ChatIQ>() {
        override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): ChatIQ {
            // The answer's whole child element is read generically: its name, namespace,
            // attributes and children carry over, and the IQ is always marked result.
            val element = StandardExtensionElementProvider.INSTANCE.parse(parser, initialDepth, xmlEnvironment)
            return ChatIQ(
                element = element.elementName,
                namespace = element.namespace,
                attributes = element.attributes,
                items = element.elements,
                type = Type.result,
            )
        }
    }
}
