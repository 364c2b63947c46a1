package ch.beekeeper.features.chat.data.models

import ch.beekeeper.features.chat.xmpp.dto.ChatId

/**
 * A message of a chat: by its stanza id once the server has one, else by the query id it was sent
 * with. [serialized] is the stored key; it uses the stanza id when there is one.
 */
data class MessageId(
    val chatId: ChatId,
    val stanzaId: String?,
    val queryId: String?,
) {
    val serialized: String
        get() = "$chatId/" + (stanzaId?.let { "s:$it" } ?: "q:$queryId")
}
