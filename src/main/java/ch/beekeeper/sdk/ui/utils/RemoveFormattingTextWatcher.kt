/*
 * Strips styling spans from an editable after every change, keeping mention spans and composing
 * spans.
 */
package ch.beekeeper.sdk.ui.utils

import android.text.Editable
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.ParagraphStyle
import ch.beekeeper.sdk.ui.customviews.StreamMentionSpan

/**
 * Keeps a field plain text: formatting that comes in with pasted text is removed. Mentions and
 * the keyboard's composing marks stay.
 */
class RemoveFormattingTextWatcher : SimpleTextWatcher() {

    override fun afterTextChanged(s: Editable) {
        // Only CharacterStyle and ParagraphStyle spans are removed. Spans flagged as composing
        // stay, so the keyboard's word in progress is not disturbed.
        s.getSpans(0, s.length, Any::class.java)
            .filter { it is CharacterStyle || it is ParagraphStyle }
            .filter { it !is StreamMentionSpan && s.getSpanFlags(it) and Spanned.SPAN_COMPOSING == 0 }
            .forEach { s.removeSpan(it) }
    }
}
