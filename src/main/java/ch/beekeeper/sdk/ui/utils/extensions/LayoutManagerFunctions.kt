package ch.beekeeper.sdk.ui.utils.extensions

import androidx.recyclerview.widget.LinearLayoutManager

/** Function form of [firstVisiblePosition], for callers that use it. */
fun LinearLayoutManager.getFirstVisiblePosition(): Int? = firstVisiblePosition

/** Function form of [lastVisiblePosition], for callers that use it. */
fun LinearLayoutManager.getLastVisiblePosition(): Int? = lastVisiblePosition
