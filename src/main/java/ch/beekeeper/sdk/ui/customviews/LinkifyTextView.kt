/*
 * A text view with LinkMovementMethod installed, so clickable spans in its text react to taps. The
 * nested method is a variant that ignores a touch released after the long-press timeout.
 */
package ch.beekeeper.sdk.ui.customviews

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

/** A text view whose links open when tapped. */
open class LinkifyTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    init {
        // Without a movement method, ClickableSpans in the text receive no clicks.
        movementMethod = LinkMovementMethod.getInstance()
    }

    /** Opens links on a tap but not at the end of a long press, which is left to the view's long-click handling. */
    class NoLongClickLinkMovementMethod : LinkMovementMethod() {

        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            // Measures the press from down to up and compares it with the system long-press
            // timeout.
            val isLongPress = event.action == MotionEvent.ACTION_UP &&
                event.eventTime - event.downTime >= ViewConfiguration.getLongPressTimeout()
            // Returning false leaves the up unhandled, so no span's onClick runs for that touch.
            return if (isLongPress) false else super.onTouchEvent(widget, buffer, event)
        }
    }
}
