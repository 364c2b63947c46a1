/*
 * Carries a file reference in a message as an extension element, written by toXML and read back by
 * Provider. from builds one from an Attachment dto for sending. Provider reads the attributes
 * first, then the `<version>` children, and sets their list with copy.
 */
package ch.beekeeper.features.chat.xmpp.stanzas.extensions

import ch.beekeeper.features.chat.xmpp.dto.Attachment
import ch.beekeeper.sdk.core.domains.files.models.FileUsageType
import ch.beekeeper.features.chat.xmpp.stanzas.forEachChild
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.util.XmlStringBuilder
import org.jivesoftware.smack.xml.XmlPullParser

/**
 * A file carried by a message:
 * `<attachment xmlns='urn:chat:attachment' id url name media-type size usage width height duration>`
 * with one `<version url name width height/>` per scaled copy.
 */
data class FileAttachment(
    val id: String? = null,
    val url: String? = null,
    val name: String? = null,
    val mediaType: String? = null,
    val size: Long? = null,
    val usageType: FileUsageType? = null,
    val width: Int? = null,
    val height: Int? = null,
    val duration: Long? = null,
    val versions: List<Version> = emptyList(),
) : ExtensionElement {

    /**
     * One scaled copy of the file; each field is null when its attribute is absent, or, for the
     * sizes, when the value is not a whole number.
     */
    data class Version(val url: String?, val name: String?, val width: Int?, val height: Int?)

    override fun getElementName() = ELEMENT

    override fun getNamespace() = NAMESPACE

    /**
     * Null fields write no attribute. With no versions the element closes itself, as `<attachment
     * id='a'/>`; otherwise each version is an empty child, as `<attachment id='a'><version
     * url='u'/></attachment>`.
     */
    override fun toXML(enclosingNamespace: XmlEnvironment?): XmlStringBuilder =
        XmlStringBuilder(this, enclosingNamespace).apply {
            optAttribute("id", id)
            optAttribute("url", url)
            optAttribute("name", name)
            optAttribute("media-type", mediaType)
            optAttribute("size", size?.toString())
            // The usage is written as the enum constant's name, the same text Provider matches
            // when reading; a name that matches no FileUsageType constant is read back as null.
            optAttribute("usage", usageType?.name)
            optAttribute("width", width?.toString())
            optAttribute("height", height?.toString())
            optAttribute("duration", duration?.toString())
            if (versions.isEmpty()) {
                closeEmptyElement()
            } else {
                rightAngleBracket()
                versions.forEach { version ->
                    halfOpenElement(VERSION)
                    optAttribute("url", version.url)
                    optAttribute("name", version.name)
                    optAttribute("width", version.width?.toString())
                    optAttribute("height", version.height?.toString())
                    closeEmptyElement()
                }
                closeElement(this@FileAttachment)
            }
        }

    companion object {
        const val ELEMENT = "attachment"
        const val NAMESPACE = "urn:chat:attachment"
        private const val VERSION = "version"

        /**
         * Versions are not carried over, so the result always has an empty versions list.
         */
        fun from(attachment: Attachment) = FileAttachment(
            id = attachment.id,
            url = attachment.url,
            name = attachment.name,
            mediaType = attachment.mediaType,
            size = attachment.size,
            usageType = attachment.usageType,
            width = attachment.width,
            height = attachment.height,
            duration = attachment.duration,
        )
    }

    object Provider : ExtensionElementProvider<FileAttachment>() {
        override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): FileAttachment {
            // Attributes are read while the parser still stands on the start tag; forEachChild
            // moves the parser past it, so this must come first.
            val attachment = FileAttachment(
                id = parser.getAttributeValue("id"),
                url = parser.getAttributeValue("url"),
                name = parser.getAttributeValue("name"),
                mediaType = parser.getAttributeValue("media-type"),
                size = parser.getAttributeValue("size")?.toLongOrNull(),
                usageType = parser.getAttributeValue("usage")
                    ?.let { usage -> FileUsageType.values().firstOrNull { it.name == usage } },
                width = parser.getAttributeValue("width")?.toIntOrNull(),
                height = parser.getAttributeValue("height")?.toIntOrNull(),
                duration = parser.getAttributeValue("duration")?.toLongOrNull(),
            )
            val versions = mutableListOf<Version>()
            // Other start tags are skipped. A `<version>` nested at any depth is still collected,
            // because the callback sees every start tag.
            parser.forEachChild(initialDepth) {
                if (parser.name == VERSION) {
                    versions += Version(
                        url = parser.getAttributeValue("url"),
                        name = parser.getAttributeValue("name"),
                        width = parser.getAttributeValue("width")?.toIntOrNull(),
                        height = parser.getAttributeValue("height")?.toIntOrNull(),
                    )
                }
            }
            // The versions keep document order, and an element with none gets an empty list.
            return attachment.copy(versions = versions)
        }
    }
}
