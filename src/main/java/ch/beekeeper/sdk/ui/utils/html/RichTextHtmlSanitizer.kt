package ch.beekeeper.sdk.ui.utils.html

import ch.beekeeper.sdk.core.utils.html.HtmlSanitizer
import javax.inject.Inject

/**
 * Keeps only the rich text the app writes and shows: bold, italic, underline, strikethrough,
 * line breaks, paragraphs, lists and http(s) links (mentions included); runs of spaces are kept
 * as non-breaking spaces.
 */
class RichTextHtmlSanitizer @Inject constructor() : HtmlSanitizer(
    Configuration(
        supportedTags = setOf("b", "i", "u", "del", "a", "br", "p", "ul", "ol", "li"),
        isLinkSupported = true,
        isNonBreakSpaceSupported = true,
    ),
)
