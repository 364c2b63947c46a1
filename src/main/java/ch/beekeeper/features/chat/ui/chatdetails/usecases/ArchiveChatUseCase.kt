/*
 * Lets the chat details screen archive or unarchive a single chat through the repository's
 * list-based call, and tracks archives that succeed.
 */
package ch.beekeeper.features.chat.ui.chatdetails.usecases

import ch.beekeeper.features.chat.analytics.ChatAnalytics
import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase
import io.reactivex.Completable
import javax.inject.Inject
import ly.iterative.itly.ChatArchived

/** Archives or unarchives one chat; an archiving is reported as done from the chat's details. */
class ArchiveChatUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
    private val chatAnalytics: ChatAnalytics,
) : CompletableParamsUseCase<ArchiveChatUseCase.Params>() {

    /**
     * archive true archives the chat; false unarchives it.
     */
    data class Params(val chatId: ChatId, val archive: Boolean)

    override fun buildUseCase(params: Params): Completable =
        chatRepository.archiveChats(params.archive, chatIds = listOf(params.chatId))
            .doOnComplete {
                /**
                 * Only an archive is tracked. An unarchive sends nothing, and a failed call never
                 * reaches doOnComplete, so it sends no event either.
                 */
                if (params.archive) chatAnalytics.trackChatArchived(ChatArchived.TriggeredFrom.CHAT_DETAILS)
            }
}
