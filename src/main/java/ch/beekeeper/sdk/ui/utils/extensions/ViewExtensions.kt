/*
 * Extension helpers for Android views, RecyclerViews, text fields and search boxes, grouped by the
 * view type they extend. The Realm change-set handling and the scroll helpers turn data updates
 * into adapter notifications and scroll moves. Listener binders follow one of two patterns. Either
 * they register on the owner's ON_START and unregister on ON_STOP, or they return a Destroyable
 * whose destroy() undoes exactly what the binder installed. SearchView.events and
 * Menu.bindSearchView turn query typing and submission into a debounced and throttled Rx stream
 * that feeds a filtering view model.
 */
package ch.beekeeper.sdk.ui.utils.extensions

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.os.Handler
import android.os.SystemClock
import android.text.Editable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ch.beekeeper.sdk.core.logging.Logging
import ch.beekeeper.sdk.core.utils.destroyer.Destroyable
import ch.beekeeper.sdk.core.utils.destroyer.Destroyer
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.adapters.DiffAdapter
import ch.beekeeper.sdk.ui.adapters.HeaderFooterAdapter
import ch.beekeeper.sdk.ui.adapters.dividers.HideableDividerItemDecoration
import ch.beekeeper.sdk.ui.adapters.layoutmanagers.OverScrollLayoutManager
import ch.beekeeper.sdk.ui.adapters.scrolllisteners.PaginationScrollListener
import ch.beekeeper.sdk.ui.utils.SimpleTextWatcher
import ch.beekeeper.sdk.ui.utils.TextUtils
import ch.beekeeper.sdk.ui.utils.ViewUtils
import ch.beekeeper.sdk.ui.utils.animation.AnimationListener
import ch.beekeeper.sdk.ui.utils.animation.AnimationUtils
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.viewmodels.WithFiltering
import ch.beekeeper.sdk.ui.viewmodels.WithPagination
import com.devs.vectorchildfinder.VectorChildFinder
import com.google.android.material.appbar.AppBarLayout
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.subjects.PublishSubject
import io.realm.OrderedCollectionChangeSet
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Returns whether a view's visibility is [View.VISIBLE].
 */
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        // The setter maps false to GONE, not INVISIBLE, so an INVISIBLE view reads as false, and
        // setting false on it turns it GONE.
        val visibility = if (value) View.VISIBLE else View.GONE

        if (this.visibility == visibility) return

        this.visibility = visibility
    }

fun View.isOnScreen(): Boolean {
    val rect = Rect()
    // Only the rect that getGlobalVisibleRect fills is used; its boolean result is not consulted.
    getGlobalVisibleRect(rect)
    // Example on a 1080x1920 display: a rect of (0,100,1080,400) passes, while a right edge of
    // 1081 or a negative top fails.
    val screenWidth = resources.displayMetrics.widthPixels
    val screenHeight = resources.displayMetrics.heightPixels
    // True only when the whole visible rect lies within the display bounds. Right and bottom are
    // exclusive, so they may equal the width and height.
    return rect.left >= 0 && rect.top >= 0 && rect.right <= screenWidth && rect.bottom <= screenHeight
}

/**
 * Builds a new list on each access, so later child additions or removals do not change a list
 * already taken; an empty group gives an empty list.
 */
val ViewGroup.children: List<View>
    get() = (0 until childCount).map { getChildAt(it) }

fun ViewGroup.setContentView(@LayoutRes layoutResource: Int): View {
    // Because a non-null root is passed, the layout is attached to this group and the returned
    // view is this group itself, not the inflated child.
    return View.inflate(context, layoutResource, this)
}

fun View.showSoftKeyboard() {
    try {
        // Focus is requested before asking the input method, so there is a focused view for the
        // keyboard to target; SHOW_IMPLICIT marks this as a request the user did not make
        // directly.
        requestFocus()
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    } catch (throwable: Throwable) {
        // Any failure, including the cast of the system service, is logged under the view's class
        // name instead of being thrown to the caller.
        Logging.exception(javaClass.name, throwable)
    }
}

