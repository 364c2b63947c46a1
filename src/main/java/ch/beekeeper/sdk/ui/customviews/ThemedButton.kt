/*
 * Fixes the button's colours at construction, whether it is built in code or inflated from XML.
 */
package ch.beekeeper.sdk.ui.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import ch.beekeeper.sdk.ui.R

/** A button drawn in the app's accent colour with white text. */
class ThemedButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatButton(context, attrs) {

    /**
     * Runs after the superclass has read the XML attributes, so these colours override any tint or
     * text colour set in the layout.
     */
    init {
        backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.accent))
        setTextColor(ContextCompat.getColor(context, R.color.white))
    }
}
