/*
 * Ties a LoadingIndicator to an Rx source of any of the four kinds: it starts on subscribe and
 * stops once, on termination or disposal. defer gives each subscription its own stopper. A
 * resubscription therefore starts and stops the indicator afresh, and the Observable form can stop
 * early without a second stop at the end.
 */
package ch.beekeeper.sdk.ui.utils.extensions

import ch.beekeeper.sdk.ui.utils.LoadingIndicator
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.atomic.AtomicBoolean

/** Keeps [indicator] loading from subscription until this completes, fails or is disposed. */
fun Completable.bindLoadingIndicator(indicator: LoadingIndicator): Completable =
    Completable.defer {
        // The stopper is made inside defer. Built outside it, its flag would be shared, and a
        // second subscription could never stop the indicator.
        val stop = indicator.stopper()
        doOnSubscribe { indicator.start() }.doFinally { stop() }
    }

fun <T> Single<T>.bindLoadingIndicator(indicator: LoadingIndicator): Single<T> =
    Single.defer {
        val stop = indicator.stopper()
        doOnSubscribe { indicator.start() }.doFinally { stop() }
    }

fun <T> Maybe<T>.bindLoadingIndicator(indicator: LoadingIndicator): Maybe<T> =
    Maybe.defer {
        val stop = indicator.stopper()
        doOnSubscribe { indicator.start() }.doFinally { stop() }
    }

/**
 * Keeps [indicator] loading from subscription until this terminates or is disposed, or, with
 * [stopOnFirstItem], until the first item arrives (for streams that never complete).
 */
fun <T> Observable<T>.bindLoadingIndicator(
    indicator: LoadingIndicator,
    stopOnFirstItem: Boolean = false,
): Observable<T> =
    Observable.defer {
        // With stopOnFirstItem, doOnNext stops the indicator at the first item. doFinally then
        // finds the flag set and does nothing.
        val stop = indicator.stopper()
        doOnSubscribe { indicator.start() }
            .doOnNext { if (stopOnFirstItem) stop() }
            .doFinally { stop() }
    }

/** Stops the indicator once, however many times it is called. */
private fun LoadingIndicator.stopper(): () -> Unit {
    val stopped = AtomicBoolean(false)
    // compareAndSet lets only the first caller through. Ten calls from doOnNext plus one from
    // doFinally still give a single stop.
    return { if (stopped.compareAndSet(false, true)) stop() }
}
