package ch.beekeeper.sdk.ui.utils.html

import android.text.Spanned
import android.text.SpannedString
import android.text.style.UnderlineSpan

fun String.asRichText(): Spanned = SpannedString(this)

/**
 * A plain UnderlineSpan from parsed HTML counts as underline here, unlike in getHtmlTag.
 */
internal fun String.getHtmlTags(): Set<HtmlTag> {
    val spannedString = getHtmlSpanned()
    return spannedString
        .getSpans(0, spannedString.length, Object::class.java)
        .mapNotNull { span -> if (span is UnderlineSpan) HtmlTag.Underline else HtmlBuilder.getHtmlTag(span) }
        .toSet()
}
