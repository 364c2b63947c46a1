/*
 * A flow layout of label chips followed by the label input. highlightLabel selects one chip by
 * index and deselects the rest, mirroring the label adapter's highlight.
 */
package ch.beekeeper.sdk.ui.customviews

import android.content.Context
import android.util.AttributeSet

/** The labels of a post as chips in rows, the label input after them. */
class LabelsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FlowLayout(context, attrs) {

    /** Marks the label at [index] (the next backspace removes it); any other index marks none. */
    fun highlightLabel(index: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // The child index serves as the label index, so chips must come first; an index such
            // as -1 deselects them all.
            if (child !is LabelEditText) child.isSelected = i == index
        }
    }
}
