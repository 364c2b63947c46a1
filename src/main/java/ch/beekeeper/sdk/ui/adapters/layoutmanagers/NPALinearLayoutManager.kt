/*
 * A linear layout manager that logs and swallows IllegalStateException from layout passes and
 * addView instead of letting them propagate, and that turns off predictive item animations.
 * smoothScrollToPosition builds a LinearSmoothScroller whose speed starts at 35 ms per inch. That
 * speed is scaled down when scrolling one screen width would take longer than 700 ms, so long
 * scrolls are capped in duration.
 */
package ch.beekeeper.sdk.ui.adapters.layoutmanagers

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import ch.beekeeper.sdk.core.utils.extensions.logException

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * LinearLayoutManager that wraps possible [IllegalStateException] exceptions
 */
internal open class NPALinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    companion object {

        private val MAX_DECELERATION_TIME = 700.toDuration(DurationUnit.MILLISECONDS)

        private const val MILLISECONDS_PER_INCH = 35f

    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IllegalStateException) {
            // The exception is logged and not rethrown, so the layout pass ends early instead of
            // crashing the list.
            logException(e)
        }

    }

    override fun addView(child: View) {
        try {
            super.addView(child)
        } catch (e: IllegalStateException) {
            logException(e)
        }

    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {

        val smoothScroller = object : LinearSmoothScroller(recyclerView.context) {

            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                // The scroller asks this layout manager for the direction toward the target, so it
                // scrolls the right way for its orientation.
                return this@NPALinearLayoutManager.computeScrollVectorForPosition(targetPosition)
            }

            override fun onStart() {

                super.onStart()
            }

            override fun onStop() {

                super.onStop()
            }

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                var milliseconds = MILLISECONDS_PER_INCH

                // This estimates the time to scroll a distance equal to the screen width in
                // pixels.
                val time = calculateTimeForScrolling(displayMetrics.widthPixels)

                if (time > MAX_DECELERATION_TIME.toDouble(DurationUnit.MILLISECONDS)) {
                    // For example, an estimate of 1400 ms gives a factor of 700 / 1400 = 0.5, so
                    // the speed becomes 17.5 ms per inch.
                    val decreasingFactor = MAX_DECELERATION_TIME.toDouble(DurationUnit.MILLISECONDS) / time
                    milliseconds *= decreasingFactor.toFloat()
                }

                // Converts ms per inch into ms per pixel. For example, 35 / 420 dpi is about 0.083
                // ms per pixel.
                return milliseconds / displayMetrics.densityDpi
            }
        }

        smoothScroller.targetPosition = position

        startSmoothScroll(smoothScroller)
    }

    /*
    * Disables predictive item animations by overriding the property.
    */
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
