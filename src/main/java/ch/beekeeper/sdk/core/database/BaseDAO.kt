/*
 * Gives Realm DAOs one-shot and live queries plus write helpers. One-shot reads open a realm on
 * the subscribing thread, copy the results out and close it, so the objects stay usable after the
 * realm is gone. Live reads keep their realm open for as long as the subscription lasts. Writes
 * are handed to RealmTransactionHandler.
 */
package ch.beekeeper.sdk.core.database

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmModel
import io.realm.RealmQuery
import io.realm.RealmResults

/**
 * Base of the Realm DAOs. Reads give detached copies; live reads follow the realm on the main
 * thread (Realm delivers changes on a looper) and emit again after each commit that changes them.
 */
abstract class BaseDAO(
    protected val realmFactory: RealmFactory,
    protected val realmTransactionHandler: RealmTransactionHandler,
) {

    protected fun commitTransaction(transaction: Realm.Transaction): Completable =
        realmTransactionHandler.commit(transaction)

    protected fun commitTransaction(transaction: (Realm) -> Unit): Completable =
        realmTransactionHandler.commit(transaction)

    /** The first result; fails with NoSuchElementException when there is none. */
    protected fun <T : RealmModel> queryItem(
        realmType: RealmType = RealmType.PERSISTED,
        query: (Realm) -> RealmQuery<T>,
    ): Single<T> =
        Single.fromCallable {
            // use closes the realm even when the query throws. The copy is made before that,
            // because managed objects become invalid once their realm is closed.
            realmFactory.getRealm(realmType).use { realm ->
                query(realm).findFirst()?.let(realm::copyFromRealm) ?: throw NoSuchElementException()
            }
        }

    protected fun <T : RealmModel> queryList(
        realmType: RealmType = RealmType.PERSISTED,
        query: (Realm) -> RealmQuery<T>,
    ): Single<List<T>> =
        Single.fromCallable {
            realmFactory.getRealm(realmType).use { realm -> realm.copyFromRealm(query(realm).findAll()) }
        }

    protected fun <T : RealmModel> queryListWithLiveUpdating(
        realmType: RealmType = RealmType.PERSISTED,
        query: (Realm) -> RealmQuery<T>,
    ): Observable<List<T>> =
        Observable.create<List<T>> { emitter ->
            val realm = realmFactory.getRealm(realmType)
            val results = query(realm).findAll()
            val listener = RealmChangeListener<RealmResults<T>> { emitter.onNext(realm.copyFromRealm(it)) }
            results.addChangeListener(listener)
            // This runs on disposal, also on the main thread through unsubscribeOn, because a
            // realm has to be closed on the thread that opened it.
            emitter.setCancellable {
                results.removeChangeListener(listener)
                realm.close()
            }
            // The current results go out first, so a subscriber gets a list at once instead of
            // waiting for the first commit. The listener is added before this, so no later commit
            // is missed.
            emitter.onNext(realm.copyFromRealm(results))
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(AndroidSchedulers.mainThread())

    /** The first result each time it changes; nothing while there is none. */
    protected fun <T : RealmModel> queryItemWithLiveUpdating(
        realmType: RealmType = RealmType.PERSISTED,
        query: (Realm) -> RealmQuery<T>,
    ): Observable<T> =
        queryListWithLiveUpdating(realmType, query)
            .filter { it.isNotEmpty() }
            .map { it.first() }
}
