/*
 * Reads a chat's state addons from ChatRepository and wraps them in an Optional for the next
 * outgoing message.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.ChatStateAddon
import ch.beekeeper.sdk.core.utils.Optional
import ch.beekeeper.sdk.core.utils.extensions.onSpecificErrorResumeNext
import ch.beekeeper.sdk.ui.viewmodels.usecases.SingleParamsUseCase
import io.reactivex.Single
import javax.inject.Inject

/**
 * The chat state addons the next message of a chat carries: the ones the chat has now; empty when
 * it has none.
 */
class GetNextMessageParametersUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
) : SingleParamsUseCase<GetNextMessageParametersUseCase.Params, Optional<List<ChatStateAddon>>>() {

    override fun buildUseCase(params: Params): Single<Optional<List<ChatStateAddon>>> =
        chatRepository.getChatStateAddons(params.chatId)
            .map { Optional(it.addonsBySender.takeUnless { addons -> addons.isEmpty() }) }
            .onSpecificErrorResumeNext(NoSuchElementException::class.java) {
                Single.just(Optional.empty())
            }

    data class Params(val chatId: ChatId)
}
