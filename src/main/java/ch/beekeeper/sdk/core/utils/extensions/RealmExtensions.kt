package ch.beekeeper.sdk.core.utils.extensions

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmQuery

/**
 * Runs [transaction] inside the transaction already open on this realm, or in a new one.
 */
fun Realm.executeSafeTransaction(transaction: Realm.Transaction) {
    if (isInTransaction) {
        transaction.execute(this)
    } else {
        executeTransaction(transaction)
    }
}

/**
 * Calls [action] for each result of the query. The results are taken first, so the action may
 * change or delete them.
 */
inline fun <T : RealmModel> RealmQuery<T>.forEach(action: (T) -> Unit) {
    findAll().toList().forEach(action)
}
