/*
 * Localizes each part with the same context and joins the results. An empty list gives an empty
 * text, and a single part is returned alone, without a separator.
 */
package ch.beekeeper.sdk.ui.utils.localization

import android.content.Context

/** The localized texts of [original] joined with [separator], e.g. "Anna, Ben". */
data class ListLocalizable(
    private val original: List<Localizable>,
    private val separator: String,
) : Localizable {

    override fun localize(context: Context): CharSequence =
        original.joinToString(separator) { it.localize(context) }
}
