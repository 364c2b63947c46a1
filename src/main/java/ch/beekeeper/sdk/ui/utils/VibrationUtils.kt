/*
 * Plays one short vibration at the default amplitude.
 */
package ch.beekeeper.sdk.ui.utils

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import javax.inject.Inject

/** Short haptic feedback, for example when a voice recording starts. */
class VibrationUtils @Inject constructor(private val context: Context) {

    fun vibrate(durationMs: Long = DEFAULT_DURATION_MS) {
        // With no vibrator service or no vibration hardware, the call silently does nothing.
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        if (!vibrator.hasVibrator()) return
        vibrator.vibrate(VibrationEffect.createOneShot(durationMs, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    private companion object {
        /**
         * Used when the caller gives no duration.
         */
        const val DEFAULT_DURATION_MS = 50L
    }
}
