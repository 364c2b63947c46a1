/*
 * Turns a message's HTML into styled text for display. Non-breaking spaces are made plain and
 * TagHandler prepares the tags. Android's HTML parser then runs, with TagHandler handling the tags
 * the parser does not know. Afterwards every URLSpan the parser produced is swapped for the app's
 * link and click spans, plus a mention style where RichTextMentionHandler takes the link as a
 * mention.
 */
package ch.beekeeper.sdk.ui.utils.html

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.URLSpan

import androidx.core.text.HtmlCompat

import ch.beekeeper.sdk.ui.customviews.ClickableLinkSpan
import ch.beekeeper.sdk.ui.customviews.MentionStyleSpan
import ch.beekeeper.sdk.ui.customviews.link.LinkSpan
import ch.beekeeper.sdk.ui.utils.RichTextMentionHandler

internal fun String.getHtmlSpanned(): Spanned {
    // Replacing non-breaking spaces with plain ones lets the displayed text wrap at those
    // positions.
    val formatted = replace('\u00A0', ' ')
        .let(TagHandler.Companion::prepareTags)

    // The mention handler is given the prepared string, before parsing.
    val mentionHandler = RichTextMentionHandler(formatted)
    // The separator flag ends a paragraph with one line break instead of a blank line.
    val spanned = HtmlCompat.fromHtml(
        formatted,
        HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH,
        null,
        TagHandler()
    )
    // The parser's result is typed only as Spanned, so a builder copy holding the same spans at
    // the same ranges is made to add and remove spans.
    val spannableStringBuilder = SpannableStringBuilder(spanned)

    // Spans are read from the parsed copy because the builder is changed inside the loop.
    val spans = spanned.getSpans(0, spanned.length, URLSpan::class.java)

    spans.forEach { urlSpan ->
        val url = urlSpan.url
        // Each URLSpan is replaced by LinkSpan, ClickableLinkSpan and, for mention links,
        // MentionStyleSpan, all with its range and flags.
        spannableStringBuilder.setSpan(
            LinkSpan(url),
            spannableStringBuilder.getSpanStart(urlSpan),
            spannableStringBuilder.getSpanEnd(urlSpan),
            spannableStringBuilder.getSpanFlags(urlSpan)
        )

        spannableStringBuilder.setSpan(
            ClickableLinkSpan(url),
            spannableStringBuilder.getSpanStart(urlSpan),
            spannableStringBuilder.getSpanEnd(urlSpan),
            spannableStringBuilder.getSpanFlags(urlSpan)
        )

        mentionHandler.handleLink(url) {
            spannableStringBuilder.setSpan(
                MentionStyleSpan(),
                spannableStringBuilder.getSpanStart(urlSpan),
                spannableStringBuilder.getSpanEnd(urlSpan),
                spannableStringBuilder.getSpanFlags(urlSpan)
            )
        }

        // Removed last: every setSpan above reads this span's start and end, which are no longer
        // available once it is removed.
        spannableStringBuilder.removeSpan(urlSpan)
    }

    // The builder is returned, so the result is still mutable even though the declared type is
    // Spanned.
    return spannableStringBuilder
}
