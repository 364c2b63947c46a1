/*
 * Provides static helpers that animate Android views: alpha fades, zooms loaded from animation
 * resources, background color transitions, and vertical expand or collapse done by changing
 * layoutParams.height frame by frame. Expand and collapse first measure the view's wrap-content
 * height, using the parent's width as an upper bound. They then derive a duration from that height
 * in dp and a speed factor. The height animation runs inside an AnimationSet with an optional
 * alpha fade of the same length. Fades and zooms force the view VISIBLE before starting and keep
 * their last frame through fillAfter.
 */
package ch.beekeeper.sdk.ui.utils.animation

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.Transformation
import ch.beekeeper.sdk.core.utils.extensions.trueOrNull
import ch.beekeeper.sdk.ui.R
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

class AnimationUtils : android.view.animation.AnimationUtils() {

    companion object {
        /**
         * Milliseconds per dp of height at speed 1, used by getExpandOrCollapseDuration.
         */
        private const val EXPAND_COLLAPSE_SPEED_FACTOR = 10
        val QUICK_FADE_DURATION = 100.milliseconds
        val ZOOM_ANIM_DURATION = 150L.milliseconds
        private val NORMAL_FADE_DURATION = 300L.milliseconds
        private val COLOR_CHANGE_DURATION = 200L.milliseconds

        fun loadAnimation(context: Context, animationResourceId: Int): Animation {
            return android.view.animation.AnimationUtils.loadAnimation(context, animationResourceId)
        }

        fun fadeIn(
            view: View,
            listener: Animation.AnimationListener? = null,
            duration: Duration = NORMAL_FADE_DURATION
        ) {
            fadeView(view, true, listener, duration)
        }

        fun fadeOut(
            view: View,
            listener: Animation.AnimationListener? = null,
            duration: Duration = NORMAL_FADE_DURATION
        ) {
            fadeView(view, false, listener, duration)
        }

        private fun fadeView(
            view: View,
            fadeIn: Boolean,
            listener: Animation.AnimationListener?,
            duration: Duration
        ) {
            // The view is made VISIBLE even for a fade out, so a GONE view can fade in. After a
            // fade out it stays VISIBLE at alpha 0 because of fillAfter, so hiding it is left to
            // the listener.
            view.visibility = View.VISIBLE
            val anim = AlphaAnimation(if (fadeIn) 0f else 1f, if (fadeIn) 1f else 0f)
            // inWholeMilliseconds drops any fractional millisecond of the Duration.
            anim.duration = duration.inWholeMilliseconds
            anim.fillAfter = true
            anim.setAnimationListener(listener)
            view.startAnimation(anim)
        }

        /**
         * Zooms [view] in
         */
        fun zoomIn(view: View, duration: Duration = ZOOM_ANIM_DURATION, onAnimEnd: (() -> Unit)? = null) {
            zoomView(view, true, duration, onAnimEnd)
        }

        /**
         * Zooms [view] out
         */
        fun zoomOut(view: View, duration: Duration = ZOOM_ANIM_DURATION, onAnimEnd: (() -> Unit)? = null) {
            zoomView(view, false, duration, onAnimEnd)
        }

        private fun zoomView(view: View, zoomIn: Boolean, duration: Duration, onAnimEnd: (() -> Unit)?) {
            view.visibility = View.VISIBLE
            val anim = android.view.animation.AnimationUtils.loadAnimation(
                view.context,
                if (zoomIn) R.anim.zoom_in else R.anim.zoom_out
            )
            anim.duration = duration.inWholeMilliseconds
            // fillAfter keeps the final scale of the zoom resource after the animation ends.
            anim.fillAfter = true
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    // Only the end event reaches the caller; start and repeat are ignored.
                    onAnimEnd?.invoke()
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            view.startAnimation(anim)
        }

        /**
         * Animates the background color of [view] between [oldColor] and [newColor]
         */
        fun animateBackgroundColorChange(view: View, oldColor: Int, newColor: Int, duration: Duration = COLOR_CHANGE_DURATION) {
            // ArgbEvaluator blends each ARGB channel separately, so animatedValue is always an Int
            // color here.
            val colorAnim = ValueAnimator.ofObject(ArgbEvaluator(), oldColor, newColor)
            colorAnim.duration = duration.inWholeMilliseconds
            colorAnim.addUpdateListener { animator -> view.setBackgroundColor(animator.animatedValue as Int) }
            colorAnim.start()
        }

        fun collapseVertically(
            view: View,
            speed: Float = 1F,
            fadeOut: Boolean = false,
            initialVisibility: Int? = null,
            onAnimationEnd: () -> Unit = { view.visibility = View.GONE }
        ): Duration {
            // The start height is the measured wrap-content height, not the view's current layout
            // height.
            val initialHeight = measureViewHeight(view)

            val duration = getExpandOrCollapseDuration(view, initialHeight, speed)

            // Collapse applies initialVisibility before the first frame, while expand waits for a
            // non-zero height.
            if(initialVisibility != null) { view.visibility = initialVisibility }
            val collapse = object: Animation() {
                private var isEnded = false
                override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                    // isEnded makes onAnimationEnd run once, even if the final frame is
                    // transformed again.
                    if(isEnded) {
                        return
                    }
                    // The last frame does not set the height to 0; the default onAnimationEnd sets
                    // the view GONE instead. Example: initialHeight 200 and interpolatedTime 0.25
                    // give 200 - 50 = 150.
                    if(interpolatedTime == 1f) {
                        onAnimationEnd()
                        isEnded = true
                    } else {
                        view.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                        view.requestLayout()
                    }
                }

                // Returning true tells the framework that this animation changes the view's
                // bounds.
                override fun willChangeBounds(): Boolean {
                    return true
                }
            }
            collapse.duration = duration.inWholeMilliseconds

            // AnimationSet(false) lets each child keep its own interpolator, and the fade gets the
            // same duration so both finish together.
            val animationSet = AnimationSet(false).apply {
                addAnimation(collapse)
                fadeOut.trueOrNull()?.let { addAnimation(AlphaAnimation(1f, 0f).apply { this.duration = duration.inWholeMilliseconds }) }
            }
            view.startAnimation(animationSet)
            // The computed duration is returned so callers can time follow-up work.
            return duration
        }

