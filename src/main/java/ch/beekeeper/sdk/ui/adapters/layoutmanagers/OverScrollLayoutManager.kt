/*
 * Extends LinearLayoutManager with one callback, set by its user, for vertical scrolls the list
 * cannot fully perform.
 */
package ch.beekeeper.sdk.ui.adapters.layoutmanagers

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical [LinearLayoutManager] that reports when a scroll hits an edge of the list, in
 * screen terms: `true` for the top edge, `false` for the bottom one.
 */
open class OverScrollLayoutManager(context: Context) : LinearLayoutManager(context) {

    var onOverScrolled: ((top: Boolean) -> Unit)? = null

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        // super returns the distance actually scrolled, and less than asked means an edge stopped
        // it. Example: dy -30 and scrolled -12 calls back with true.
        if (dy != 0 && scrolled != dy) {
            onOverScrolled?.invoke(dy < 0)
        }
        return scrolled
    }
}
