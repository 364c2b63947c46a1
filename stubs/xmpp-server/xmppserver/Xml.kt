// Stand-in for the chat server's XML stream handling (the real chat server can't be had here): a
// small reader that turns an XMPP stream into its stream header and one element tree per stanza.
package xmppserver

import java.io.Reader

class XmlElement(val name: String, val attributes: Map<String, String>) {
    val children = mutableListOf<XmlElement>()
    val text = StringBuilder()

    val localName: String get() = name.substringAfter(':')

    /** The namespace declared on this element itself (children in the stream inherit jabber:client). */
    val namespace: String? get() = attributes["xmlns"]

    operator fun get(attribute: String): String? = attributes[attribute]

    fun child(localName: String, namespace: String? = null): XmlElement? =
        children.firstOrNull { it.localName == localName && (namespace == null || it.namespace == namespace) }

    fun childrenNamed(localName: String) = children.filter { it.localName == localName }

    fun toXml(): String = buildString {
        append('<').append(name)
        attributes.forEach { (key, value) -> append(' ').append(key).append("='").append(escape(value)).append('\'') }
        if (children.isEmpty() && text.isEmpty()) {
            append("/>")
        } else {
            append('>').append(escape(text.toString()))
            children.forEach { append(it.toXml()) }
            append("</").append(name).append('>')
        }
    }
}

fun escape(value: String): String = value
    .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;")

/**
 * Reads tags and text from an XMPP stream. A stream header (`<stream:stream …>`, which stays open)
 * comes back as an element without children; every other top-level element comes back whole.
 */
class XmlStreamReader(private val reader: Reader) {
    private var pushedBack = -1

    private fun read(): Int = if (pushedBack >= 0) pushedBack.also { pushedBack = -1 } else reader.read()

    private fun readChar(): Char = read().let { if (it < 0) throw java.io.EOFException() else it.toChar() }

    /** Null when the stream was closed with `</stream:stream>`. */
    fun nextTopLevel(): XmlElement? {
        while (true) {
            val token = nextToken()
            when (token) {
                is Token.Start -> return if (token.element.localName == "stream" || token.selfClosing) {
                    token.element
                } else {
                    readContent(token.element)
                }
                is Token.End -> return null
                is Token.Text -> Unit
            }
        }
    }

    private fun readContent(element: XmlElement): XmlElement {
        while (true) {
            when (val token = nextToken()) {
                is Token.Text -> element.text.append(token.text)
                is Token.Start -> element.children += if (token.selfClosing) token.element else readContent(token.element)
                is Token.End -> return element
            }
        }
    }

    private sealed class Token {
        class Start(val element: XmlElement, val selfClosing: Boolean) : Token()
        class End(val name: String) : Token()
        class Text(val text: String) : Token()
    }

    private fun nextToken(): Token {
        val first = readChar()
        if (first != '<') {
            val text = StringBuilder().append(first)
            while (true) {
                val next = read()
                if (next < 0 || next.toChar() == '<') {
                    pushedBack = next
                    return Token.Text(unescape(text.toString()))
                }
                text.append(next.toChar())
            }
        }
        val tag = StringBuilder()
        var quote: Char? = null
        while (true) {
            val c = readChar()
            if (quote != null) {
                if (c == quote) quote = null
            } else if (c == '\'' || c == '"') {
                quote = c
            } else if (c == '>') {
                break
            }
            tag.append(c)
        }
        val content = tag.toString()
        return when {
            // Anything that starts with ? or ! is skipped up to its first >. A CDATA section
            // therefore loses its text here and ends early if that text holds a >, whereas XML
            // keeps CDATA content as text.
            content.startsWith("?") || content.startsWith("!") -> nextToken()
            // The name in an end tag is not checked against the element it closes, so any end tag
            // closes the innermost open element. An XML parser rejects such a mismatch as not
            // well-formed.
            content.startsWith("/") -> Token.End(content.substring(1).trim())
            else -> {
                val selfClosing = content.endsWith("/")
                val body = if (selfClosing) content.dropLast(1) else content
                val name = body.trim().split(Regex("\\s+"), limit = 2)[0]
                val attributes = LinkedHashMap<String, String>()
                Regex("([^\\s=]+)\\s*=\\s*(?:'([^']*)'|\"([^\"]*)\")").findAll(body.substring(name.length)).forEach {
                    attributes[it.groupValues[1]] = unescape(it.groupValues[2].ifEmpty { it.groupValues[3] })
                }
                Token.Start(XmlElement(name, attributes), selfClosing)
            }
        }
    }

    private fun unescape(value: String): String = Regex("&(#x[0-9a-fA-F]+|#[0-9]+|lt|gt|amp|apos|quot);").replace(value) {
        when (val entity = it.groupValues[1]) {
            "lt" -> "<"
            "gt" -> ">"
            "amp" -> "&"
            "apos" -> "'"
            "quot" -> "\""
            else -> String(Character.toChars(
                if (entity.startsWith("#x")) entity.substring(2).toInt(16) else entity.substring(1).toInt()
            ))
        }
    }
}
