/*
 * Deletes the rows chosen by a query that is built inside the write's realm. The extra constructor
 * matches an integer field: for example (PostRealmModel, "id", 5) deletes the post with id 5.
 */
package ch.beekeeper.sdk.core.database.transactions

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmQuery

/**
 * Deletes what the query finds; nothing found is no error.
 */
class DeleteIfExistsTransaction<T : RealmModel>(private val query: (Realm) -> RealmQuery<T>) : Realm.Transaction {

    constructor(clazz: Class<T>, field: String, value: Int) : this({ realm -> realm.where(clazz).equalTo(field, value) })

    override fun execute(realm: Realm) {
        query(realm).findAll().deleteAllFromRealm()
    }
}
