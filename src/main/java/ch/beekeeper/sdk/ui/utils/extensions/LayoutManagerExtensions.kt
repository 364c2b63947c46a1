package ch.beekeeper.sdk.ui.utils.extensions

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The first visible adapter position, or null when nothing is shown. */
val LinearLayoutManager.firstVisiblePosition: Int?
    get() = findFirstVisibleItemPosition().takeUnless { it == RecyclerView.NO_POSITION }

/** The last visible adapter position, or null when nothing is shown. */
val LinearLayoutManager.lastVisiblePosition: Int?
    get() = findLastVisibleItemPosition().takeUnless { it == RecyclerView.NO_POSITION }
