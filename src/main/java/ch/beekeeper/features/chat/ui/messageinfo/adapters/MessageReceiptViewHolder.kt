/*
 * Fills one row of the receipt list from a MessageReceiptItem: the avatar, loaded through the
 * given Glide request manager, then the name and its extension, then the read time when there is
 * one. The adapter creates the holder with a callback and calls bind for each item shown. A tap on
 * the row passes the item's user id to that callback.
 */
package ch.beekeeper.features.chat.ui.messageinfo.adapters

import android.view.ViewGroup
import android.widget.TextView
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.ui.messageinfo.models.MessageReceiptItem
import ch.beekeeper.sdk.ui.adapters.BaseViewHolder
import ch.beekeeper.sdk.ui.customviews.AvatarView
import ch.beekeeper.sdk.ui.domains.profiles.models.Avatar
import ch.beekeeper.sdk.ui.utils.TimestampFormatType
import ch.beekeeper.sdk.ui.utils.extensions.setText
import ch.beekeeper.sdk.ui.utils.localization.FormattedTimestampLocalizable
import com.bumptech.glide.RequestManager

/** A receiver: avatar, name (with its extension) and, once read, when. */
class MessageReceiptViewHolder(
    parent: ViewGroup,
    private val glide: RequestManager,
    private val onClick: (userId: String) -> Unit,
) : BaseViewHolder(R.layout.message_receipt_item, parent) {

    private val avatar: AvatarView = itemView.findViewById(R.id.receipt_avatar)
    private val name: TextView = itemView.findViewById(R.id.receipt_name)
    private val nameExtension: TextView = itemView.findViewById(R.id.receipt_name_extension)
    private val time: TextView = itemView.findViewById(R.id.receipt_time)

    fun bind(item: MessageReceiptItem) {
        avatar.setAvatar(
            Avatar.create(
                placeholderRes = if (item.isDeleted) R.drawable.ic_disabled_avatar else null,
                avatarUrl = item.avatarUrl,
                isSuspended = item.isSuspended,
            ),
            glide,
        )
        name.setText(item.displayName)
        nameExtension.setText(item.displayNameExtension, hideIfEmpty = true)
        // With no timestamp, null is passed and hideIfEmpty applies, so only items that carry a
        // timestamp show a time.
        time.setText(
            item.timestamp?.let { FormattedTimestampLocalizable(it, TimestampFormatType.SHORT_ALWAYS_SHOW_TIME) },
            hideIfEmpty = true,
        )
        // The listener is set again on every bind, so a recycled row reports the user id of the
        // item it now shows, not the one it held before.
        itemView.setOnClickListener { onClick(item.userId) }
    }
}
