/*
 * Shows the unread marker row by inflating its layout, with no binding beyond the base class.
 */
package ch.beekeeper.features.chat.ui.chat.adapters.viewholders

import android.view.ViewGroup
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.ui.chat.models.MessageListItem

internal class UnreadMarkerViewHolder(
    parent: ViewGroup,
) : MessageViewHolder<MessageListItem.UnreadMarker>(
    R.layout.unread_marker_view,
    parent,
)
