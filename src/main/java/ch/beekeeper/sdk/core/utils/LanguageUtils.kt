/*
 * Gives the language code, such as "de", of the first locale in the app's current resources
 * configuration.
 */
package ch.beekeeper.sdk.core.utils

import android.content.Context
import javax.inject.Inject

class LanguageUtils @Inject constructor(private val context: Context) {

    /**
     * Translations are made into the language the app is shown in.
     */
    fun getTranslationTargetLanguage(): String =
        context.resources.configuration.locales[0].language
}
