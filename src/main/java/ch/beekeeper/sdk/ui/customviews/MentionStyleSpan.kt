/*
 * A span that draws mention text in bold and never underlined.
 */
package ch.beekeeper.sdk.ui.customviews

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/** Draws a user mention in bold, without underline. */
class MentionStyleSpan : MetricAffectingSpan() {

    override fun updateDrawState(tp: TextPaint) = apply(tp)

    /**
     * Applying the style while measuring too makes line widths account for the wider bold glyphs.
     */
    override fun updateMeasureState(textPaint: TextPaint) = apply(textPaint)

    private fun apply(paint: TextPaint) {
        paint.typeface = Typeface.create(paint.typeface, Typeface.BOLD)
        paint.isUnderlineText = false
    }
}
