/*
 * Mutes the given chats for mutedFor by passing both values to the repository in one call.
 */
package ch.beekeeper.features.chat.ui.inbox.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase
import io.reactivex.Completable
import javax.inject.Inject
import kotlin.time.Duration

class MuteUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
) : CompletableParamsUseCase<MuteUseCase.Params>() {

    /**
     * mutedFor may be null and goes to the repository as it is.
     */
    override fun buildUseCase(params: Params): Completable {
        return chatRepository.muteChats(params.mutedFor, chatIds = params.chatIds)
    }

    data class Params(val mutedFor: Duration?, val chatIds: Collection<ChatId>)
}