fun View.hideSoftKeyboard() {
    try {
        clearFocus()
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 hides the keyboard without extra conditions; the window token ties the request to
        // this view's window.
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    } catch (throwable: Throwable) {
        Logging.exception(javaClass.name, throwable)
    }
}

/**
 * Updates items based on the given [OrderedCollectionChangeSet].
 *
 * @param changeSet Realm change set; `null` or an initial change set refreshes all items.
 */
fun RecyclerView.Adapter<RecyclerView.ViewHolder>.handleChangeSet(
    changeSet: OrderedCollectionChangeSet?,
    scrollOnInsertion: Boolean = false,
    indexToPosition: (Int) -> Int = { it },
) {
    // A null set or Realm's INITIAL state carries no incremental ranges to apply, so the whole
    // list is refreshed.
    if (changeSet == null || changeSet.state == OrderedCollectionChangeSet.State.INITIAL) {
        notifyDataSetChanged()
        return
    }

    // When scrolling on insertion is requested, any insertion triggers a full refresh instead of
    // range notifications.
    if (scrollOnInsertion && changeSet.insertionRanges.isNotEmpty()) {
        notifyDataSetChanged()
        return
    }

    // Deletions are reported highest range first so lower positions stay valid. For deletions
    // [1,2] and [5,6], removing 5–6 first keeps 1 pointing at the right row; removing 1–2 first
    // would have shifted 5 to 3.
    changeSet.deletionRanges.reversed().forEach {
        // indexToPosition maps only the start index and lengths pass through unchanged, so the
        // mapping should be a plain offset, for example +1 for a header row.
        notifyItemRangeRemoved(indexToPosition(it.startIndex), it.length)
    }
    changeSet.insertionRanges.forEach {
        notifyItemRangeInserted(indexToPosition(it.startIndex), it.length)
    }
    changeSet.changeRanges.forEach {
        notifyItemRangeChanged(indexToPosition(it.startIndex), it.length)
    }
}

fun RecyclerView.scrollToTop(smooth: Boolean = false) {
    scrollToPosition(0, smooth)
}

fun RecyclerView.scrollToBottom(smooth: Boolean = false) {
    // A missing adapter returns without scrolling.
    scrollToPosition((adapter?.itemCount ?: return) - 1, smooth)
}

fun RecyclerView.scrollToPosition(
    position: Int,
    smooth: Boolean = false,
    offset: Int? = null,
) {
    val layoutManager = layoutManager
    // The offset is honoured only with a LinearLayoutManager, and that path always jumps, ignoring
    // smooth; with other layout managers the offset is dropped.
    if (offset != null && layoutManager is LinearLayoutManager) {
        layoutManager.scrollToPositionWithOffset(position, offset)
        return
    }
    if (smooth) {
        smoothScrollToPosition(position)
    } else {
        // With one argument this resolves to RecyclerView's own member scrollToPosition(Int),
        // because members win over extensions, so it does not recurse.
        scrollToPosition(position)
    }
}

fun <T> RecyclerView.scrollToPositionWhenDataAvailable(
    adapter: DiffAdapter<T>,
    position: Int,
    smooth: Boolean = false,
    offset: Int? = null,
) {
    // If data is already present the scroll happens now; otherwise a one-shot listener scrolls on
    // the first data delivery and then unregisters itself.
    if (adapter.initialDataProvided) {
        scrollToPosition(position, smooth, offset)
    } else {
        adapter.addOnDataChangedListener(object : DiffAdapter.OnDataChangedListener {
            override fun onDataProvided() {
                scrollToPosition(position, smooth, offset)
                adapter.removeOnDataChangedListener(this)
            }
        })
    }
}

