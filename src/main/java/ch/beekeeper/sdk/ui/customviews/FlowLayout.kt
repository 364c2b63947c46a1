/*
 * A view group that wraps its children into rows. The item views come from a FlowLayoutAdapter,
 * which calls onDataChanged when its data changes, and an optional tail view stays after them.
 * onMeasure and onLayout walk the visible children with the same wrapping rule, and layout places
 * children using the sizes that measure stored. Gone children take no space and never start a row.
 */
package ch.beekeeper.sdk.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import ch.beekeeper.sdk.ui.adapters.FlowLayoutAdapter

/**
 * Lays out the items of its adapter in rows, left to right, starting a new row when one is full.
 * A tail view, when set, comes after the items; stretched, it takes the rest of its row.
 */
open class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewGroup(context, attrs), FlowLayoutAdapter.Observer {

    /**
     * While set, this view is registered as the adapter's observer, and replacing the adapter
     * unregisters the old one.
     */
    private var adapter: FlowLayoutAdapter? = null
    private var horizontalSpacing = 0
    private var verticalSpacing = 0
    /**
     * Added last, while item views are inserted at their positions in front of it, so it stays
     * after the items.
     */
    private var tailView: View? = null
    private var stretchTailView = false

    fun setAdapter(adapter: FlowLayoutAdapter) {
        // Stops the previous adapter from calling back into this view.
        this.adapter?.unregisterObserver(this)
        this.adapter = adapter
        adapter.registerObserver(this)
        // Builds the views for the new adapter's data at once.
        onDataChanged()
    }

    fun setPaddingHorizontal(spacing: Int) {
        horizontalSpacing = spacing
        requestLayout()
    }

    fun setPaddingVertical(spacing: Int) {
        verticalSpacing = spacing
        requestLayout()
    }

    /** Shows [view] after the items, taking it from where it was. */
    fun setTailView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
        // Only the previous tail view is removed; item views stay.
        tailView?.let { removeView(it) }
        tailView = view
        addView(view)
    }

    fun setStretchTailView(stretch: Boolean) {
        stretchTailView = stretch
        requestLayout()
    }

    /** Shows the adapter's items again, reusing the views shown before. */
    override fun onDataChanged() {
        val adapter = adapter ?: return
        // Item views in child order, which matches adapter positions because each item is inserted
        // at its position.
        val itemViews = (0 until childCount).map { getChildAt(it) }.filter { it !== tailView }
        // Views beyond the new count are dropped, for example 5 shown and 3 items removes the last
        // 2.
        itemViews.drop(adapter.count).forEach { removeView(it) }
        for (position in 0 until adapter.count) {
            val old = itemViews.getOrNull(position)
            // The adapter may rebind the old view and return it, or return a different view.
            val view = adapter.getItemView(old, this, position)
            // A different view takes the old one's index, so the order of children keeps matching
            // the adapter.
            if (view !== old) {
                old?.let { removeView(it) }
                addView(view, position)
            }
        }
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width available for rows inside the padding.
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        // With no width limit, nothing wraps and all children go on one row.
        val unlimited = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
        var x = 0
        var y = 0
        var rowHeight = 0
        var widest = 0
        forEachVisibleChild { child ->
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // Wraps when the child would overflow, but never before the first child of a row, so a
            // child that is too wide still gets a row of its own. For example, with a max of 300,
            // spacing 8 and children 120 wide, the third child at x 256 would end at 376, so it
            // starts row two.
            if (!unlimited && x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight + verticalSpacing
                rowHeight = 0
            }
            // Remeasures the tail to exactly the width left on its row, keeping the height it
            // measured.
            if (child === tailView && stretchTailView && !unlimited) {
                child.measure(
                    MeasureSpec.makeMeasureSpec(maxWidth - x, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(child.measuredHeight, MeasureSpec.EXACTLY),
                )
            }
            x += child.measuredWidth + horizontalSpacing
            // Removes the trailing spacing, so the widest row is measured up to its last child's
            // right edge.
            widest = maxOf(widest, x - horizontalSpacing)
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        // resolveSize fits the wanted size into the parent's spec, for example capped at the limit
        // under AT_MOST.
        setMeasuredDimension(
            resolveSize(widest + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(y + rowHeight + paddingTop + paddingBottom, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val maxWidth = right - left - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        forEachVisibleChild { child ->
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight + verticalSpacing
                rowHeight = 0
            }
            // Shifts each child by the padding and aligns it to the top of its row.
            child.layout(paddingLeft + x, paddingTop + y, paddingLeft + x + child.measuredWidth, paddingTop + y + child.measuredHeight)
            x += child.measuredWidth + horizontalSpacing
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
    }

    private inline fun forEachVisibleChild(action: (View) -> Unit) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Only GONE children are skipped; INVISIBLE ones still take space.
            if (child.visibility != View.GONE) action(child)
        }
    }
}
