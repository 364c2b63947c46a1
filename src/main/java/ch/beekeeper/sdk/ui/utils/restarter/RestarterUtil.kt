/*
 * Wraps an Observable, a SingleItemData's changes or an EditText text watcher as a Restartable, so
 * a Restarter can attach and detach them together.
 */
package ch.beekeeper.sdk.ui.utils.restarter

import android.text.TextWatcher
import android.widget.EditText
import ch.beekeeper.sdk.core.data.SingleItemData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/** Listeners that listen only while their [Restartable] is started. */
object RestarterUtil {

    /** Calls [onNext] with each item of [observable], on the main thread, while started. */
    fun <T> attach(observable: Observable<T>, onNext: (T) -> Unit): Restartable = object : Restartable {
        private var disposable: Disposable? = null

        override fun start() {
            // Any earlier subscription is disposed first, so a second start without a stop never
            // leaves two subscriptions delivering.
            disposable?.dispose()
            // Each start subscribes afresh, so a cold observable begins again from its first item
            // after a restart.
            disposable = observable.observeOn(AndroidSchedulers.mainThread()).subscribe { onNext(it) }
        }

        override fun stop() {
            disposable?.dispose()
            disposable = null
        }
    }

    /** Calls [onChange] each time [data] changes while started. */
    fun <T> attach(data: SingleItemData<T>, onChange: () -> Unit): Restartable =
        attach(data.changes) { onChange() }

    /** Adds [watcher] to [editText] while started. */
    fun attach(editText: EditText, watcher: TextWatcher): Restartable = object : Restartable {
        // Under a Restarter, whose started flag keeps start and stop alternating, the watcher is
        // added exactly once.
        override fun start() = editText.addTextChangedListener(watcher)
        override fun stop() = editText.removeTextChangedListener(watcher)
    }
}
