/*
 * Binds an Rx subscription to a lifecycle. It subscribes at once and disposes at ON_DESTROY, when
 * the observer also unregisters itself.
 */
package ch.beekeeper.sdk.ui.utils.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Delivers the items to [onNext] on the main thread until [owner] is destroyed. Nothing is
 * subscribed when the owner is already destroyed.
 */
fun <T> Observable<T>.observe(owner: LifecycleOwner, onNext: (T) -> Unit) {
    val lifecycle = owner.lifecycle
    // An observer added to an already destroyed lifecycle never receives ON_DESTROY, so
    // subscribing here would never be disposed.
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
    val disposable = observeOn(AndroidSchedulers.mainThread()).subscribe { onNext(it) }
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                disposable.dispose()
                // The observer is removed so the lifecycle no longer holds the disposed
                // subscription.
                lifecycle.removeObserver(this)
            }
        }
    })
}
