/*
 * Returns the language code of the configuration's first locale, without country or script.
 */
package ch.beekeeper.sdk.ui.utils

import android.content.Context

object LanguageUtils {

    /** The language the app shows its texts in, e.g. "en". */
    fun getAppLanguage(context: Context): String =
        context.resources.configuration.locales[0].language
}
