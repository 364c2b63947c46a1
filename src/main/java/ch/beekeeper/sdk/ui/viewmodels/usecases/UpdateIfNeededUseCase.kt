/*
 * Allows an update only if the connection is up first, and then only if the subclass's
 * shouldUpdate agrees.
 */
package ch.beekeeper.sdk.ui.viewmodels.usecases

import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Emits once when an update should run: the connection is up and [shouldUpdate] says yes;
 * completes empty otherwise.
 */
abstract class UpdateIfNeededUseCase<P>(
    private val network: ConnectionMonitor,
) : ParamsUseCase<P, Maybe<Unit>>() {

    abstract fun shouldUpdate(params: P): Single<Boolean>

    override fun buildUseCase(params: P): Maybe<Unit> =
        Maybe.defer {
            if (network.isConnected()) {
                shouldUpdate(params).filter { it }.map { }
            } else {
                Maybe.empty()
            }
        }
}
