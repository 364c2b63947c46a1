/*
 * Turns the scrolls of a RecyclerView laid out by an OverScrollLayoutManager into ScrollEvent
 * values on one PublishSubject. onScrolled checks the direction and the visible range, while the
 * manager's callback, set in init, supplies the overscroll events. observe hands the events to a
 * callback.
 */
package ch.beekeeper.sdk.ui.adapters.scrolllisteners

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import ch.beekeeper.sdk.ui.adapters.layoutmanagers.OverScrollLayoutManager
import ch.beekeeper.sdk.ui.utils.extensions.observe
import io.reactivex.subjects.PublishSubject

/**
 * Tells when a scroll brings the list within [itemThreshold] items of its top or bottom edge
 * (as seen on screen, so a reversed layout is taken into account), and when a scroll runs into
 * an edge.
 */
class PaginationScrollListener(
    private val layoutManager: OverScrollLayoutManager,
    private val itemThreshold: Int,
) : RecyclerView.OnScrollListener() {

    enum class ScrollEvent { CLOSE_TO_TOP, CLOSE_TO_BOTTOM, OVERSCROLLED_TOP, OVERSCROLLED_BOTTOM }

    /**
     * A PublishSubject replays nothing, so events sent before observe is called are lost.
     */
    private val events = PublishSubject.create<ScrollEvent>()

    init {
        // Replaces any callback set before, so one manager reports to one listener.
        layoutManager.onOverScrolled = { top ->
            events.onNext(if (top) ScrollEvent.OVERSCROLLED_TOP else ScrollEvent.OVERSCROLLED_BOTTOM)
        }
    }

    fun observe(owner: LifecycleOwner, onEvent: (ScrollEvent) -> Unit) = events.observe(owner, onEvent)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy == 0) return
        val towardsTop = dy < 0
        // Fires on every scroll step while the list is within the threshold, so observers get the
        // same event many times.
        if (towardsTop && isCloseToScreenTop()) events.onNext(ScrollEvent.CLOSE_TO_TOP)
        if (!towardsTop && isCloseToScreenBottom()) events.onNext(ScrollEvent.CLOSE_TO_BOTTOM)
    }

    private fun isCloseToScreenTop() =
        if (layoutManager.reverseLayout) isCloseToLastItem() else isCloseToFirstItem()

    private fun isCloseToScreenBottom() =
        if (layoutManager.reverseLayout) isCloseToFirstItem() else isCloseToLastItem()

    private fun isCloseToFirstItem(): Boolean {
        val first = layoutManager.findFirstVisibleItemPosition()
        return first != RecyclerView.NO_POSITION && first <= itemThreshold
    }

    private fun isCloseToLastItem(): Boolean {
        val last = layoutManager.findLastVisibleItemPosition()
        // Example: with threshold 3 and 50 items, the list counts as close once the last visible
        // position is 46 or more. An empty list gives NO_POSITION and is never close.
        return last != RecyclerView.NO_POSITION && last >= layoutManager.itemCount - 1 - itemThreshold
    }
}