fun RecyclerView.addItemDividers(
    orientation: Int,
    drawable: Drawable = this.drawable(R.drawable.list_item_divider),
    shouldHideDividerForPosition: (Int) -> Boolean = { false },
) {
    // The default divider drawable is resolved at call time; the predicate lets the decoration
    // skip dividers at chosen positions.
    addItemDecoration(HideableDividerItemDecoration(context, orientation, shouldHideDividerForPosition).apply {
        setDrawable(drawable)
    })
}

/**
 * Sets all necessary listeners to endless scrolling.
 */
fun RecyclerView.bindEndlessScrolling(
    lifecycleOwner: LifecycleOwner,
    layoutManager: OverScrollLayoutManager,
    viewModel: WithPagination,
    itemThreshold: Int = 10,
) {
    // Only the event forwarding to the view model goes through the lifecycle owner; the scroll
    // listener itself is added here and never removed.
    val listener = PaginationScrollListener(layoutManager, itemThreshold).apply {
        observe(lifecycleOwner) { viewModel.onScrollEvent(it) }
    }
    addOnScrollListener(listener)
}

fun <T> RecyclerView.bindScrollToStartOnNewItem(
    lifecycleOwner: LifecycleOwner,
    layoutManager: LinearLayoutManager,
    adapter: DiffAdapter<T>,
) {
    val scrollToTopIfNeeded = object : DiffAdapter.OnDataChangedListener {
        override fun onItemsInsertedAtStart(count: Int) {
            val firstVisiblePosition = layoutManager.firstVisiblePosition
            // A null first position means it is unknown, so no scroll happens. Scrolling occurs
            // only when the user is at position 0 and at most two items arrived; three new items
            // leave the position alone.
            val scrollAllowed = firstVisiblePosition != null && firstVisiblePosition == 0
            if (scrollAllowed && count <= 2) {
                scrollToTop()
            }
        }
    }
    // The listener is attached on ON_START and detached on ON_STOP using the same instance; a
    // lifecycle already started brings the new observer to ON_START right away.
    lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            adapter.addOnDataChangedListener(scrollToTopIfNeeded)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onStop() {
            adapter.removeOnDataChangedListener(scrollToTopIfNeeded)
        }
    })
}

fun <T> RecyclerView.bindScrollToEdgeOnLoadingItem(
    lifecycleOwner: LifecycleOwner,
    layoutManager: LinearLayoutManager,
    adapter: DiffAdapter<T>,
) {
    val scrollToEdgeIfNeeded = object : DiffAdapter.OnDataChangedListener {
        override fun onItemsInsertedAtStart(count: Int) {
            val firstVisiblePosition = layoutManager.firstVisiblePosition ?: return
            val isOnTop = firstVisiblePosition == 0
            if (!isOnTop) return
            // Scrolling to the top happens only when a single item was inserted at the start while
            // the adapter reports a loading header.
            val currentlyFirstItemIsLoading = count == 1 && adapter.hasLoadingHeader
            if (currentlyFirstItemIsLoading) {
                scrollToTop()
            }
        }
        override fun onItemsInsertedAtEnd(count: Int) {
            val lastVisiblePosition = layoutManager.lastVisiblePosition ?: return
            // The list counts as at the bottom within one row of the end. With itemCount 20, a
            // last visible position of 18 or 19 qualifies and 17 does not.
            val isOnBottom = lastVisiblePosition >= adapter.itemCount - 2
            if (!isOnBottom) return
            val currentlyLastItemIsLoading = count == 1 && adapter.hasLoadingFooter
            if (currentlyLastItemIsLoading) {
                scrollToBottom()
            }
        }
    }
    lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            adapter.addOnDataChangedListener(scrollToEdgeIfNeeded)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onStop() {
            adapter.removeOnDataChangedListener(scrollToEdgeIfNeeded)
        }
    })
}

