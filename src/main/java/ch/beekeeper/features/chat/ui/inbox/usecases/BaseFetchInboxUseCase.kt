/*
 * Each instance owns one InboxPaginator, so the paging position lasts as long as the use case; the
 * paginator's result, a Completable or null, is passed on unchanged.
 */
package ch.beekeeper.features.chat.ui.inbox.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.usecases.inbox.SaveInboxUseCase
import ch.beekeeper.sdk.ui.viewmodels.usecases.UseCase
import io.reactivex.Completable

/**
 * Fetches the next page of the inbox or the archive from the chat server and stores it. The first
 * call fetches the newest page; [invoke] gives null while a page is being fetched or after the
 * last one, until [resetEndReached].
 */
abstract class BaseFetchInboxUseCase(
    chatRepository: ChatRepository,
    saveInboxUseCase: SaveInboxUseCase,
    archive: Boolean,
) : UseCase<Completable?>() {

    /**
     * At most 25 chats are asked for per page.
     */
    private val paginator = InboxPaginator(chatRepository, saveInboxUseCase, archive, PAGE_SIZE)

    override fun buildUseCase(): Completable? = paginator.fetchMore()

    /**
     * Lets paging start again after the paginator has reported the end.
     */
    fun resetEndReached() {
        paginator.resetEndReached()
    }

    companion object {
        private const val PAGE_SIZE = 25
    }
}
