/*
 * Loads outgoing messages with status PENDING and groups them by chat id, so each chat's messages
 * can be handled as one list.
 */
package ch.beekeeper.features.chat.workers.sending.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.dbmodels.OutgoingChatMessageRealmModel
import ch.beekeeper.features.chat.data.models.OutgoingChatMessageStatus
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.viewmodels.usecases.UseCase
import io.reactivex.Single
import javax.inject.Inject

class GetOutgoingMessagesUseCase @Inject constructor(
    private val chatRepository: ChatRepository
) : UseCase<Single<Map<ChatId, List<OutgoingChatMessageRealmModel>>>>() {

    /**
     * groupBy keeps the repository's order inside each list and the order in which chats first
     * appear; an empty result gives an empty map.
     */
    override fun buildUseCase(): Single<Map<ChatId, List<OutgoingChatMessageRealmModel>>> =
        chatRepository
            .getOutgoingMessages(status = OutgoingChatMessageStatus.PENDING)
            .map { it.groupBy(OutgoingChatMessageRealmModel::chatId) }

}
