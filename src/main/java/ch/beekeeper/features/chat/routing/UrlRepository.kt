package ch.beekeeper.features.chat.routing

import android.net.Uri
import ch.beekeeper.features.chat.extensions.getUrl
import ch.beekeeper.features.chat.xmpp.dto.ChatId

/** The links to the chat feature's own screens. */
object UrlRepository {

    /** The info (read receipts) of the message [messageStanzaId] of the chat [chatId]. */
    fun chatMessageInfoUrl(chatId: ChatId, messageStanzaId: String): Uri =
        getUrl(chatId).buildUpon()
            .appendPath("messages")
            .appendPath(messageStanzaId)
            .appendPath("info")
            .build()
}
