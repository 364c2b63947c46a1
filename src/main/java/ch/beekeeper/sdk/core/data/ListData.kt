/*
 * Base for a list that a screen observes. Subclasses give the items and may add change sources,
 * while callers plug in the page loaders. update and fetchNext wrap those loaders in deferred
 * Completables that, on success, record whether more pages exist and signal a change.
 */
package ch.beekeeper.sdk.core.data

import ch.beekeeper.sdk.core.utils.ProcessedResult
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

/**
 * A stored list that a screen shows, filled from the server page by page.
 */
abstract class ListData<T> {

    abstract val items: List<T>

    /**
     * Fetches and stores the first page.
     */
    var initialUpdater: (() -> Single<ProcessedResult>)? = null

    /**
     * Fetches and stores the page after the stored ones.
     */
    var nextUpdater: (() -> Single<ProcessedResult>)? = null

    /**
     * Whether the server said it has more than the stored pages; unknown (true) until a page came.
     */
    var hasMore: Boolean = true
        private set

    private val updates = PublishSubject.create<Unit>()

    /**
     * Emits whenever [items] may have changed.
     */
    open val changes: Observable<Unit>
        get() = updates

    fun update(): Completable = run(initialUpdater)

    /**
     * Once a page reports that there are no more, fetchNext completes at once without calling
     * nextUpdater; update() can set hasMore again from the first page's answer.
     */
    fun fetchNext(): Completable = if (hasMore) run(nextUpdater) else Completable.complete()

    /**
     * Deferred, so the updater is read and invoked at subscription, not when update() or
     * fetchNext() is called. With no updater set, a default ProcessedResult still passes through
     * and its hasMore is stored.
     */
    private fun run(updater: (() -> Single<ProcessedResult>)?): Completable =
        Single.defer { updater?.invoke() ?: Single.just(ProcessedResult(false)) }
            .doOnSuccess {
                hasMore = it.hasMore
                // This emits only on success; a failing loader leaves hasMore and the observers
                // untouched.
                updates.onNext(Unit)
            }
            .ignoreElement()
}
