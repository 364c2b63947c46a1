package ch.beekeeper.sdk.ui.utils.extensions

import android.text.Editable
import android.text.SpannedString
import android.text.Spanned

/** A copy of the text and its spans that later edits do not change. */
fun Editable.clone(): Spanned = SpannedString(this)
