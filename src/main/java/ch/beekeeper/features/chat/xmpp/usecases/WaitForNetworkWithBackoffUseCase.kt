/*
 * Waits for connectivity, then a growing delay. The attempt counter lives in the instance, so
 * delays grow across builds on the same instance until resetAttempts.
 */
package ch.beekeeper.features.chat.xmpp.usecases

import ch.beekeeper.sdk.core.network.ConnectivityService
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Completes once the device is online and then a backoff has passed that doubles with each attempt
 * since the last [resetAttempts]: 1 s, 2 s, 4 s, … up to 64 s.
 */
class WaitForNetworkWithBackoffUseCase @Inject constructor(
    private val connectivityService: ConnectivityService,
    private val schedulerProvider: SchedulerProvider,
) : CompletableUseCase() {

    /**
     * It rises by one with each build and has no cap of its own; the exponent is capped where it
     * is used.
     */
    private var attempts = 0

    fun resetAttempts() {
        attempts = 0
    }

    override fun buildUseCase(): Completable {
        // The delay is computed when the Completable is built, not when it is subscribed. For
        // example attempts 0 gives 1000 shl 0 = 1000 ms, 3 gives 8000 ms, and 6 or more gives 1000
        // shl 6 = 64000 ms.
        val backoffMillis = BASE_BACKOFF_MILLIS shl attempts.coerceAtMost(MAX_BACKOFF_EXPONENT)
        attempts++
        return waitForNetwork()
            .andThen(Completable.timer(backoffMillis, TimeUnit.MILLISECONDS, schedulerProvider.computation()))
    }

    /**
     * Checks at once and then every 2 s on the computation scheduler, and completes at the first
     * tick that finds the device connected.
     */
    private fun waitForNetwork(): Completable =
        Observable.interval(0, NETWORK_CHECK_INTERVAL_SECONDS, TimeUnit.SECONDS, schedulerProvider.computation())
            .filter { connectivityService.isConnected }
            .firstOrError()
            .ignoreElement()

    private companion object {
        const val BASE_BACKOFF_MILLIS = 1_000L
        const val MAX_BACKOFF_EXPONENT = 6
        const val NETWORK_CHECK_INTERVAL_SECONDS = 2L
    }
}
