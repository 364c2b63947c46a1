/*
 * Mutes or unmutes a single chat through the repository's list-based muting call.
 */
package ch.beekeeper.features.chat.ui.chatdetails.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase
import io.reactivex.Completable
import javax.inject.Inject
import kotlin.time.Duration

/** Mutes one chat for [Params.mutedFor]; null unmutes it. */
class MuteChatUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
) : CompletableParamsUseCase<MuteChatUseCase.Params>() {

    /**
     * mutedFor comes from GetMutingOptionsUseCase; the view model passes null when the chat is
     * already muted.
     */
    data class Params(val chatId: ChatId, val mutedFor: Duration?)

    /**
     * The single chat is wrapped in a one-element list.
     */
    override fun buildUseCase(params: Params): Completable =
        chatRepository.muteChats(params.mutedFor, chatIds = listOf(params.chatId))
}
