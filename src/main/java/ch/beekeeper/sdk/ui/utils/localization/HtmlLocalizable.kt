/*
 * Wraps HTML text as a Localizable that parses it into a Spanned with getHtmlSpanned; the context
 * goes unused.
 */
package ch.beekeeper.sdk.ui.utils.localization

import android.content.Context
import android.text.Spanned
import ch.beekeeper.sdk.ui.utils.html.getHtmlSpanned

public class HtmlLocalizable(
    private val text: String
) : Localizable {

    override fun localize(context: Context): Spanned {
        return text.getHtmlSpanned()
    }

    /**
     * Equality depends on the text alone, and a null or a different type yields false.
     */
    override fun equals(other: Any?): Boolean {
        return text == (other as? HtmlLocalizable)?.text
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun toString(): String {
        return "HtmlLocalizable[$text]"
    }
}
