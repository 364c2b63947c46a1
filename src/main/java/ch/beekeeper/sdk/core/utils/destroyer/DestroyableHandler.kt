package ch.beekeeper.sdk.core.utils.destroyer

import android.os.Handler
import android.os.Looper

/**
 * A [Handler] whose pending callbacks are dropped when it is destroyed.
 */
class DestroyableHandler(looper: Looper = Looper.getMainLooper()) : Handler(looper), Destroyable {

    fun removeAllCallbacks() {
        removeCallbacksAndMessages(null)
    }

    override fun destroy() {
        removeAllCallbacks()
    }
}
