/*
 * Wraps Realm writes in Completables for the DAOs. The lambda overloads convert to
 * Realm.Transaction, and every path ends in the one method that opens the realm, so nothing runs
 * until subscription.
 */
package ch.beekeeper.sdk.core.database

import android.content.Context
import io.realm.Realm
import javax.inject.Inject
import io.reactivex.Completable

/**
 * Runs write transactions. Each returned Completable opens the realm, runs the transaction on the
 * subscribing thread and closes the realm; a failing transaction is rolled back and fails it.
 */
class RealmTransactionHandler @Inject constructor(context: Context) {

    /**
     * Built here from the context, so this handler keeps its own configuration cache apart from
     * any injected RealmFactory.
     */
    private val realmFactory = RealmFactory(context)

    fun commit(transaction: Realm.Transaction): Completable = commit(RealmType.PERSISTED, transaction)

    fun commit(realmType: RealmType, transaction: Realm.Transaction): Completable =
        Completable.fromAction {
            // executeTransaction blocks the subscribing thread until the write commits, and use
            // closes the realm on failure too.
            realmFactory.getRealm(realmType).use { realm -> realm.executeTransaction(transaction) }
        }

    fun commit(transaction: (Realm) -> Unit): Completable = commit(RealmType.PERSISTED, Realm.Transaction(transaction))

    fun commit(realmType: RealmType, transaction: (Realm) -> Unit): Completable =
        commit(realmType, Realm.Transaction(transaction))
}
