/*
 * Tracks whether the app is in the foreground from resume and pause events, and runs registered
 * callbacks on each change. Callbacks run in the order they were registered, on every event. A
 * callback that throws is logged and does not stop the rest.
 */
package ch.beekeeper.sdk.core.utils.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import ch.beekeeper.sdk.core.dagger.scopes.CoreScope
import ch.beekeeper.sdk.core.logging.Logging
import javax.inject.Inject

@CoreScope
class AppLifecycleObserver @Inject constructor() : LifecycleObserver {

    var isAppInForeground = false
        private set

    private val runOnAppResume = mutableListOf<() -> Unit>()
    private val runOnAppPause = mutableListOf<() -> Unit>()

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onMoveToForeground() {
        // The flag is set before the callbacks run, so they already see the new state.
        isAppInForeground = true

        runOnAppResume.forEach {
            try {
                it()
            } catch (throwable: Throwable) {
                Logging.exception(javaClass.name, throwable)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onMoveToBackground() {
        isAppInForeground = false

        runOnAppPause.forEach {
            try {
                it()
            } catch (throwable: Throwable) {
                Logging.exception(javaClass.name, throwable)
            }
        }
    }

    /**
     * Registrations are never removed, so an action added twice runs twice on every resume.
     */
    fun runOnAppResume(action: () -> Unit) {
        runOnAppResume.add(action)
    }

    fun runOnAppPause(action: () -> Unit) {
        runOnAppPause.add(action)
    }
}
