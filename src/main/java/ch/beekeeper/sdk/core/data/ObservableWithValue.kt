/*
 * Subscribes to the source once for all its observers and records each item in value as it passes.
 * replay(1) with refCount connects on the first observer and disconnects after the last one
 * leaves; value keeps the last item even then.
 */
package ch.beekeeper.sdk.core.data

import io.reactivex.Observable
import io.reactivex.Observer

/**
 * Shares one subscription to [source] among its observers and keeps the latest item in [value].
 * A new observer gets the latest item first.
 */
class ObservableWithValue<T>(source: Observable<T>) : Observable<T>() {

    @Volatile
    var value: T? = null
        private set

    private val shared: Observable<T> = source
        .doOnNext { value = it }
        .replay(1)
        .refCount()

    override fun subscribeActual(observer: Observer<in T>) {
        shared.subscribe(observer)
    }
}
