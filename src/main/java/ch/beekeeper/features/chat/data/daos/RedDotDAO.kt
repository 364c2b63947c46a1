package ch.beekeeper.features.chat.data.daos

import io.reactivex.Completable
import io.reactivex.Observable

interface RedDotDAO {
    /** The stored count, 0 before any was stored, and again after each change. */
    fun getObservableRedDotCount(): Observable<Int>
    fun storeRedDotCount(count: Int): Completable

    /** One chat fewer with unread messages; never below 0. */
    fun decreaseRedDotCount(): Completable
}