        fun expandVertically(
            view: View,
            speed: Float = 1F,
            fadeIn: Boolean = false,
            initialVisibility: Int? = null,
            onAnimationEnd: () -> Unit = {},
        ): Duration {
            val initialHeight = measureViewHeight(view)
            val duration = getExpandOrCollapseDuration(view, initialHeight, speed)

            val expand = object : Animation() {
                private var isEnded = false
                private var visibilitySet = false
                override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                    // The final frame uses initialHeight exactly, because the truncating product
                    // could fall short before that, e.g. 201 * 0.999 gives 200.
                    view.layoutParams.height = if (interpolatedTime == 1f) {
                        initialHeight
                    } else {
                        (initialHeight * interpolatedTime).toInt()
                    }
                    // initialVisibility is applied once, on the first frame whose height is above
                    // zero.
                    if (!visibilitySet && initialVisibility != null && view.layoutParams.height > 0) {
                        view.visibility = initialVisibility
                        visibilitySet = true
                    }
                    view.requestLayout()
                    // The end callback fires once, on the first frame that reaches
                    // interpolatedTime 1, after the full height is set.
                    if (interpolatedTime == 1f && !isEnded) {
                        onAnimationEnd()
                        isEnded = true
                    }
                }

                override fun willChangeBounds(): Boolean {
                    return true
                }
            }

            expand.duration = duration.inWholeMilliseconds

            val animationSet = AnimationSet(false).apply {
                addAnimation(expand)
                fadeIn.trueOrNull()?.let { addAnimation(AlphaAnimation(0f, 1f).apply { this.duration = duration.inWholeMilliseconds }) }
            }

            view.requestLayout()

            view.startAnimation(animationSet)

            return duration
        }

        // Duration grows with the view height in dp and shrinks with the given speed
        private fun getExpandOrCollapseDuration(view: View, height: Int, speed: Float): Duration {
            // Pixels are converted to dp, then scaled by 10 / speed. For example, 300 px at
            // density 2 is 150 dp, which gives 1500 ms at speed 1 and 750 ms at speed 2.
            return (height / view.context.resources.displayMetrics.density * (EXPAND_COLLAPSE_SPEED_FACTOR / speed)).toLong().milliseconds
        }

        private fun measureViewHeight(view: View): Int {
            // The width is capped at the parent's width and the height is unconstrained, so
            // measuredHeight is the height the content wants at that width. A parent width of 0
            // gives an AT_MOST 0 width spec.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(getParentWidth(view), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            return view.measuredHeight
        }

        /**
         * Returns 0 when the parent is not a View or has not been laid out yet.
         */
        private fun getParentWidth(viewToScale: View): Int {
            val parent = viewToScale.parent
            if (parent is View) {
                val parentWidth = parent.width
                if (parentWidth > 0) {
                    return parentWidth
                }
            }
            return 0
        }
    }
}
