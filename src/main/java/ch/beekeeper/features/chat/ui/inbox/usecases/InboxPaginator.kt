/*
 * Loads the inbox, or the archive when archive is set, page by page, using the updated date of the
 * oldest stored item as the cursor. The first page, with a null offset, replaces what is stored,
 * and later pages are appended. A page counts as full when it has at least limit items. For
 * example, with limit 20, a page of 20 asks for more and a page of 19 stops.
 */
package ch.beekeeper.features.chat.ui.inbox.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.usecases.inbox.SaveInboxUseCase
import ch.beekeeper.features.chat.xmpp.dto.InboxItem
import ch.beekeeper.sdk.core.utils.Paginator
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.Date

internal class InboxPaginator(
    private val chatRepository: ChatRepository,
    private val saveInboxUseCase: SaveInboxUseCase,
    private val archive: Boolean,
    private val limit: Int,
) : Paginator<Date, List<InboxItem>>() {

    override fun fetchData(offset: Date?): Single<List<InboxItem>> {
        return chatRepository.fetchInbox(archive, limit, offset)
    }

    override fun onResult(offset: Date?, result: List<InboxItem>): Completable {
        val params = SaveInboxUseCase.Params(result, archive, mode = if (offset == null) SaveInboxUseCase.Mode.REPLACE else SaveInboxUseCase.Mode.APPEND)
        return saveInboxUseCase(params)
    }

    /**
     * An error from the repository lookup becomes an empty Maybe instead of failing paging.
     */
    override fun nextOffset(): Maybe<Date> = chatRepository.getOldestInboxItem(archive)
        .map { it.updated }
        .toMaybe()
        .onErrorComplete()

    override fun hasMore(result: List<InboxItem>): Boolean = result.size >= limit
}
