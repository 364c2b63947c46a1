/*
 * Archives or unarchives chats through the repository. Only after the repository's Completable
 * completes does it record analytics, one archive event per chat id. Unarchiving and failures
 * record nothing.
 */
package ch.beekeeper.features.chat.ui.inbox.usecases

import ch.beekeeper.features.chat.analytics.ChatAnalytics
import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase
import io.reactivex.Completable
import ly.iterative.itly.ChatArchived
import javax.inject.Inject

/**
 * Archives or unarchives the chats selected in a list. Each chat archived is reported as archived
 * from the inbox, once the change went through.
 */
class ArchiveUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
    private val chatAnalytics: ChatAnalytics,
) : CompletableParamsUseCase<ArchiveUseCase.Params>() {

    /**
     * archive true archives the chats and false unarchives them.
     */
    data class Params(val archive: Boolean, val chatIds: Collection<ChatId>)

    override fun buildUseCase(params: Params): Completable =
        chatRepository.archiveChats(params.archive, chatIds = params.chatIds)
            .doOnComplete {
                if (params.archive) {
                    // The number of events equals the collection's size: three ids give three
                    // events, an empty collection none. A duplicate id is counted each time it
                    // appears.
                    repeat(params.chatIds.size) { chatAnalytics.trackChatArchived(ChatArchived.TriggeredFrom.INBOX) }
                }
            }
}
