/*
 * Keeps its own copy of the item list. On each setItems it diffs the old copy against the new one,
 * forwards the changes to RecyclerView shifted by getItemOffset, and then notifies listeners.
 * Subclasses with rows before the items override getItemOffset so positions line up. They may also
 * override the two comparisons to match items by id. Everything runs synchronously on the thread
 * that calls setItems.
 */
package ch.beekeeper.sdk.ui.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * A list adapter that applies new items as the smallest set of changes (DiffUtil) and tells its
 * listeners when data first arrives and when items are inserted at the start or the end.
 * Items are the same when equal, unless a subclass says otherwise.
 */
public abstract class DiffAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnDataChangedListener {
        default void onDataProvided() {
        }

        default void onItemsInsertedAtStart(int count) {
        }

        default void onItemsInsertedAtEnd(int count) {
        }
    }

    /**
     * Starts empty, so the first setItems is reported as a plain insert at position 0 without the
     * start or end callbacks.
     */
    private List<T> items = Collections.emptyList();
    private boolean initialDataProvided = false;
    /**
     * Iterated through copies, so a listener can add or remove listeners during a callback without
     * a ConcurrentModificationException.
     */
    private final List<OnDataChangedListener> listeners = new ArrayList<>();

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> newItems) {
        List<T> oldItems = items;
        // Copied so that later changes to the caller's list cannot alter what the adapter holds
        // without a diff.
        items = new ArrayList<>(newItems);
        // The diff is computed on the calling thread and takes longer as the lists grow and differ
        // more.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return items.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                // Both comparisons delegate to the adapter's overridable methods, pairing the old
                // copy with the new one.
                return DiffAdapter.this.areItemsTheSame(oldItems.get(oldPosition), items.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return DiffAdapter.this.areContentsTheSame(oldItems.get(oldPosition), items.get(newPosition));
            }
        });
        int itemCountBefore = oldItems.size();
        diff.dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                // Shifts into adapter positions. Example: with one header row (offset 1), items
                // inserted at list position 0 are notified at adapter position 1.
                notifyItemRangeInserted(position + getItemOffset(), count);
                // Inserts into a list that was empty are never reported as start or end inserts.
                if (itemCountBefore == 0) return;
                // Positions are in the new list. Example: 3 items inserted at 0 report a start
                // insert. With 10 old items, 3 inserted at 10 give 13, equal to the new size, and
                // report an end insert. Inserts in the middle report neither.
                if (position == 0) {
                    for (OnDataChangedListener listener : new ArrayList<>(listeners)) listener.onItemsInsertedAtStart(count);
                } else if (position + count == items.size()) {
                    for (OnDataChangedListener listener : new ArrayList<>(listeners)) listener.onItemsInsertedAtEnd(count);
                }
            }

            @Override
            public void onRemoved(int position, int count) {
                notifyItemRangeRemoved(position + getItemOffset(), count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                notifyItemMoved(fromPosition + getItemOffset(), toPosition + getItemOffset());
            }

            @Override
            public void onChanged(int position, int count, @Nullable Object payload) {
                notifyItemRangeChanged(position + getItemOffset(), count, payload);
            }
        });
        // Runs after the changes have been dispatched. It fires once, after the first setItems,
        // even when that first list is empty.
        if (!initialDataProvided) {
            initialDataProvided = true;
            for (OnDataChangedListener listener : new ArrayList<>(listeners)) listener.onDataProvided();
        }
    }

    /** True once the first items were set. */
    public boolean getInitialDataProvided() {
        return initialDataProvided;
    }

    public void addOnDataChangedListener(@NonNull OnDataChangedListener listener) {
        listeners.add(listener);
    }

    public void removeOnDataChangedListener(@NonNull OnDataChangedListener listener) {
        listeners.remove(listener);
    }

    /** The item shown at adapter [position], or null for a header, footer or a position out of range. */
    @Nullable
    public T getItem(int position) {
        int index = position - getItemOffset();
        // Example: with an offset of 1 and 3 items, positions 1 to 3 give items 0 to 2, while
        // positions 0 and 4 give null.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    /**
     * Both are false here. getItemCount and getItemOffset count items only, so a subclass that
     * shows a loading row has to account for it in those too.
     */
    public boolean getHasLoadingHeader() {
        return false;
    }

    public boolean getHasLoadingFooter() {
        return false;
    }

    @Override
    public int getItemCount() {
        // Counts only the items; rows before or after them have to be added by a subclass.
        return items.size();
    }

    /** How many positions come before the first item. */
    protected int getItemOffset() {
        return 0;
    }

    /**
     * With plain equality, an item whose contents changed counts as removed and inserted rather
     * than changed. Matching by id instead produces change notifications.
     */
    protected boolean areItemsTheSame(T oldItem, T newItem) {
        return Objects.equals(oldItem, newItem);
    }

    /**
     * Called only for pairs that areItemsTheSame matched. Returning false here sends a change
     * notification for that position.
     */
    protected boolean areContentsTheSame(T oldItem, T newItem) {
        return Objects.equals(oldItem, newItem);
    }
}
