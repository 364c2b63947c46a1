/*
 * Changes only how the text is drawn; the URL is kept for other code to read.
 */
package ch.beekeeper.sdk.ui.customviews.link

import android.text.TextPaint
import android.text.style.CharacterStyle

/** Marks a range of text as a link to [url] and draws it underlined in the link colour. */
class LinkSpan(val url: String) : CharacterStyle() {

    override fun updateDrawState(tp: TextPaint) {
        // The colour comes from the text view's own paint.
        tp.color = tp.linkColor
        tp.isUnderlineText = true
    }
}
