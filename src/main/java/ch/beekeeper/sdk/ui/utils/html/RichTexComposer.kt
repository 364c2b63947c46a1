/*
 * Keeps the spans of an editable text in step with the formats a user picks. addTypingSpan styles
 * each newly typed character, and addSpan and removeSpan apply or take away a format over a
 * selection by merging or cutting spans. getTags reports which formats fully cover a selection.
 * Every operation is limited to the formats the composer was built with.
 */
package ch.beekeeper.sdk.ui.utils.html

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import ch.beekeeper.sdk.ui.customviews.link.LinkSpan

/**
 * Applies the rich-text formats in [tags] to an editable text as spans that [HtmlBuilder]
 * writes back as HTML. Ranges run from `first` to `last`, `last` not included, as spans do.
 * A hyperlink tag in [tags] allows links whatever its url.
 */
class RichTexComposer(private val tags: Set<HtmlTag>) {

    /** Formats the character just typed before [cursor] with [selectedTags] and nothing else. */
    fun addTypingSpan(text: Spannable, cursor: Int, selectedTags: Set<HtmlTag>) {
        // There is nothing to format at the very start of the text or past its end.
        if (cursor <= 0 || cursor > text.length) return
        // With cursor 5, typed is 4..5, which covers only the character at index 4, because the
        // end is excluded.
        val typed = (cursor - 1)..cursor
        // Links are skipped, so a typed character neither gains nor loses a link here. Every other
        // allowed format is set or cleared so the character carries exactly the chosen ones.
        tags.filter { it !is HtmlTag.Hyperlink }.forEach { tag ->
            if (selectedTags.contains(tag)) addSpan(text, typed, tag) else removeSpan(text, typed, tag)
        }
    }

    /** The allowed formats that cover all of [range]. */
    fun getTags(text: Spanned, range: IntRange): Set<HtmlTag> =
        text.getSpans(range.first, range.last, Any::class.java)
            .filter { text.getSpanStart(it) <= range.first && text.getSpanEnd(it) >= range.last }
            .mapNotNull { HtmlBuilder.getHtmlTag(it) }
            .filter { isAllowed(it) }
            .toSet()

    /** Formats [range] with [tag], joined with touching spans of the same format. */
    fun addSpan(text: Spannable, range: IntRange, tag: HtmlTag) {
        // An empty range, such as the cursor alone at 4..4, sets no span.
        if (!isAllowed(tag) || range.first >= range.last) return
        var start = range.first
        var end = range.last
        if (tag is HtmlTag.Hyperlink) {
            // A new link is not merged with existing ones, because different urls cannot share a
            // span. Any link inside the range is cut away, and the new link covers only the range.
            removeSpan(text, range, tag)
        } else {
            spansOf(text, start, end, tag).forEach { span ->
                start = minOf(start, text.getSpanStart(span))
                // Every span of the same format that touches or overlaps the range is folded in.
                // For example, bold on 2..5 with bold already on 4..8 gives one bold span 2..8.
                end = maxOf(end, text.getSpanEnd(span))
                text.removeSpan(span)
            }
        }
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span; addTypingSpan
        // formats new characters instead.
        text.setSpan(createSpan(tag), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /** Takes [tag]'s format off [range]; the parts of its spans outside the range keep it. */
    fun removeSpan(text: Spannable, range: IntRange, tag: HtmlTag) {
        spansOf(text, range.first, range.last, tag).forEach { span ->
            val spanStart = text.getSpanStart(span)
            val spanEnd = text.getSpanEnd(span)
            // getSpans also returns spans that only touch the range, such as 0..2 for the range
            // 2..5, and these are left whole.
            if (spanEnd <= range.first || spanStart >= range.last) return@forEach
            val spanTag = HtmlBuilder.getHtmlTag(span) ?: return@forEach
            text.removeSpan(span)
            if (spanStart < range.first) text.setSpan(createSpan(spanTag), spanStart, range.first, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Cutting italic 0..10 with the range 3..6 leaves italic 0..3 and 6..10, each a new
            // span with the same format and url.
            if (spanEnd > range.last) text.setSpan(createSpan(spanTag), range.last, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun isAllowed(tag: HtmlTag) =
        if (tag is HtmlTag.Hyperlink) tags.any { it is HtmlTag.Hyperlink } else tags.contains(tag)

    /** The spans touching [start]..[end] that carry the same format as [tag] (any url for links). */
    private fun spansOf(text: Spanned, start: Int, end: Int, tag: HtmlTag): List<Any> =
        text.getSpans(start, end, Any::class.java).filter { span ->
            val spanTag = HtmlBuilder.getHtmlTag(span)
            // A link matches any link whatever its url, while other formats match only their own
            // singleton.
            if (tag is HtmlTag.Hyperlink) spanTag is HtmlTag.Hyperlink else spanTag == tag
        }

    /**
     * Underline gets CustomUnderlineSpan, the underline that is written back as HTML, while bold
     * and italic are StyleSpans that differ only in style.
     */
    private fun createSpan(tag: HtmlTag): Any = when (tag) {
        HtmlTag.Bold -> StyleSpan(Typeface.BOLD)
        HtmlTag.Italic -> StyleSpan(Typeface.ITALIC)
        HtmlTag.Underline -> CustomUnderlineSpan()
        HtmlTag.Strikethrough -> StrikethroughSpan()
        is HtmlTag.Hyperlink -> LinkSpan(tag.url)
    }
}
