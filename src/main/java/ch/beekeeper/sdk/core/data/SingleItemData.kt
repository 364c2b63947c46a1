/*
 * Base for one observed item: subclasses supply the item and may merge in more change sources, and
 * callers set the updater. update defers the updater to subscription time and pushes a change only
 * when it completes; a failing updater emits nothing.
 */
package ch.beekeeper.sdk.core.data

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * One stored item that a screen shows, and how to refresh it from the server.
 */
abstract class SingleItemData<T> {

    abstract val item: T?

    /**
     * Fetches the item and stores it; null when it cannot be refreshed.
     */
    var updater: (() -> Completable)? = null

    /**
     * A PublishSubject, so observers hear only the updates that finish after they subscribed.
     */
    private val updates = PublishSubject.create<Unit>()

    /**
     * Emits whenever [item] may have changed.
     */
    open val changes: Observable<Unit>
        get() = updates

    /**
     * Runs [updater]; [changes] emits once it is done.
     */
    fun update(): Completable =
        Completable.defer { updater?.invoke() ?: Completable.complete() }
            .doOnComplete { updates.onNext(Unit) }
}
