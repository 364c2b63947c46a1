/*
 * localize ignores the context and returns the wrapped text exactly as given.
 */
package ch.beekeeper.sdk.ui.utils.localization

import android.content.Context

/** A fixed text that needs no translation. */
data class TextLocalizable(private val text: CharSequence) : Localizable {

    override fun localize(context: Context): CharSequence = text
}
