/*
 * Keeps the paging state for one chat and one direction across calls. The owner sets the offset,
 * calls fetchMore and reads pages from results. Volatile flags block overlapping fetches and stop
 * further fetches once the end has been seen.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.Message
import ch.beekeeper.sdk.core.utils.Page
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Fetches a chat's messages page by page from the server, older ones (before the offset) or, when
 * [forward], newer ones (from the offset), and publishes each page on [results]. The offset is the
 * stanza id the owner last set with [updateNextOffset]; null starts at the newest (or oldest)
 * message. A page that says there is no more ends the paging: the history has no more that way.
 */
class MessagePaginator(
    private val chatId: ChatId,
    private val pageSize: Int,
    private val forward: Boolean,
    private val chatRepository: ChatRepository,
) {
    /**
     * A PublishSubject replays nothing, so a subscriber never gets pages published before it
     * subscribed.
     */
    private val resultsSubject = PublishSubject.create<Page<Message>>()

    val results: Observable<Page<Message>> = resultsSubject

    @Volatile
    private var nextOffset: String? = null

    @Volatile
    private var endReached = false

    @Volatile
    private var fetching = false

    fun updateNextOffset(offset: String?) {
        nextOffset = offset
    }

    /** Fetches the page at the current offset; completes at once while a fetch runs or at the end. */
    fun fetchMore(): Completable = Completable.defer {
        // Because of defer, these flags are checked when the Completable is subscribed, not when
        // fetchMore is called.
        if (fetching || endReached) return@defer Completable.complete()
        fetching = true
        val offset = nextOffset
        val page = if (forward) {
            chatRepository.fetchMessagesFrom(chatId, pageSize, offset)
        } else {
            chatRepository.fetchMessagesBefore(chatId, pageSize, offset)
        }
        page
            .doOnSuccess { result ->
                endReached = result.hasMore == false || result.data.size < pageSize
                resultsSubject.onNext(result)
            }
            .ignoreElement()
            .doFinally { fetching = false }
    }
}
