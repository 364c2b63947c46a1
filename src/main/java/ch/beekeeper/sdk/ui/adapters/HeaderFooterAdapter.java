/*
 * Wraps the item rows of a DiffAdapter with at most one extra row before them and one after, each
 * showing a view the caller supplies. Whether headerView and footerView are null decides
 * getItemOffset and getItemCount, and getItemViewType maps their positions to two reserved view
 * types. The two ViewHolder methods route those types to an empty FrameLayout holder and all
 * others to the abstract item methods.
 */
package ch.beekeeper.sdk.ui.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link DiffAdapter} that can show a loading view before its first item (header) and after
 * its last one (footer). Subclasses create and bind the item rows.
 */
public abstract class HeaderFooterAdapter<T> extends DiffAdapter<T> {

    /**
     * Taken from the bottom of the int range so they do not clash with item row types such as the
     * default 0.
     */
    private static final int VIEW_TYPE_HEADER = Integer.MIN_VALUE;
    private static final int VIEW_TYPE_FOOTER = Integer.MIN_VALUE + 1;

    @Nullable
    private View headerView;
    @Nullable
    private View footerView;

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType);

    /**
     * Receives the adapter position, which counts the header row, so the item index is position
     * minus getItemOffset.
     */
    protected abstract void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);

    /** The view type of the item row at adapter [position]. */
    protected int getItemRowViewType(int position) {
        return 0;
    }

    /** Shows [view] as the header, or removes the header when null. */
    public void setLoadingHeaderView(@Nullable View view) {
        boolean had = headerView != null;
        headerView = view;
        // Null replacing null sends nothing; a view replacing another keeps the row and only
        // rebinds it.
        if (had && view == null) notifyItemRemoved(0);
        else if (!had && view != null) notifyItemInserted(0);
        else if (view != null) notifyItemChanged(0);
    }

    /** Shows [view] as the footer, or removes the footer when null. */
    public void setLoadingFooterView(@Nullable View view) {
        boolean had = footerView != null;
        // This position depends only on the header and the items, so it is the same before and
        // after the change; with a header and 3 items it is 4.
        int position = getItemOffset() + getItems().size();
        footerView = view;
        if (had && view == null) notifyItemRemoved(position);
        else if (!had && view != null) notifyItemInserted(position);
        else if (view != null) notifyItemChanged(position);
    }

    @Override
    public boolean getHasLoadingHeader() {
        return headerView != null;
    }

    @Override
    public boolean getHasLoadingFooter() {
        return footerView != null;
    }

    @Override
    protected int getItemOffset() {
        return headerView != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return getItemOffset() + getItems().size() + (footerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) return VIEW_TYPE_HEADER;
        // With both extra rows and no items the count is 2: position 0 is the header, which is
        // checked first, and position 1 is the footer.
        if (footerView != null && position == getItemCount() - 1) return VIEW_TYPE_FOOTER;
        return getItemRowViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER || viewType == VIEW_TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(new android.widget.FrameLayout(parent.getContext())) {
            };
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_HEADER || viewType == VIEW_TYPE_FOOTER) {
            View content = viewType == VIEW_TYPE_HEADER ? headerView : footerView;
            android.widget.FrameLayout container = (android.widget.FrameLayout) holder.itemView;
            container.removeAllViews();
            if (content != null) {
                // A view can have only one parent, so it is first taken out of the container that
                // held it; otherwise addView would throw.
                if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
                container.addView(content);
            }
            return;
        }
        onBindItemViewHolder(holder, position);
    }
}
