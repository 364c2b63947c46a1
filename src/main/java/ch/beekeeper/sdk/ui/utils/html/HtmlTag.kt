/*
 * Bold, Italic, Underline and Strikethrough are singletons compared by identity. Hyperlink is a
 * data class, so two links are equal only when their urls are equal.
 */
package ch.beekeeper.sdk.ui.utils.html

/** The rich-text formats a message can carry. */
sealed class HtmlTag {
    object Bold : HtmlTag()
    object Italic : HtmlTag()
    object Underline : HtmlTag()
    object Strikethrough : HtmlTag()
    data class Hyperlink(val url: String) : HtmlTag()

    companion object {
        /** Stands for "a hyperlink" wherever the url does not matter yet. */
        val EMPTY_HYPERLINK = Hyperlink("")
    }
}
