package ch.beekeeper.sdk.core.utils.html

object EscapeHtmlUtils {

    private val SPACE_AFTER_SPACE = Regex("(?<= ) ")

    /**
     * Keeps runs of spaces in HTML: every space that follows another becomes a non-breaking one.
     */
    fun replaceSpaces(html: String): String = html.replace(SPACE_AFTER_SPACE, "&nbsp;")
}

/**
 * This text as HTML content: markup characters escaped, line breaks as `<br>`.
 */
fun String.escapeHtml(): String = buildString(length) {
    for (char in this@escapeHtml) {
        when (char) {
            '&' -> append("&amp;")
            '<' -> append("&lt;")
            '>' -> append("&gt;")
            '"' -> append("&quot;")
            '\'' -> append("&#39;")
            '\n' -> append("<br>")
            else -> append(char)
        }
    }
}
