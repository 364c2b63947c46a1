/*
 * Implements all three TextWatcher callbacks as no-ops; RemoveFormattingTextWatcher extends it and
 * overrides only afterTextChanged.
 */
package ch.beekeeper.sdk.ui.utils

import android.text.Editable
import android.text.TextWatcher

/** A [TextWatcher] that lets subclasses override only the callbacks they need. */
open class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable) = Unit
}