fun RecyclerView.bindScrollListener(
    lifecycleOwner: LifecycleOwner,
    onScrollStateChanged: (scrolling: Boolean) -> Unit = {},
    onScrolled: () -> Unit,
) {
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Both dragging and settling report true; only the idle state reports false.
            val scrolling = newState != RecyclerView.SCROLL_STATE_IDLE
            onScrollStateChanged(scrolling)
        }
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // The scroll deltas are dropped; callers learn only that a scroll happened.
            onScrolled()
        }
    }
    lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            addOnScrollListener(scrollListener)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onStop() {
            removeOnScrollListener(scrollListener)
        }
    })
}

/**
 * Notifies when the text of an [EditText] actually changes.
 */
fun EditText.bindTextChangeListener(onChange: (text: String) -> Unit): Destroyable {
    val textWatcher = object : SimpleTextWatcher() {
        // This holds the full text captured before each edit, so afterTextChanged can compare
        // whole strings.
        var textBefore: String? = null
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            textBefore = s.toString()
        }

        override fun afterTextChanged(s: Editable) {
            val text = s.toString()
            // Edits that leave the text identical, such as replacing a character with the same one
            // or setting equal text, do not call onChange.
            if (text != textBefore) {
                onChange(text)
            }
        }
    }
    addTextChangedListener(textWatcher)
    // destroy removes only this watcher; other text watchers on the field stay.
    return object : Destroyable {
        override fun destroy() {
            removeTextChangedListener(textWatcher)
        }
    }
}

fun EditText.bindEditorActionListener(
    actionId: Int,
    action: () -> Unit,
): Destroyable {
    // This replaces any existing editor action listener. Only the matching action is consumed with
    // true; other actions fall back to default handling.
    setOnEditorActionListener { _, id, _ ->
        if (id == actionId) {
            action()
            true
        } else {
            false
        }
    }
    return object : Destroyable {
        override fun destroy() {
            // Clearing sets the listener to null, which also removes any listener installed after
            // this one.
            setOnEditorActionListener(null)
        }
    }
}

/**
 * Notifies when a span was selected (e.g. mentions) using the provided [onSpansClick] callbacks.
 *
 * The [type] parameter must specify which type of spans to return.
 */
fun <T> EditText.bindSpanSelection(
    onSpansClick: (spans: List<T>) -> Unit,
    type: Class<T>
): Destroyable {
    // This replaces any touch listener. Only ACTION_DOWN is examined; all other events return
    // false and keep normal handling.
    setOnTouchListener { _, e ->
        if (e.action != MotionEvent.ACTION_DOWN) {
            return@setOnTouchListener false
        }

        // Converts view coordinates to layout coordinates. For example, a tap at x=120 with
        // totalPaddingLeft 16 and scrollX 0 gives 104.
        val x = e.x.toInt() - totalPaddingLeft + scrollX
        val y = e.y.toInt() - totalPaddingTop + scrollY
        val line = layout.getLineForVertical(y)
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        // The clamp keeps the offset at 0 for an empty first line, where getLineEnd is 0.
        val lastSpaceOffset = max(layout.getLineEnd(line) - 1, 0)
        val lastSpaceOffsetHorizontal = layout.getSecondaryHorizontal(lastSpaceOffset)
        // Do not allow clicking elements if last space of the line is clicked
        val spans = if (x <= lastSpaceOffsetHorizontal) {
            text.getSpans(offset, offset, type).asList()
        } else {
            emptyList()
        }
        // The callback also runs with an empty list. Returning true when spans were hit consumes
        // the DOWN, so the EditText's own touch handling does not see it.
        onSpansClick(spans)
        spans.isNotEmpty()
    }
    return object : Destroyable {
        override fun destroy() {
            setOnTouchListener(null)
        }
    }
}

fun EditText.bindFocusChange(onFocusChange: (hasFocus: Boolean) -> Unit): Destroyable {
    // This replaces any existing focus listener; destroy sets it back to null.
    setOnFocusChangeListener { _, hasFocus -> onFocusChange(hasFocus) }
    return object : Destroyable {
        override fun destroy() {
            setOnFocusChangeListener(null)
        }
    }
}

