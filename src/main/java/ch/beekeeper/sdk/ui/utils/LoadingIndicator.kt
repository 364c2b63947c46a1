/*
 * Counts running operations under this object's lock and publishes the loading flag through a
 * BehaviorSubject.
 */
package ch.beekeeper.sdk.ui.utils

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Counts the operations that are running; it is loading while at least one runs.
 * [onChanged] emits the current state on subscription and then each change.
 */
class LoadingIndicator {

    private var running = 0
    private val state = BehaviorSubject.createDefault(false)

    val onChanged: Observable<Boolean> = state.distinctUntilChanged()

    val isLoading: Boolean
        get() = synchronized(this) { running > 0 }

    fun start() {
        synchronized(this) {
            // Emits true on every start; distinctUntilChanged on onChanged drops the repeats.
            running++
            state.onNext(true)
        }
    }

    fun stop() {
        synchronized(this) {
            // Extra stops are ignored, so the count never drops below zero. Start, start, stop
            // stays loading; the next stop emits false.
            if (running == 0) return
            running--
            if (running == 0) state.onNext(false)
        }
    }
}
