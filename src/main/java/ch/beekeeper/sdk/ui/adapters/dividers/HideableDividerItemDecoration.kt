/*
 * Spaces and draws dividers like DividerItemDecoration, but both steps pass the row's adapter
 * position to shouldHideDivider. Rows it accepts get no space and no divider. onDraw replaces the
 * parent's drawing so that the same rule holds there.
 */
package ch.beekeeper.sdk.ui.adapters.dividers

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/** A divider after each row, except the rows whose adapter position [shouldHideDivider] accepts. */
class HideableDividerItemDecoration(
    context: Context,
    private val orientation: Int,
    private val shouldHideDivider: (Int) -> Boolean,
) : DividerItemDecoration(context, orientation) {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A child with no adapter position, such as one being removed, gets no space either.
        if (position == RecyclerView.NO_POSITION || shouldHideDivider(position)) {
            outRect.setEmpty()
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = drawable ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || shouldHideDivider(position)) continue
            if (orientation == VERTICAL) {
                // Adding the translation keeps the divider with a row that is being animated.
                val top = child.bottom + child.translationY.toInt()
                // The divider spans the width inside the padding and sits just below the row, as
                // tall as the drawable's intrinsic height.
                divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
            } else {
                val left = child.right + child.translationX.toInt()
                divider.setBounds(left, parent.paddingTop, left + divider.intrinsicWidth, parent.height - parent.paddingBottom)
            }
            divider.draw(canvas)
        }
    }
}