fun EditText.setTextIfDifferent(newText: CharSequence) {
    // Only string content is compared, so new text that differs from the current text only in its
    // spans is not applied.
    if (newText.toString() == text.toString()) {
        return
    }

    // Empty text clears the existing Editable instead of replacing it
    if (newText.isEmpty()) {
        text.clear()
    } else {
        setText(newText)
    }
}

/**
 * Adds top padding so that [AppBarLayout] fits under a transparent status bar.
 */
fun AppBarLayout.setupForTransparentStatusBar() {
    // Top padding becomes the status bar height, and left, right and bottom padding are all reset
    // to 0.
    setPadding(0, ViewUtils.getStatusBarHeight(context), 0, 0)
}

fun TextView.setFontFamilyDefault() {
    typeface = TextUtils.getDefaultTypeface()
}

fun TextView.setFontFamilyMediumBold() {
    typeface = TextUtils.getMediumBoldTypeface()
}

fun TextView.setFontFamilyItalic() {
    typeface = TextUtils.getItalicTypeface()
}

fun TextView.setFontFamilyMediumBoldItalic() {
    typeface = TextUtils.getMediumBoldItalicTypeface()
}

fun View.setRippleBackground(@ColorInt color: Int, content: Drawable) {
    // The same ripple colour is used for every state; with a null mask, the ripple's extent
    // follows the content drawable.
    background = RippleDrawable(
        ColorStateList.valueOf(color),
        content,
        null,
    )
}

fun ImageView.setVectorImageWithCustomPathsColor(
    @DrawableRes vectorResource: Int,
    @ColorInt color: Int,
    vararg pathNameResIds: Int,
) {
    val vectorChildFinder = VectorChildFinder(context, vectorResource, this)
    // Path names come from string resources. Names with no matching path are skipped through the
    // safe call.
    pathNameResIds
        .map { context.getString(it) }
        .forEach { name -> vectorChildFinder.findPathByName(name)?.apply { if (fillColor == 0 && strokeWidth > 0) strokeColor = color else fillColor = color } }
    // invalidate forces a redraw so the changed path colours show.
    invalidate()
}

/**
 * Sets the [View] width.
 *
 * Checks if the [View.getParent] is a [ConstraintLayout]. If so and the given value is
 * [ViewGroup.LayoutParams.WRAP_CONTENT] or [ViewGroup.LayoutParams.MATCH_PARENT], the width is constrained to
 * [ConstraintSet.MATCH_CONSTRAINT_WRAP] or [ConstraintSet.MATCH_CONSTRAINT] respectively. Otherwise the width is set
 * directly to [ViewGroup.LayoutParams].
 */
fun View.setWidth(width: Int) {
    val parent = this.parent
    // Example: WRAP_CONTENT inside a ConstraintLayout applies MATCH_CONSTRAINT_WRAP through the
    // ConstraintSet and sets the params width to MATCH_CONSTRAINT (0); a width of 200 px passes
    // through unchanged.
    val width = if (parent is ConstraintLayout) {
        val constraintSet = ConstraintSet()
        val constraintWidth = when (width) {
            ViewGroup.LayoutParams.WRAP_CONTENT -> ConstraintSet.MATCH_CONSTRAINT_WRAP
            ViewGroup.LayoutParams.MATCH_PARENT -> ConstraintSet.MATCH_CONSTRAINT
            else -> null
        }

        if (constraintWidth == null) {
            width
        } else {
            // clone copies the parent's current constraints, so applyTo writes back everything
            // with only this view's width changed.
            constraintSet.clone(parent)
            constraintSet.constrainWidth(id, constraintWidth)
            constraintSet.constrainDefaultWidth(id, constraintWidth)
            constraintSet.applyTo(parent)
            ConstraintSet.MATCH_CONSTRAINT
        }
    } else {
        width
    }

    // Reassigning layoutParams, not just mutating them, makes the view request a new layout.
    layoutParams = layoutParams.apply { this.width = width }
}

