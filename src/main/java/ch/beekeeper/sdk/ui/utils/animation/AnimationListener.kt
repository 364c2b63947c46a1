/*
 * Gives empty start, end and repeat callbacks, so a subclass can serve wherever an
 * Animation.AnimationListener is expected.
 */
package ch.beekeeper.sdk.ui.utils.animation

import android.view.animation.Animation

/** An [Animation.AnimationListener] that lets subclasses override only the callbacks they need. */
open class AnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) = Unit
    override fun onAnimationEnd(animation: Animation) = Unit
    override fun onAnimationRepeat(animation: Animation) = Unit
}
