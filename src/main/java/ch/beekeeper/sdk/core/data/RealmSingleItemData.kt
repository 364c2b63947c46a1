/*
 * Wraps an object that is already at hand. For a null or unmanaged object, changes carries only
 * the manual updates.
 */
package ch.beekeeper.sdk.core.data

import io.reactivex.Observable
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.internal.RealmObjectProxy

/**
 * A stored object; [changes] follows commits to objects of its class.
 */
class RealmSingleItemData<T : RealmModel>(override val item: T?) : SingleItemData<T>() {

    override val changes: Observable<Unit>
        get() {
            val storedItem = item?.takeIf { RealmObject.isManaged(it) } ?: return super.changes
            // Managed objects are subclass proxies, so the proxy's superclass is taken to get the
            // model class to query.
            @Suppress("UNCHECKED_CAST")
            val modelClass = (if (storedItem is RealmObjectProxy) storedItem.javaClass.superclass else storedItem.javaClass) as Class<T>
            // Every object of that class is watched, so a commit to any of them emits, not only a
            // commit to this item.
            val sameClass = RealmObject.getRealm(storedItem).where(modelClass).findAll()
            return Observable.merge(super.changes, sameClass.changeEvents())
        }
}
