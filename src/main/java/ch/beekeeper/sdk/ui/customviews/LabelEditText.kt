/*
 * A text field for entering labels into an EditableLabelAdapter. The editor action, a typed comma
 * or a picked suggestion commits the text as a label and empties the field. Backspace on an empty
 * field works in two steps through the adapter's highlight: the first press marks the last label
 * and the second removes it. Nothing is committed until setLabelAdapter has been called.
 */
package ch.beekeeper.sdk.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import ch.beekeeper.sdk.ui.adapters.EditableLabelAdapter
import ch.beekeeper.sdk.ui.utils.SimpleTextWatcher

/**
 * Where a label is typed: the keyboard's action, a comma or a chosen suggestion adds it to the
 * label adapter. Backspace in the empty field marks the last label, and removes it when marked.
 */
class LabelEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatAutoCompleteTextView(context, attrs) {

    private var labelAdapter: EditableLabelAdapter? = null

    init {
        // Suggestions appear from the first typed character.
        threshold = 1
        setOnEditorActionListener { _, _, _ -> commitLabel(text.toString()) }
        setOnItemClickListener { parent, _, position, _ -> commitLabel(parent.getItemAtPosition(position).toString()) }
        addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: android.text.Editable) {
                // Every comma is removed, so typing "a,b" commits "ab".
                if (s.contains(',')) commitLabel(s.toString().replace(",", ""))
            }
        })
        setOnKeyListener { _, keyCode, event ->
            val adapter = labelAdapter
            // Only a backspace key-down on empty text with an adapter set is consumed; every other
            // key goes on to normal handling.
            if (keyCode != KeyEvent.KEYCODE_DEL || event.action != KeyEvent.ACTION_DOWN || text.isNotEmpty() || adapter == null) {
                return@setOnKeyListener false
            }
            val last = adapter.count - 1
            // For example, with three labels the first press highlights index 2 and the second
            // removes it.
            if (adapter.highlightedIndex == last) adapter.removeLabel(last) else adapter.highlight(last)
            true
        }
    }

    fun setLabelAdapter(adapter: EditableLabelAdapter) {
        labelAdapter = adapter
    }

    private fun commitLabel(label: String): Boolean {
        // Returns false when there is no adapter, so the editor action falls through to its
        // default handling.
        val adapter = labelAdapter ?: return false
        adapter.addLabel(label)
        // The emptied text passes through the watcher again without a comma, so committing does
        // not repeat.
        setText("")
        return true
    }
}
