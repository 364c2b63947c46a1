/*
 * Asks a DataIterator for further pages when the visible rows of a linear list come within
 * threshold positions of either end. Every scroll checks both directions. When the iterator
 * reports new data, another check is posted to the handler, so loading can continue without
 * further scrolling. Loads run through the handler rather than inside the scroll callback, and
 * their subscriptions belong to the destroyer, which also owns the handler. After an error,
 * loading stays blocked until the iterator resets.
 */
package ch.beekeeper.sdk.ui.adapters.scrolllisteners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ch.beekeeper.sdk.core.utils.destroyer.Destroyable
import ch.beekeeper.sdk.core.utils.destroyer.DestroyableHandler
import ch.beekeeper.sdk.core.utils.destroyer.Destroyer
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.ui.controllers.DataIterator
import ch.beekeeper.sdk.ui.utils.extensions.getFirstVisiblePosition
import ch.beekeeper.sdk.ui.utils.extensions.getLastVisiblePosition

@Deprecated(message = "Use PaginationScrollListener instead")
internal class EndlessScrollListener(
    private val iterator: DataIterator,
    private val layoutManager: LinearLayoutManager,
    private val threshold: Int
) : RecyclerView.OnScrollListener(), Destroyable {

    private val destroyer = Destroyer()
    private val handler = destroyer.own(DestroyableHandler())
    private val loadPrevRunnable = Runnable { loadPrevIfNecessary() }
    private val loadNextRunnable = Runnable { loadNextIfNecessary() }

    private var stopped = false

    init {

        // Posting a recheck after each page lets short lists keep filling toward the threshold
        // with no user scroll.
        iterator.onNext { handler.post(loadNextRunnable) }
        iterator.onPrev { handler.post(loadPrevRunnable) }

        iterator.onReset { stopped = false }
        // While this flag is set, both directions are blocked, and only onReset clears it.
        iterator.onError { stopped = true }
    }

    private val loading get() = iterator.isLoading

    private val isCurrentlyAbleToLoadNext: Boolean
        get() = when {
            loading -> false
            stopped -> false
            !iterator.hasNext() -> false
            else -> {
                // With no visible row, no load is requested.
                val lastVisibleItem = layoutManager.getLastVisiblePosition() ?: return false
                val totalItemCount = layoutManager.itemCount
                // For example, with threshold 5 and 20 items, last visible 16 gives 21 > 20 and
                // loads, while last visible 15 gives 20, which is not greater, and does not load.
                totalItemCount > 0 && lastVisibleItem + threshold > totalItemCount
            }
        }

    private val isCurrentlyAbleToLoadPrev: Boolean
        get() = when {
            loading -> false
            stopped -> false
            !iterator.hasPrev() -> false
            else -> {
                val firstVisibleItem = layoutManager.getFirstVisiblePosition() ?: return false
                val totalItemCount = layoutManager.itemCount
                // For example, with threshold 5, first visible 3 gives -2 < 0 and loads, while
                // first visible 5 gives 0 and does not.
                totalItemCount > 0 && firstVisibleItem - threshold < 0
            }
        }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        loadNextIfNecessary()
        loadPrevIfNecessary()
    }

    private fun loadNextIfNecessary(): Boolean {
        return if (isCurrentlyAbleToLoadNext) {
            // Results and errors are ignored here, and the subscription is disposed when the
            // destroyer is destroyed. Error handling goes through the iterator's onError callback.
            handler.post {
                iterator
                        .next()
                        .subscribe({}, {})
                        .ownedBy(destroyer)
            }
            // True means only that a load was scheduled, not that it has completed.
            true
        } else {
            false
        }
    }

    private fun loadPrevIfNecessary(): Boolean {
        return if (isCurrentlyAbleToLoadPrev) {
            handler.post {
                iterator
                        .prev()
                        .subscribe({}, {})
                        .ownedBy(destroyer)
            }
            true
        } else {
            false
        }
    }

    override fun destroy() {
        destroyer.destroy()
    }
}
