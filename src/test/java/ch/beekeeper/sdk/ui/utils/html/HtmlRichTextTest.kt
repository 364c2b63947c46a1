/*
 * Checks the HTML helpers in both directions. getHtmlSpanned turns markup into styled text with
 * link and mention spans, and getHtmlTags lists the tags it finds. HtmlBuilder.escapeHtml writes
 * spans back to markup, and RichTextHtmlSanitizer strips everything outside a rich-text subset.
 * spanAt finds spans by searching the plain text for a snippet and requiring at least one span of
 * the given type over it.
 */
package ch.beekeeper.sdk.ui.utils.html

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import ch.beekeeper.sdk.ui.customviews.ClickableLinkSpan
import ch.beekeeper.sdk.ui.customviews.MentionStyleSpan
import ch.beekeeper.sdk.ui.customviews.link.LinkSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HtmlRichTextTest {

    @Test
    fun parsesFormatsLinksAndMentions() {
        // The anchor with data-bkpr-user-mention should become a mention, while the plain anchor
        // stays only a link.
        val html = "<b>B</b> <i>I</i> <u>U</u> <del>S</del> <a href=\"https://x.ch/a\">L</a> " +
            "<a data-bkpr-user-mention=\"u1\" href=\"https://x.ch/profiles/u1\">@Ann</a>"
        val spanned = html.getHtmlSpanned()

        assertEquals("B I U S L @Ann", spanned.toString())
        assertEquals(Typeface.BOLD, spanned.spanAt<StyleSpan>("B").style)
        assertEquals(Typeface.ITALIC, spanned.spanAt<StyleSpan>("I").style)
        // Called only for its built-in check: it fails if no strikethrough span covers S.
        spanned.spanAt<StrikethroughSpan>("S")
        assertEquals("https://x.ch/a", spanned.spanAt<LinkSpan>("L").url)
        // The same link carries both a LinkSpan and a ClickableLinkSpan with the same URL.
        assertEquals("https://x.ch/a", spanned.spanAt<ClickableLinkSpan>("L").url)
        spanned.spanAt<MentionStyleSpan>("@Ann")
        // No mention span covers anything from the start of the text through L, so the plain link
        // is not taken for a mention.
        assertTrue(spanned.getSpans(0, spanned.indexOf("L") + 1, MentionStyleSpan::class.java).isEmpty())
        // The mention anchor also counts as a Hyperlink, with its profile URL.
        assertEquals(
            setOf(HtmlTag.Bold, HtmlTag.Italic, HtmlTag.Underline, HtmlTag.Strikethrough, HtmlTag.Hyperlink("https://x.ch/a"),
                HtmlTag.Hyperlink("https://x.ch/profiles/u1")),
            html.getHtmlTags(),
        )
    }

    @Test
    fun nonBreakingSpacesAreShownAsSpaces() {
        // U+00A0 in the input comes out as an ordinary space.
        assertEquals("a b", "a\u00A0b".getHtmlSpanned().toString())
    }

    @Test
    fun numbersListItemsByLevel() {
        // Three nested ordered lists and one bulleted list: the top level numbers 1. and 2., the
        // next a. and b., the third roman i. and ii. padded to the same width, and ul items get a
        // bullet.
        val text = "<ol><li>a</li><li>b<ol><li>c</li><li>d<ol><li>e</li><li>f</li></ol></li></ol></li></ol><ul><li>g</li></ul>"
            .getHtmlSpanned().toString()
        assertTrue(text, text.contains("1.    a"))
        assertTrue(text, text.contains("2.    b"))
        assertTrue(text, text.contains("a.    c"))
        assertTrue(text, text.contains("b.    d"))
        assertTrue(text, text.contains("  i.    e"))
        assertTrue(text, text.contains(" ii.    f"))
        assertTrue(text, text.contains("•    g"))
    }

    @Test
    fun serializesStyledTextBackToHtml() {
        // The escaped &amp; in the href comes back unchanged.
        val parsed = "<b>bold</b> and <i>it</i>, <del>gone</del> <a href=\"https://x.ch/a?b=1&amp;c=2\">here</a>"
            .getHtmlSpanned()
        assertEquals(
            "<b>bold</b> and <i>it</i>, <del>gone</del> <a href=\"https://x.ch/a?b=1&amp;c=2\">here</a>",
            HtmlBuilder(parsed).escapeHtml(),
        )
    }

    @Test
    fun serializingEscapesMarkupLinksUrlsAndKeepsSpaces() {
        val text = SpannableString("1 < 2  see www.example.com\nbye ")
        // A CustomUnderlineSpan over the first character is written out as <u>.
        text.setSpan(CustomUnderlineSpan(), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        assertEquals(
            "<u>1</u> &lt; 2 &nbsp;see <a href=\"https://www.example.com\">www.example.com</a><br>bye",
            HtmlBuilder(text).escapeHtml(),
        )
    }

    @Test
    fun sanitizerKeepsRichTextAndDropsTheRest() {
        val sanitizer = RichTextHtmlSanitizer()
        // The input mixes allowed tags with an onclick handler, a script, an image and a
        // javascript: link.
        val result = sanitizer.sanitize(
            "<p onclick=\"x()\"><b>hi</b>  <script>alert(1)</script><img src=x>" +
                "<a href=\"javascript:alert(1)\">bad</a> <a href=\"https://x.ch\" data-bkpr-user-mention=\"u1\">@A</a></p>",
        )
        // The handler, script and img disappear, the javascript: href is removed but its anchor
        // text kept, the mention attributes survive, @ is written as &#64;, and the double space
        // keeps one &nbsp;.
        assertEquals(
            "<p><b>hi</b> &nbsp;<a>bad</a> <a href=\"https://x.ch\" data-bkpr-user-mention=\"u1\">&#64;A</a></p>",
            result,
        )
        assertFalse(result.contains("script"))
    }

    /**
     * Uses only the first occurrence of text, so each snippet has to appear once in the spanned
     * string.
     */
    private inline fun <reified T> Spanned.spanAt(text: String): T {
        val start = indexOf(text)
        val spans = getSpans(start, start + text.length, T::class.java)
        assertTrue("no ${T::class.java.simpleName} on $text", spans.isNotEmpty())
        return spans.first()
    }
}
