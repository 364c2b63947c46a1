/*
 * Only declares the contract. next and prev return a Completable, which signals completion or
 * error but carries no data, and each on-method registers a plain callback.
 */
package ch.beekeeper.sdk.ui.controllers

import io.reactivex.Completable

/**
 * Data loaded page by page in both directions; listeners hear of each loaded page, a reset and
 * an error.
 */
interface DataIterator {

    val isLoading: Boolean

    fun hasNext(): Boolean

    fun hasPrev(): Boolean

    fun next(): Completable

    fun prev(): Completable

    fun onNext(listener: () -> Unit)

    fun onPrev(listener: () -> Unit)

    fun onReset(listener: () -> Unit)

    fun onError(listener: (Throwable) -> Unit)
}
