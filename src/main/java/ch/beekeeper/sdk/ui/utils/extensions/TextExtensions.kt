package ch.beekeeper.sdk.ui.utils.extensions

import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.Spanned
import android.view.inputmethod.BaseInputConnection

/**
 * A copy of the text and its spans that later edits do not change, without the editor's own spans
 * (selection, watchers, the keyboard's composing text): they are no formatting.
 */
fun Editable.clone(): Spanned = SpannedString(SpannableStringBuilder(this).also(BaseInputConnection::removeComposingSpans))
