/*
 * enqueue pushes items into a subject that one subscription, made at construction, drains on the
 * io scheduler. concatMapCompletable waits for each item's Completable to finish before starting
 * the next.
 */
package ch.beekeeper.sdk.ui.utils.tasks

import ch.beekeeper.sdk.core.utils.destroyer.Destroyable
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

/**
 * Processes the items it is given one after another, in order, off the main thread; a failed
 * item does not stop the ones after it.
 */
class TaskProcessor<T : Any>(private val process: (T) -> Completable) : Destroyable {

    private val queue = PublishSubject.create<T>()
    private val disposables = CompositeDisposable()

    init {
        // onErrorComplete turns a failed item into completion, so the chain never terminates and
        // later items still run.
        disposables.add(
            queue.observeOn(Schedulers.io())
                .concatMapCompletable { item -> process(item).onErrorComplete() }
                .subscribe(),
        )
    }

    /**
     * Items enqueued after destroy are dropped, because the subject then has no subscriber.
     */
    fun enqueue(item: T) = queue.onNext(item)

    override fun destroy() = disposables.dispose()
}
