/*
 * Syncs a stored set with a fresh list in one write: it upserts the new elements, then deletes the
 * originals that are not among them. The second constructor allows every deletion.
 */
package ch.beekeeper.sdk.core.database.transactions

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.RealmQuery

/**
 * Replaces the stored elements the query finds with the new ones: those the new elements do not
 * contain (by primary key, or as the same object) are deleted when [shouldDelete] allows it, then
 * the new elements are stored.
 */
class ReplaceTransaction<T : RealmModel>(
    private val newElements: Collection<T>,
    private val originalElementsQuery: (Realm) -> RealmQuery<T>,
    private val shouldDelete: (T) -> Boolean = { true },
) : Realm.Transaction {

    constructor(items: List<T>, deletionQuery: (Realm) -> RealmQuery<T>) : this(
        newElements = items,
        originalElementsQuery = deletionQuery,
    )

    override fun execute(realm: Realm) {
        // The new elements are stored first, so the query below already finds them, and the
        // membership test then keeps them. For example, stored 1, 2, 3 and new 2, 4 leave 2 and 4.
        val managedNewElements = realm.copyToRealmOrUpdate(newElements).toSet()
        originalElementsQuery(realm).findAll()
            .filter { it !in managedNewElements && shouldDelete(it) }
            .forEach { RealmObject.deleteFromRealm(it) }
    }
}
