/*
 * Turns each ScrollEvent into a call to one of four hooks, all of which do nothing unless
 * overridden.
 */
package ch.beekeeper.sdk.ui.viewmodels

import ch.beekeeper.sdk.ui.adapters.scrolllisteners.PaginationScrollListener.ScrollEvent

/**
 * A view model whose list loads more pages while it is scrolled. Each screen reacts only to the
 * edges it pages from; the others are ignored.
 */
interface WithPagination {

    fun onScrolledCloseToTop() = Unit

    fun onScrolledCloseToBottom() = Unit

    fun onOverScrolledTop() = Unit

    fun onOverScrolledBottom() = Unit

    /**
     * The when has no else, so adding a ScrollEvent constant stops this from compiling until the
     * constant gets its own branch.
     */
    fun onScrollEvent(event: ScrollEvent) = when (event) {
        ScrollEvent.CLOSE_TO_TOP -> onScrolledCloseToTop()
        ScrollEvent.CLOSE_TO_BOTTOM -> onScrolledCloseToBottom()
        ScrollEvent.OVERSCROLLED_TOP -> onOverScrolledTop()
        ScrollEvent.OVERSCROLLED_BOTTOM -> onOverScrolledBottom()
    }
}
