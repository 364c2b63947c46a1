/*
 * Turns scrolling and adapter insertions into a debounced stream of the item range currently shown
 * by a LinearLayoutManager list. Each scroll callback or insertion pushes a Unit into one subject.
 * The events stream waits out a 400 ms debounce and then, on the main thread, reads the range from
 * the layout manager. bind ties the listener and an insert observer to a lifecycle, attaching them
 * on create and detaching them on destroy, and routes events to the caller's consumer.
 */
package ch.beekeeper.features.chat.ui.chat.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ch.beekeeper.sdk.core.utils.extensions.debounce
import ch.beekeeper.sdk.ui.adapters.DiffAdapter
import ch.beekeeper.sdk.ui.utils.extensions.observe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ListRangeViewedScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    data class VisibleRange(val firstPosition: Int, val lastPosition: Int)

    private val scrollEvents: PublishSubject<Unit> = PublishSubject.create()

    /**
     * A getter, so each read builds a new chain over the same subject; positions are read after
     * the debounce, not at scroll time.
     */
    val events: Observable<VisibleRange>
        get() = scrollEvents
            .debounce(SCROLL_IDLE_TIMEOUT)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                val firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()

                // Example: a message taller than the viewport leaves no completely visible item,
                // so both calls return NO_POSITION and the partly visible positions are used
                // instead.
                if (firstPosition == RecyclerView.NO_POSITION || lastPosition == RecyclerView.NO_POSITION) {
                    VisibleRange(
                        layoutManager.findFirstVisibleItemPosition(),
                        layoutManager.findLastVisibleItemPosition()
                    )
                } else {
                    VisibleRange(firstPosition, lastPosition)
                }
            }
            .filter { it.firstPosition != RecyclerView.NO_POSITION && it.lastPosition != RecyclerView.NO_POSITION }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        checkOnceScrollingStopped()
    }

    /**
     * Internal so that bind's adapter observer can trigger a range check when no scroll happens.
     */
    internal fun checkOnceScrollingStopped() {
        scrollEvents.onNext(Unit)
    }

    companion object {
        private val SCROLL_IDLE_TIMEOUT = 400.toDuration(DurationUnit.MILLISECONDS)

        fun <T> bind(
            lifecycleOwner: LifecycleOwner,
            list: RecyclerView,
            layoutManager: LinearLayoutManager,
            adapter: DiffAdapter<T>,
            onEvent: Consumer<VisibleRange>,
        ) {
            val listener = ListRangeViewedScrollListener(layoutManager)
            // Newly inserted items change the visible range without a scroll
            val insertListener = object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    listener.checkOnceScrollingStopped()
                }
            }
            // Adding the observer and the listener in onCreate and removing the same instances in
            // onDestroy keeps them paired with the lifecycle.
            lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    adapter.registerAdapterDataObserver(insertListener)
                    list.addOnScrollListener(listener)
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    adapter.unregisterAdapterDataObserver(insertListener)
                    list.removeOnScrollListener(listener)
                }
            })
            // events is read once here, so bind creates exactly one debounced chain per listener.
            listener.events
                .observe(lifecycleOwner, onEvent::accept)
        }
    }
}
