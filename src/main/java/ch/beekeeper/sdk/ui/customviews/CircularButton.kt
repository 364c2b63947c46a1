/*
 * A round image button whose background is the circular drawable set once at construction, with an
 * icon that can be set or cleared.
 */
package ch.beekeeper.sdk.ui.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageButton
import ch.beekeeper.sdk.ui.R

/** A round image button. */
class CircularButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageButton(context, attrs) {

    init {
        setBackgroundResource(R.drawable.circular_button_background)
    }

    /** Shows the icon [iconRes], or no icon when null. */
    fun setIconResource(@DrawableRes iconRes: Int?) {
        // Null clears the drawable and leaves only the round background.
        if (iconRes == null) setImageDrawable(null) else setImageResource(iconRes)
    }
}
