/*
 * Bridges Realm's callback listener to an Observable. Subscribing registers a listener on the
 * results, and disposing removes it. Realm requires both steps on the looper thread that owns the
 * results.
 */
package ch.beekeeper.sdk.core.data

import io.reactivex.Observable
import io.realm.RealmChangeListener
import io.realm.RealmResults

/**
 * Emits after each commit that changed these results, while subscribed.
 */
internal fun <T> RealmResults<T>.changeEvents(): Observable<Unit> = Observable.create { emitter ->
    val listener = RealmChangeListener<RealmResults<T>> { emitter.onNext(Unit) }
    addChangeListener(listener)
    emitter.setCancellable { removeChangeListener(listener) }
}
