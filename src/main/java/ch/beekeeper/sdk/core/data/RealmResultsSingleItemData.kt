/*
 * Exposes the first row of live results as one item, null when there are none. Changes come from
 * both manual updates and commits that touch those results.
 */
package ch.beekeeper.sdk.core.data

import io.reactivex.Observable
import io.realm.RealmModel
import io.realm.RealmQuery
import io.realm.RealmResults

/**
 * The first result of a query, following the stored data.
 */
class RealmResultsSingleItemData<T : RealmModel>(private val results: RealmResults<T>) : SingleItemData<T>() {

    /**
     * The query runs only once, here; the results then follow later commits.
     */
    constructor(query: RealmQuery<T>) : this(query.findAll())

    override val item: T?
        get() = results.firstOrNull()

    override val changes: Observable<Unit>
        get() = Observable.merge(super.changes, results.changeEvents())
}
