/*
 * Finds and links web and email addresses in text using Android's standard patterns.
 */
package ch.beekeeper.sdk.core.utils

import android.text.Spannable
import android.text.util.Linkify
import android.util.Patterns

object LinkUtils {

    /**
     * The web addresses in [text], in order.
     */
    fun parseLinks(text: String): List<String> =
        Patterns.WEB_URL.toRegex().findAll(text).map { it.value }.toList()

    /**
     * Adds link spans to [text] for the kinds in [mask] ([Linkify.WEB_URLS], [Linkify.EMAIL_ADDRESSES]),
     * where [shouldLink] accepts the match's start and end.
     */
    fun linkify(text: Spannable, mask: Int, shouldLink: (start: Int, end: Int) -> Boolean): CharSequence {
        val filter = Linkify.MatchFilter { _, start, end -> shouldLink(start, end) }
        if (mask and Linkify.WEB_URLS != 0) {
            Linkify.addLinks(text, Patterns.WEB_URL, "https://", arrayOf("http://", "https://"), filter, null)
        }
        if (mask and Linkify.EMAIL_ADDRESSES != 0) {
            Linkify.addLinks(text, Patterns.EMAIL_ADDRESS, "mailto:", filter, null)
        }
        // The spans are added to text in place; the same object is returned.
        return text
    }
}
