/*
 * Upserts a whole collection in one write; copyToRealmOrUpdate needs the model to have a primary
 * key. The single-item constructor wraps the item in a list.
 */
package ch.beekeeper.sdk.core.database.transactions

import io.realm.Realm
import io.realm.RealmModel

/**
 * Stores the items, each replacing the stored one with the same primary key.
 */
class CreateOrUpdateTransaction<T : RealmModel>(private val items: Collection<T>) : Realm.Transaction {

    constructor(item: T) : this(listOf(item))

    override fun execute(realm: Realm) {
        realm.copyToRealmOrUpdate(items)
    }
}
