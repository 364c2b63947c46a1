package androidx.core.text

import android.text.SpannableString

/**
 * This text as a [SpannableString] with its spans: the same instance when it already is one, else
 * a copy. (An own extension: the served core-ktx has no such function.)
 */
fun CharSequence.toSpannableString(): SpannableString = SpannableString.valueOf(this)
