/*
 * Implementations decide how they become text, and callers pass whatever Context they have when
 * the text is shown.
 */
package ch.beekeeper.sdk.ui.utils.localization

import android.content.Context

/** A text that is turned into its final, localized form only when a [Context] is at hand. */
interface Localizable {

    fun localize(context: Context): CharSequence

    companion object {
        /** The empty text. */
        val EMPTY: Localizable = TextLocalizable("")
    }
}