fun View.setPercentWidth(percent: Float) {
    val parent = this.parent

    // Outside a ConstraintLayout nothing happens. Percent is a fraction of the parent, for example
    // 0.5 for half.
    if (parent is ConstraintLayout) {
        val constraintSet = ConstraintSet().apply {
            clone(parent)
            constrainPercentWidth(id, percent)
        }
        constraintSet.applyTo(parent)

        layoutParams = layoutParams.apply {
            width = ConstraintSet.MATCH_CONSTRAINT
        }
    }
}

/**
 * Start zoom in animation.
 *
 * @param duration  Animation duration, default is [AnimationUtils.ZOOM_ANIM_DURATION].
 * @param onAnimEnd Callback when animation ends.
 */
fun View.zoomIn(
    duration: Duration = AnimationUtils.ZOOM_ANIM_DURATION,
    onAnimEnd: (() -> Unit)? = null,
) {
    AnimationUtils.zoomIn(this, duration, onAnimEnd)
}

/**
 * Start zoom out animation.
 *
 * @param duration  Animation duration, default is [AnimationUtils.ZOOM_ANIM_DURATION].
 * @param onAnimEnd Callback when animation ends.
 */
fun View.zoomOut(
    duration: Duration = AnimationUtils.ZOOM_ANIM_DURATION,
    onAnimEnd: (() -> Unit)? = null,
) {
    AnimationUtils.zoomOut(this, duration, onAnimEnd)
}

/**
 * Start fade out animation.
 *
 * @param duration  Animation duration, default is [AnimationUtils.ZOOM_ANIM_DURATION].
 * @param onAnimEnd Callback when animation ends.
 */
fun View.fadeOut(
    duration: Duration = AnimationUtils.ZOOM_ANIM_DURATION,
    onAnimEnd: (() -> Unit)? = null,
) {
    // The zoom duration constant is reused as the default; onAnimEnd runs from the animation's end
    // callback.
    AnimationUtils.fadeOut(this, object : AnimationListener() {
        override fun onAnimationEnd(animation: Animation) {
            onAnimEnd?.invoke()
        }
    }, duration)
}

fun SearchView.events(debounceTimeout: Long = 300L): Observable<SearchEvent> {
    return object : Observable<SearchEvent>() {
        /**
         * Each subscription creates fresh subjects and installs a new query listener, which
         * replaces the previous one, so only the latest subscriber receives events.
         */
        override fun subscribeActual(observer: Observer<in SearchEvent>) {
            val submitQuerySubject = PublishSubject.create<SearchEvent>()
            val typeQuerySubject = PublishSubject.create<SearchEvent>()
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    submitQuerySubject.onNext(SearchEvent.SubmitQuery(query))
                    return true
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    typeQuerySubject.onNext(SearchEvent.TypeQuery(newText))
                    return true
                }
            })
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                }

                // Detaching completes both subjects, which completes the merged stream for the
                // observer.
                override fun onViewDetachedFromWindow(view: View) {
                    submitQuerySubject.onComplete()
                    typeQuerySubject.onComplete()
                }
            })

            // Typing "a", "ab" and "abc" within 300 ms yields one TypeQuery("abc") 300 ms after
            // the last keystroke, and a query equal to the last emitted one is dropped.
            // Submissions pass the first in each window and drop repeats inside it.
            typeQuerySubject
                .debounce(debounceTimeout, TimeUnit.MILLISECONDS)
                .distinctUntilChanged { old, new -> old.query == new.query }
                .mergeWith(submitQuerySubject.throttleFirst(debounceTimeout, TimeUnit.MILLISECONDS))
                .subscribe(observer)
        }
    }
}

