/*
 * Keeps an editable list of label strings and shows it in a flow layout as tappable chips.
 * addLabel and removeLabel change the list, reset the highlight and call dataChanged, so the
 * layout asks getItemView again for every position. highlight only emits into a BehaviorSubject,
 * which listeners of highlightedIndexes receive. The click listener set in getItemView ties both
 * together: the first tap highlights a chip, and a tap on the highlighted chip removes it.
 */
package ch.beekeeper.sdk.ui.adapters

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import ch.beekeeper.sdk.ui.R
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The labels being given to a post, as chips. A tap on a chip marks it, a second tap removes it;
 * [highlightedIndexes] tells which one is marked (-1: none).
 */
class EditableLabelAdapter(private val context: Context) : FlowLayoutAdapter() {

    private val currentLabels = mutableListOf<String>()
    /**
     * Starts at NONE, and as a BehaviorSubject it hands its latest index to each new subscriber at
     * once.
     */
    private val highlighted = BehaviorSubject.createDefault(NONE)

    val labels: List<String>
        get() = currentLabels.toList()

    val highlightedIndexes: Observable<Int>
        get() = highlighted

    val highlightedIndex: Int
        get() = highlighted.value ?: NONE

    /** Adds the label, trimmed, unless it is blank or given already. */
    fun addLabel(label: String) {
        val trimmed = label.trim()
        // Duplicates are found by exact, case-sensitive comparison, so "Tag" and "tag" are both
        // kept.
        if (trimmed.isEmpty() || trimmed in currentLabels) return
        currentLabels.add(trimmed)
        // Reset because an index marked before the change may now point at another label.
        highlight(NONE)
        dataChanged()
    }

    fun removeLabel(index: Int) {
        // An index out of range, NONE included, changes nothing and notifies no one.
        if (index !in currentLabels.indices) return
        currentLabels.removeAt(index)
        highlight(NONE)
        dataChanged()
    }

    fun highlight(index: Int) {
        // Any index outside the list becomes NONE, so highlightedIndex is always -1 or a valid
        // index.
        highlighted.onNext(if (index in currentLabels.indices) index else NONE)
    }

    override fun getItemView(view: View?, parent: ViewGroup, position: Int): View {
        val chip = view as? TextView ?: TextView(context).apply {
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
            setPadding(padding, padding / 2, padding, padding / 2)
            // The selected state is added first because a StateListDrawable uses the first state
            // that matches, and the empty state set matches every state.
            background = StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_selected), ColorDrawable(ContextCompat.getColor(context, R.color.label_background_highlighted)))
                addState(intArrayOf(), ColorDrawable(ContextCompat.getColor(context, R.color.label_background)))
            }
        }
        chip.text = currentLabels[position]
        chip.isSelected = position == highlightedIndex
        // Example: labels [a, b, c]. A tap on b highlights 1, and a second tap removes b, leaving
        // [a, c] with no highlight.
        chip.setOnClickListener { if (highlightedIndex == position) removeLabel(position) else highlight(position) }
        return chip
    }

    override fun getCount(): Int = currentLabels.size

    companion object {
        const val NONE = -1
    }
}
