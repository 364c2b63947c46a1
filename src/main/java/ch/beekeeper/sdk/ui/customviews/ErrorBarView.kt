/*
 * A text bar in the error colours that hides itself whenever its error is null or localizes to an
 * empty text, and shows itself otherwise.
 */
package ch.beekeeper.sdk.ui.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.utils.localization.Localizable

/** A bar that shows an error text, and is hidden while there is no error. */
class ErrorBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.error_bar_background))
        setTextColor(ContextCompat.getColor(context, R.color.error_bar_text))
        // The bar starts hidden, and the cast selects this setError rather than TextView's
        // setError(CharSequence).
        setError(null as Localizable?)
    }

    fun setError(error: Localizable?) {
        val message = error?.localize(context)
        text = message
        // Gone rather than invisible, so a hidden bar takes no space.
        visibility = if (message.isNullOrEmpty()) GONE else VISIBLE
    }
}
