/*
 * Builds the inbox query. Its queryId, a random UUID by default so each query has its own, ties
 * the InboxResult messages that follow to this request.
 */
package ch.beekeeper.features.chat.xmpp.stanzas.iqs

import ch.beekeeper.features.chat.xmpp.stanzas.extensions.ChatElements
import org.jivesoftware.smack.packet.IQ
import java.util.UUID

/**
 * Asks for up to limit inbox (or archive) items updated before the given time, newest first:
 * `<inbox xmlns='urn:chat:inbox' queryid archive before? limit/>`. The server answers with one
 * message holding an InboxResult per item, tagged with queryId, then with the IQ result.
 */
class InboxIQ(
    val archive: Boolean,
    val before: Long?,
    val limit: Int,
    val queryId: String = UUID.randomUUID().toString(),
) : IQ(ELEMENT, ChatElements.NS_INBOX) {

    /**
     * It is always sent as a get.
     */
    init {
        type = Type.get
    }

    /**
     * A null before writes no attribute; for example archive=false and limit=20 give `<inbox
     * queryid='…' archive='false' limit='20'/>`.
     */
    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder) = xml.apply {
        attribute("queryid", queryId)
        attribute("archive", archive.toString())
        optAttribute("before", before?.toString())
        attribute("limit", limit.toString())
        setEmptyElement()
    }

    companion object {
        const val ELEMENT = "inbox"
    }
}
