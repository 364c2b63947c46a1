/*
 * Reposts its tick after every run for as long as the running flag is set, and stop clears the
 * flag and removes the pending tick.
 */
package ch.beekeeper.sdk.ui.utils.tasks

import android.os.Handler
import android.os.Looper
import ch.beekeeper.sdk.core.utils.destroyer.Destroyable
import ch.beekeeper.sdk.ui.utils.restarter.Restartable
import kotlin.time.Duration

/** Runs [action] on the main thread every [interval] while started; the first run is one interval after [start]. */
class RepeatingTask(
    private val action: () -> Unit,
    private val interval: Duration,
) : Restartable, Destroyable {

    private val handler = Handler(Looper.getMainLooper())
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            action()
            // The flag is checked again because action may call stop, and no further tick is then
            // posted.
            if (running) handler.postDelayed(this, interval.inWholeMilliseconds)
        }
    }

    override fun start() {
        // A second start while the task is running posts no additional tick.
        if (running) return
        running = true
        // With a 5 s interval, the first action runs 5 s after start and each later one 5 s after
        // the previous action ends.
        handler.postDelayed(tick, interval.inWholeMilliseconds)
    }

    override fun stop() {
        running = false
        handler.removeCallbacks(tick)
    }

    /** Starts or stops the task as [shouldTaskRun] says. */
    fun toggle(shouldTaskRun: Boolean) {
        if (shouldTaskRun) start() else stop()
    }

    /**
     * Destroying is the same as stopping, so start still works afterwards.
     */
    override fun destroy() = stop()
}