fun Menu.bindSearchView(
    @IdRes menuItem: Int,
    destroyer: Destroyer,
    viewModel: WithFiltering,
): SearchView {
    // The menu item's action view must be a SearchView or the cast throws; the subscription is
    // disposed through the destroyer.
    val searchView = findItem(menuItem).actionView as SearchView
    searchView.events()
        .subscribe {
            when (it) {
                is SearchEvent.TypeQuery -> viewModel.onSearchQueryTyped(it.query)
                is SearchEvent.SubmitQuery -> viewModel.onSearchQuerySubmitted(it.query)
            }
        }
        .ownedBy(destroyer)

    return searchView
}

fun SearchView.resetSearch() {
    // The query is cleared without submitting it, then the view collapses to its icon.
    setQuery("", false)
    isIconified = true
}

fun View.setThrottledOnClickListener(
    timeout: Duration = 400.toDuration(DurationUnit.MILLISECONDS),
    clickListener: View.OnClickListener?,
) {
    // A null listener clears any click listener and installs no throttle.
    clickListener ?: run {
        this.setOnClickListener(null)
        return
    }

    this.setOnClickListener(object : View.OnClickListener {
        private var lastClicked: Long = 0
        override fun onClick(view: View) {
            // elapsedRealtime is monotonic, so wall-clock changes do not affect throttling.
            // lastClicked starts at 0, so the first click passes.
            if (SystemClock.elapsedRealtime() - lastClicked < timeout.inWholeMilliseconds) {
                return
            }

            // Only accepted clicks update the timestamp. With the 400 ms default, clicks at 1000
            // and 1300 ms keep only the first, and one at 1450 passes.
            lastClicked = SystemClock.elapsedRealtime()
            // Pass the view the listener was set on
            clickListener.onClick(this@setThrottledOnClickListener)
        }
    })
}

fun TextView.setText(localizable: Localizable?, hideIfEmpty: Boolean = false) {
    // A null localizable sets null text, which shows as empty.
    val text = localizable?.localize(context)

    setText(text)

    if (hideIfEmpty) {
        // With hideIfEmpty, empty or null text makes the view GONE and any text makes it VISIBLE;
        // without it, visibility is untouched.
        visible = !text.isNullOrEmpty()
    }
}

fun TextView.disableClickableLinks() {
    // Removing the movement method stops link taps from being handled as clicks.
    linksClickable = false
    movementMethod = null
}

fun HeaderFooterAdapter<*>.setHeaderLoadingIndicator(
    isLoading: Boolean,
    handler: Handler,
    layoutInflater: LayoutInflater,
    list: RecyclerView,
    mediumSize: Boolean = false,
) {
    // The change is posted to the handler, so it runs later on that handler's thread.
    // hasLoadingHeader is checked when the posted block runs, so repeated true calls inflate only
    // one header.
    handler.post {
        if (isLoading) {
            if (!hasLoadingHeader) {
                // The list is passed as parent only for layout params; the view is not attached
                // there, and the adapter owns it.
                setLoadingHeaderView(layoutInflater.inflate(getLoadingListItem(mediumSize), list, false))
            }
        } else {
            // false always clears the header, even when none is set.
            setLoadingHeaderView(null)
        }
    }
}

fun HeaderFooterAdapter<*>.setFooterLoadingIndicator(
    isLoading: Boolean,
    handler: Handler,
    layoutInflater: LayoutInflater,
    list: RecyclerView,
    mediumSize: Boolean = false,
) {
    handler.post {
        if (isLoading) {
            if (!hasLoadingFooter) {
                // This mirrors the header case: one footer is inflated per loading period and is
                // cleared on false.
                setLoadingFooterView(layoutInflater.inflate(getLoadingListItem(mediumSize), list, false))
            }
        } else {
            setLoadingFooterView(null)
        }
    }
}

@LayoutRes
private fun getLoadingListItem(mediumSize: Boolean): Int {
    // mediumSize picks the medium loading row layout; otherwise the standard one is used.
    return if (mediumSize) {
        R.layout.loading_list_item_medium
    } else {
        R.layout.loading_list_item
    }
}
