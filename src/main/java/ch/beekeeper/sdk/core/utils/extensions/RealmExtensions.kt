package ch.beekeeper.sdk.core.utils.extensions

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.RealmQuery

fun <T> RealmQuery<T>.forEach(action: (T) -> Unit) {
    findAll().forEach(action)
}

/**
 * A detached copy of a managed object, or the object itself when it is not managed.
 */
fun <T : RealmModel> T.detachFromRealm(): T =
    if (RealmObject.isManaged(this)) RealmObject.getRealm(this).copyFromRealm(this) else this

fun <T : RealmModel> List<T>.detachFromRealm(): List<T> = map { it.detachFromRealm() }

/**
 * Runs the transaction, within the one already open on this realm if there is one. A failure is
 * logged and rolled back; the result tells whether it succeeded.
 */
fun Realm.executeSafeTransaction(transaction: Realm.Transaction): Boolean =
    try {
        if (isInTransaction) transaction.execute(this) else executeTransaction(transaction)
        true
    } catch (exception: Exception) {
        logException(exception)
        false
    }

fun Realm.executeSafeTransaction(transaction: (Realm) -> Unit): Boolean =
    executeSafeTransaction(Realm.Transaction(transaction))
