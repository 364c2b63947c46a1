package ch.beekeeper.features.chat.usecases.messages

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.xmpp.dto.Message
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Stores messages; new ones (just received, not fetched history) also update their chats' inbox
 * rows and the red dot.
 */
class StoreMessagesUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
    private val updateInboxOnNewMessagesUseCase: UpdateInboxOnNewMessagesUseCase,
) : CompletableParamsUseCase<StoreMessagesUseCase.Params>() {

    override fun buildUseCase(params: Params): Completable {
        // Deferred: the repository looks up the JID translator when it is called.
        val storeMessages = Completable.defer { chatRepository.storeMessages(params.messages) }
        return if (params.areNewMessages) {
            storeMessages.andThen(updateInboxOnNewMessagesUseCase(UpdateInboxOnNewMessagesUseCase.Params(params.messages)))
        } else {
            storeMessages
        }
    }

    data class Params(
        val messages: List<Message>,
        val areNewMessages: Boolean = false,
    )
}
