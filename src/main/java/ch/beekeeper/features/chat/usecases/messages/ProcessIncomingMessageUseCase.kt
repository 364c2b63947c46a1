package ch.beekeeper.features.chat.usecases.messages

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.toRealmModel
import ch.beekeeper.features.chat.usecases.unreadmarker.UpdateUnreadMarkerUseCase
import ch.beekeeper.features.chat.xmpp.dto.Message
import ch.beekeeper.sdk.core.domains.config.ConfigRepository
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Follows up on a stored incoming message: a message the current user sent (from any device)
 * shows that everything before it was read, so the chat's unread marker moves to it.
 */
class ProcessIncomingMessageUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
    private val configRepository: ConfigRepository,
    private val updateUnreadMarkerUseCase: UpdateUnreadMarkerUseCase,
) : CompletableParamsUseCase<ProcessIncomingMessageUseCase.Params>() {

    override fun buildUseCase(params: Params): Completable {
        val message = params.message
        val stanzaId = message.stanzaId ?: return Completable.complete()
        return configRepository.getCurrentUser().flatMapCompletable { currentUser ->
            val storedMessage = message.toRealmModel(chatRepository.getJidTranslator())
            if (storedMessage.senderUserId == currentUser.id) {
                updateUnreadMarkerUseCase(UpdateUnreadMarkerUseCase.Params(storedMessage.chatId, stanzaId))
            } else {
                Completable.complete()
            }
        }
    }

    data class Params(val message: Message)
}
