/*
 * Runs the query once, at construction, and keeps the live results. items reads them directly, and
 * changes joins the manual update signal with Realm's commit notifications.
 */
package ch.beekeeper.sdk.core.data

import io.reactivex.Observable
import io.realm.RealmModel
import io.realm.RealmQuery

/**
 * The results of a query, following the stored data.
 */
class RealmResultsData<T : RealmModel>(query: RealmQuery<T>) : ListData<T>() {

    private val results = query.findAll()

    override val items: List<T>
        get() = results

    override val changes: Observable<Unit>
        get() = Observable.merge(super.changes, results.changeEvents())
}
