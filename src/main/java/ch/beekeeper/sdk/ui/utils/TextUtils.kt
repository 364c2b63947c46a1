/*
 * Each getter asks Typeface.create for a system font family by name and style; the medium family
 * is combined with the bold flags.
 */
package ch.beekeeper.sdk.ui.utils

import android.graphics.Typeface

/** The typefaces of the app's text styles. */
object TextUtils {
    fun getDefaultTypeface(): Typeface = Typeface.create("sans-serif", Typeface.NORMAL)
    fun getMediumBoldTypeface(): Typeface = Typeface.create("sans-serif-medium", Typeface.BOLD)
    fun getItalicTypeface(): Typeface = Typeface.create("sans-serif", Typeface.ITALIC)
    fun getMediumBoldItalicTypeface(): Typeface = Typeface.create("sans-serif-medium", Typeface.BOLD_ITALIC)
}
