/*
 * Builds the deep link for a task made from a chat message. It appends a messages segment and the
 * message's stanza id to the chat's own link.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.extensions.getUrl
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import javax.inject.Inject

/** The link a task created from a message points back with: the chat, opened at the message. */
class CreateTaskLinkUseCase @Inject constructor() : ParamsUseCase<CreateTaskLinkUseCase.Params, String>() {

    /**
     * Uri.Builder.appendPath encodes each segment. A stanza id abc therefore yields the chat link
     * followed by /messages/abc, and a slash inside the id is escaped rather than splitting it.
     */
    override fun buildUseCase(params: Params): String =
        getUrl(params.chatId).buildUpon()
            .appendPath(PATH_MESSAGES)
            .appendPath(params.stanzaId)
            .build()
            .toString()

    data class Params(val chatId: ChatId, val stanzaId: String)

    private companion object {
        const val PATH_MESSAGES = "messages"
    }
}
