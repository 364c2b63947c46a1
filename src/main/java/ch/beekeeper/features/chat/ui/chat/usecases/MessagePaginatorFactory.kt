/*
 * Creates a separate MessagePaginator on each call, with its own offset and end state. All of them
 * share the injected ChatRepository, so the two directions for one chat page independently.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import javax.inject.Inject

class MessagePaginatorFactory @Inject constructor(
    private val chatRepository: ChatRepository,
) {
    /** A paginator through the chat's history: older pages, or newer ones when [forward]. */
    fun createPaginator(chatId: ChatId, pageSize: Int, forward: Boolean): MessagePaginator =
        MessagePaginator(chatId, pageSize, forward, chatRepository)
}
