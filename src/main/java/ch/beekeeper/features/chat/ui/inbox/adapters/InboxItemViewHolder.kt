/*
 * Fills one inbox_item row from an InboxItem and reports taps and long presses through the
 * callback from InboxAdapter. bind sets the listeners again on every call, so a recycled holder
 * always reports the chat it now shows.
 */
package ch.beekeeper.features.chat.ui.inbox.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.ui.inbox.models.InboxItem
import ch.beekeeper.sdk.ui.adapters.BaseViewHolder
import ch.beekeeper.sdk.ui.customviews.AvatarView
import ch.beekeeper.sdk.ui.domains.profiles.models.Avatar
import ch.beekeeper.sdk.ui.utils.DateUtils
import ch.beekeeper.sdk.ui.utils.TimestampFormatType
import ch.beekeeper.sdk.ui.utils.extensions.setText
import ch.beekeeper.sdk.ui.utils.extensions.setVisible
import com.bumptech.glide.RequestManager
import kotterknife.bindView

/** One chat: avatar, title, newest message, time, unread count, and the muted and not-sent marks. */
class InboxItemViewHolder(
    parent: ViewGroup,
    private val glide: RequestManager,
    private val onUserEvent: (InboxAdapter.UserEvent) -> Unit,
) : BaseViewHolder(R.layout.inbox_item, parent) {

    private val avatar by bindView<AvatarView>(R.id.avatar)
    private val title by bindView<TextView>(R.id.title)
    private val message by bindView<TextView>(R.id.message)
    private val time by bindView<TextView>(R.id.time)
    private val unreadCount by bindView<TextView>(R.id.unread_count)
    private val mutedIcon by bindView<View>(R.id.muted_icon)
    private val failedMessage by bindView<View>(R.id.failed_message)

    fun bind(item: InboxItem) {
        // The activated state is how the row shows that it is selected.
        itemView.isActivated = item.isSelected
        itemView.setOnClickListener { onUserEvent(InboxAdapter.UserEvent.ItemClicked(item.chatId)) }
        // Returning true consumes the long press, so no click event follows it.
        itemView.setOnLongClickListener {
            onUserEvent(InboxAdapter.UserEvent.ItemLongPressed(item.chatId))
            true
        }
        // A suspended profile shows the avatar grayed out.
        avatar.setAvatar(Avatar.Custom(item.avatarUrl, grayedOut = item.hasSuspendedProfile), glide)
        title.setText(item.title)
        // A null or empty preview hides the message line.
        message.setText(item.message, hideIfEmpty = true)
        time.text = DateUtils.getFormattedTimestamp(context, item.updated, TimestampFormatType.SHORT_ALWAYS_SHOW_TIME)
        // The badge shows only for a count above zero; the text is set anyway, so a count of 0
        // sets "0" on a hidden badge.
        unreadCount.setVisible(item.isUnread)
        unreadCount.text = item.unreadMessageCount.toString()
        mutedIcon.setVisible(item.isMuted)
        failedMessage.setVisible(item.hasFailedMessage)
    }
}
