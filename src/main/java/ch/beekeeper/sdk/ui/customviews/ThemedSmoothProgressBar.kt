/*
 * An indeterminate bar in horizontal style, tinted with the accent colour, that starts hidden and
 * is shown or hidden only through setInProgress.
 */
package ch.beekeeper.sdk.ui.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import ch.beekeeper.sdk.ui.R

/** A thin indeterminate bar in the accent colour, shown only while something is in progress. */
class ThemedSmoothProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    init {
        isIndeterminate = true
        indeterminateTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.accent))
        setInProgress(false)
    }

    fun setInProgress(inProgress: Boolean) {
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so the content around it
        // does not jump when it toggles.
        visibility = if (inProgress) VISIBLE else INVISIBLE
    }
}
