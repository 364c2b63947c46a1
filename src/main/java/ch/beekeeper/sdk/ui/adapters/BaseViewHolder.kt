/*
 * Inflates a layout resource into a RecyclerView item view, without attaching it to the parent,
 * and exposes that view's context.
 */
package ch.beekeeper.sdk.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/** A view holder whose item view is inflated from [layoutResource] into [parent]. */
open class BaseViewHolder(@LayoutRes layoutResource: Int, parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutResource, parent, false)) {

    /**
     * Read from the item view on every access, so it is the parent's context that the view was
     * inflated with.
     */
    val context: Context
        get() = itemView.context
}
