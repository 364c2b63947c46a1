/*
 * Each invoke cancels the pending run and posts a new one, so a burst of calls runs the action
 * once, delay after the last call.
 */
package ch.beekeeper.sdk.ui.utils.tasks

import android.os.Handler
import android.os.Looper
import ch.beekeeper.sdk.core.utils.destroyer.Destroyable
import kotlin.time.Duration

/** Runs [action] on the main thread once [delay] has passed without another [invoke]. */
class DebouncedTask(
    private val action: () -> Unit,
    private val delay: Duration,
) : Destroyable {

    private val handler = Handler(Looper.getMainLooper())
    private val run = Runnable { action() }

    operator fun invoke() {
        handler.removeCallbacks(run)
        // With a delay of 300 ms, calls at 0 ms and 200 ms lead to a single run at 500 ms.
        handler.postDelayed(run, delay.inWholeMilliseconds)
    }

    override fun destroy() {
        // destroy only cancels a pending run, and later invoke calls still post again.
        handler.removeCallbacks(run)
    }
}
