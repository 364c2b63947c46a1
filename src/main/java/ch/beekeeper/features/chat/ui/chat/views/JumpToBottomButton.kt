/*
 * Builds a hidden round button from a centred down-arrow image with a small oval badge pinned to
 * its top-end corner. Callers toggle the whole button with setShowing and only the badge with
 * setBadgeVisible, and the two are independent, so a badge turned on while the button is hidden
 * appears as soon as the button is shown.
 */
package ch.beekeeper.features.chat.ui.chat.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * The button that takes the list to the newest message (a down arrow), with a dot when there are
 * unread messages. Hidden until shown.
 */
class JumpToBottomButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val badge = View(context).apply {
        visibility = GONE
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(BADGE_COLOR)
        }
    }

    init {
        // Converts the badge's dp size to pixels and truncates the result; at density 2.75 the 10
        // dp badge becomes 27 px square.
        val size = (BADGE_SIZE_DP * resources.displayMetrics.density).toInt()
        addView(
            ImageView(context).apply { setImageResource(android.R.drawable.arrow_down_float) },
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER),
        )
        // Added after the arrow so that it draws on top of it.
        addView(badge, LayoutParams(size, size, Gravity.TOP or Gravity.END))
        visibility = GONE
    }

    fun setShowing(showing: Boolean) {
        visibility = if (showing) VISIBLE else GONE
    }

    fun setBadgeVisible(visible: Boolean) {
        badge.visibility = if (visible) VISIBLE else GONE
    }

    companion object {
        private const val BADGE_SIZE_DP = 10
        private const val BADGE_COLOR = 0xFFE53935.toInt()
    }
}
