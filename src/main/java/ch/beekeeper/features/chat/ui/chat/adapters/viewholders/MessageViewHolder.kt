/*
 * Base row of the message list; items are shown through the overridable updateViews.
 */
package ch.beekeeper.features.chat.ui.chat.adapters.viewholders

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import ch.beekeeper.features.chat.ui.chat.models.MessageListItem
import ch.beekeeper.sdk.ui.adapters.BaseViewHolder

/** A row of the message list; [updateViews] shows the item it is bound to. */
internal open class MessageViewHolder<T : MessageListItem>(
    @LayoutRes layoutResource: Int,
    parent: ViewGroup,
) : BaseViewHolder(layoutResource, parent) {

    /**
     * Does nothing by default, so rows with fixed content need no override.
     */
    open fun updateViews(item: T) = Unit
}
