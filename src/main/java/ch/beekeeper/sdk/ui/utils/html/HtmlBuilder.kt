/*
 * Turns styled text into an HTML string. escapeHtml copies the text and marks its URLSpans as
 * private HyperlinkSpans. LinkUtils.linkify then adds links to the remaining text. getTags cuts
 * the result at every span transition into ranges, each paired with the HtmlTags of the spans it
 * holds. buildHtml escapes each range, wraps it in those tags and joins the pieces; the output is
 * trimmed and passed to EscapeHtmlUtils.replaceSpaces. String.getHtmlTags reuses getHtmlTag to
 * list the tags in a parsed HTML string.
 */
package ch.beekeeper.sdk.ui.utils.html

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan

import androidx.core.text.toSpannableString

import ch.beekeeper.sdk.core.utils.LinkUtils
import ch.beekeeper.sdk.core.utils.html.EscapeHtmlUtils
import ch.beekeeper.sdk.core.utils.html.HtmlUtils
import ch.beekeeper.sdk.core.utils.html.escapeHtml
import ch.beekeeper.sdk.ui.customviews.link.LinkSpan

internal class HtmlBuilder(private val text: Spanned) {

    constructor(text: String) : this(SpannableString(text))

    fun escapeHtml(): String {
        // Copying into a new SpannableString keeps the spans but lets addHyperlinks set and remove
        // spans without touching the builder's own text.
        val spannable = SpannableString(text)
        return EscapeHtmlUtils.replaceSpaces(buildHtml(addHyperlinks(spannable)).trim())
    }

    private fun buildHtml(body: SpannableString): String =
        body.getTags().fold(StringBuilder()) { acc, (range, tags) ->
            val textPartInRange = body.subSequence(range.first, range.last).toString()
            // The first tag in the set ends up innermost: with Bold then Italic, x becomes
            // <i><b>x</b></i>.
            val taggedTextPart = tags
                .fold(textPartInRange.escapeHtml()) { taggedTextInRange, tag ->
                    tag.getTag(taggedTextInRange)
                }

            acc.append(taggedTextPart)
        }.toString()

    private fun addHyperlinks(body: SpannableString): SpannableString {
        // Each URLSpan is swapped for a HyperlinkSpan over the same range with the same flags and
        // url, so the callback passed to linkify can find these links by that type.
        val spans = body.getSpans(0, body.length, URLSpan::class.java)
        spans.forEach { span ->
            body.setSpan(
                HyperlinkSpan(url = span.url),
                body.getSpanStart(span),
                body.getSpanEnd(span),
                body.getSpanFlags(span)
            )
            body.removeSpan(span)
        }

        // The callback is true only for ranges that hold no HyperlinkSpan, which tells existing
        // links apart from new candidates.
        return LinkUtils
            .linkify(body, 1) { start, end ->
                body.getSpans(start, end, HyperlinkSpan::class.java).isEmpty()
            }
            .toSpannableString()
    }

    private fun SpannableString.getTags(): List<Pair<IntRange, Set<HtmlTag>>> {
        var prevIndex = 0
        var index = 0

        val indexRangesWithTags = mutableListOf<Pair<IntRange, Set<HtmlTag>>>()

        // Using while easily avoid infinite loop using nextSpanTransition with endIndex = length
        while (index < length) {
            // Object matches every span type, so the next transition is where any span starts or
            // ends, or length if none is left; for abcde with bold on 0 to 2 the ranges are 0..2
            // with Bold and 2..5 with no tags, and empty text yields no ranges at all.
            index = nextSpanTransition(prevIndex, length, Object::class.java)
            val spans = getSpans(prevIndex, index, Object::class.java).toSet()
            val tags = spans.mapNotNull { getHtmlTag(it) }
            indexRangesWithTags.add(
                IntRange(
                    start = prevIndex,
                    endInclusive = index
                ) to tags.toSet()
            )
            prevIndex = index
        }

        return indexRangesWithTags
    }

    private fun HtmlTag.getTag(body: String): String = when (this) {
        HtmlTag.Bold -> body.surroundWithTag(tag = "b")
        HtmlTag.Italic -> body.surroundWithTag(tag = "i")
        HtmlTag.Underline -> body.surroundWithTag(tag = "u")
        is HtmlTag.Strikethrough -> body.surroundWithTag(tag = "del")
        is HtmlTag.Hyperlink -> HtmlUtils.makeHyperlink(url, body)
    }

    private fun String.surroundWithTag(tag: String): String = "<$tag>$this</$tag>"

    /**
     * Changes nothing when drawn and only carries a url into getTags.
     */
    private class HyperlinkSpan(val url: String) : CharacterStyle() {
        override fun updateDrawState(tp: TextPaint?) {}
    }

    companion object {
        /**
         * A StyleSpan maps only when its style is BOLD or ITALIC, and a plain UnderlineSpan maps
         * to nothing here.
         */
        fun getHtmlTag(span: Any): HtmlTag? = when (span) {
            is StyleSpan -> when (span.style) {
                Typeface.BOLD -> HtmlTag.Bold
                Typeface.ITALIC -> HtmlTag.Italic
                else -> null
            }
            is StrikethroughSpan -> HtmlTag.Strikethrough
            is CustomUnderlineSpan -> HtmlTag.Underline
            is LinkSpan -> HtmlTag.Hyperlink(url = span.url)
            is URLSpan -> HtmlTag.Hyperlink(span.url)
            is HyperlinkSpan -> HtmlTag.Hyperlink(span.url)
            else -> null
        }
    }
}

fun String.asRichText(): Spanned = SpannedString(this)

/**
 * Unlike getHtmlTag alone, a plain UnderlineSpan counts as Underline here, and repeated tags
 * collapse into the set.
 */
internal fun String.getHtmlTags(): Set<HtmlTag> {
    val spannedString = getHtmlSpanned()
    return spannedString
        .getSpans(0, spannedString.length, Object::class.java)
        .mapNotNull { span -> if (span is UnderlineSpan) HtmlTag.Underline else HtmlBuilder.getHtmlTag(span) }
        .toSet()
}
