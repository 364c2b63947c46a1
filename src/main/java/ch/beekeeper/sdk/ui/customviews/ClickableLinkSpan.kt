/*
 * A text span that, when tapped, starts whatever activity handles a VIEW intent for its URL, and
 * draws the text in the paint's link colour.
 */
package ch.beekeeper.sdk.ui.customviews

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/** Opens [url] when its text is tapped. */
class ClickableLinkSpan(val url: String) : ClickableSpan() {

    override fun onClick(widget: View) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            widget.context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No application handles the link: the tap does nothing.
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // Keeps the link colour but turns off the underline that ClickableSpan draws by default.
        ds.color = ds.linkColor
        ds.isUnderlineText = false
    }
}
