/*
 * Subclasses supply the fetch, the handling of results, the next offset and the end test.
 * fetchMore chains them and keeps three flags that decide whether another fetch may start.
 */
package ch.beekeeper.sdk.core.utils

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Fetches a list page by page. The first fetch asks for the first page (offset null); each later
 * one starts at [nextOffset]. Paging ends when a result [hasMore] says no, until [resetEndReached].
 *
 * @param O the offset a page starts at
 * @param R one page of results
 */
abstract class Paginator<O : Any, R> {

    /**
     * Volatile because fetches may finish on threads other than the one calling fetchMore.
     */
    @Volatile
    private var endReached = false

    @Volatile
    private var fetching = false

    @Volatile
    private var firstPageFetched = false

    protected abstract fun fetchData(offset: O?): Single<R>

    protected abstract fun onResult(offset: O?, result: R): Completable

    protected abstract fun nextOffset(): Maybe<O>

    protected abstract fun hasMore(result: R): Boolean

    /**
     * The next page, fetched and handled on subscription; null when the end was reached or a
     * fetch is running.
     */
    fun fetchMore(): Completable? {
        if (endReached || fetching) return null

        // The first fetch skips nextOffset, so fetchData gets null; a later empty nextOffset also
        // passes null.
        val offset = if (firstPageFetched) nextOffset() else Maybe.empty()
        return offset
            .map { Optional(it) }
            .toSingle(Optional.empty())
            .flatMapCompletable { (offsetValue) ->
                fetchData(offsetValue).flatMapCompletable { result ->
                    onResult(offsetValue, result).doOnComplete {
                        // The flags change only after onResult completes, so a failed fetch or
                        // store lets the same page be fetched again.
                        firstPageFetched = true
                        endReached = !hasMore(result)
                    }
                }
            }
            .doOnSubscribe { fetching = true }
            .doFinally { fetching = false }
    }

    /**
     * firstPageFetched stays set, so the next fetch resumes from nextOffset.
     */
    fun resetEndReached() {
        endReached = false
    }
}
