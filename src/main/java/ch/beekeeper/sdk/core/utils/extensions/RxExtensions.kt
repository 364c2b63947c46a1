/*
 * Adds RxJava extension functions that take Kotlin Durations, subscribe while discarding or
 * logging errors, and recover only from errors of a given class. Duration arguments are converted
 * to whole nanoseconds, so sub-nanosecond parts are dropped. The file also has a factory that ties
 * a Destroyer's lifetime to one Observable subscription.
 */
package ch.beekeeper.sdk.core.utils.extensions

import ch.beekeeper.sdk.core.data.ObservableWithValue
import ch.beekeeper.sdk.core.utils.Optional
import ch.beekeeper.sdk.core.utils.destroyer.Destroyer
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlin.time.Duration

public fun <T> Single<T>.delay(time: Duration): Single<T> =
    delay(time.inWholeNanoseconds, TimeUnit.NANOSECONDS)

/**
 * When scheduler is null, the overload without a scheduler is used, so RxJava's default scheduler
 * for the operator applies.
 */
public fun Completable.delay(time: Duration, scheduler: Scheduler? = null): Completable =
    scheduler?.let { this.delay(time.inWholeNanoseconds, TimeUnit.NANOSECONDS, it) }
        ?: this.delay(time.inWholeNanoseconds, TimeUnit.NANOSECONDS)

public fun Completable.timeout(time: Duration, scheduler: Scheduler? = null): Completable =
    scheduler?.let { this.timeout(time.inWholeNanoseconds, TimeUnit.NANOSECONDS, it) }
        ?: this.timeout(time.inWholeNanoseconds, TimeUnit.NANOSECONDS)

public fun <T> Observable<T>.debounce(time: Duration, scheduler: Scheduler? = null): Observable<T> =
    scheduler?.let { this.debounce(time.inWholeNanoseconds, TimeUnit.NANOSECONDS, it) }
        ?: this.debounce(time.inWholeNanoseconds, TimeUnit.NANOSECONDS)

/**
 * The action is only invoked when the value is true, so no Completable is built for false. False
 * completes at once, and an error from the Single passes through.
 */
public fun Single<Boolean>.onTrue(action: () -> Completable): Completable =
    flatMapCompletable { value -> if (value) action() else Completable.complete() }

/**
 * Any upstream error becomes an empty Optional, so callers cannot tell a failure from a missing
 * value.
 */
public fun <T> Single<T>.toOptional(): Single<Optional<T>> =
    map { Optional<T>(it) }.onErrorReturnItem(Optional.empty())

/**
 * Allows to subscribe to a Completable without a onComplete and onError callback.
 *
 * Completion is ignored. If an error occurs it is ignored.
 *
 */
@Suppress("EmptyFunctionBlock", "EmptyCatchBlock")
public fun Completable.emptySubscribe(): Disposable = subscribe({}, {})

/**
 * Allows to subscribe to a Completable without onComplete action. If an error is emitted it will be logged.
 */
@Suppress("EmptyFunctionBlock")
public fun Completable.subscribeWithExceptionLogging(): Disposable {
    // Completion does nothing; only errors reach logException.
    return subscribe({}, { logException(it) })
}

public fun <T> Observable<T>.subscribeWithExceptionLogging(onNext: Consumer<T>): Disposable {
    return subscribe(onNext, { logException(it) })
}

public fun <T : Any> Single<T>.subscribeTo(emitter: SingleEmitter<T>) {
    // Registering the inner subscription on the emitter means that disposing the emitter also
    // disposes this subscription.
    emitter.setDisposable(subscribe({
        emitter.onSuccess(it)
    }, {
        emitter.onError(it)
    }))
}

public fun <T> Observable<T>.toObservableWithValue(): ObservableWithValue<T> =
    to { ObservableWithValue(it) }

/**
 * The action runs first, then the original error is emitted again. If the action itself fails, its
 * error is emitted instead and the original is lost.
 */
public fun Completable.onErrorResumeNextAndRethrowError(
    action: () -> Completable,
): Completable = onErrorResumeNext { error ->
    action().andThen(Completable.error(error))
}

public fun Completable.onSpecificErrorResumeNext(
    errorClass: Class<*>,
    action: (Throwable) -> Completable,
): Completable = onErrorResumeNext { error ->
    if (errorClass.isInstance(error)) {
        // isInstance also matches subclasses of errorClass.
        action(error)
    } else {
        // Errors of other types are passed on unchanged.
        Completable.error(error)
    }
}

public fun <T : Any> Single<T>.onSpecificErrorResumeNext(
    errorClass: Class<*>,
    action: (Throwable) -> Single<T>,
): Single<T> = onErrorResumeNext { error ->
    if (errorClass.isInstance(error)) {
        action(error)
    } else {
        Single.error(error)
    }
}

public fun <T : Any> Maybe<T>.onSpecificErrorResumeNext(
    errorClass: Class<*>,
    action: (Throwable) -> Maybe<T>,
): Maybe<T> = onErrorResumeNext { error: Throwable ->
    if (errorClass.isInstance(error)) {
        action(error)
    } else {
        Maybe.error(error)
    }
}

public fun <T : Any> Observable<T>.onSpecificErrorResumeNext(
    errorClass: Class<*>,
    action: (Throwable) -> Observable<T>,
): Observable<T> = onErrorResumeNext { error: Throwable ->
    if (errorClass.isInstance(error)) {
        action(error)
    } else {
        Observable.error(error)
    }
}

/**
 * Each subscription gets its own Destroyer, which is handed to the action for registering cleanup.
 */
public fun <T : Any> observableWithDestroyer(
    action: (ObservableEmitter<T>, Destroyer) -> Unit,
): Observable<T> =
    Observable.create<T> { emitter ->
        val destroyer = Destroyer()

        // The disposable is set before the action runs, so cleanup added by the action is
        // destroyed when the subscriber disposes.
        emitter.setDisposable(object : Disposable {
            override fun dispose() {
                destroyer.destroy()
            }

            // Disposed state comes from the emitter, not from whether the Destroyer has run.
            override fun isDisposed(): Boolean = emitter.isDisposed
        })

        action(emitter, destroyer)
    }
