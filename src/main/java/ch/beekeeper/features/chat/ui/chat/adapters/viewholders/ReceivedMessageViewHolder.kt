/*
 * Binds a received chat message into its bubble layout and adds the sender's avatar and sender
 * name to what the shared bubble base class draws. updateViews first lets the base class fill the
 * bubble. It then sets the avatar container and the sender label from the message item. Avatar
 * taps are sent to the event listener with the message id.
 */
package ch.beekeeper.features.chat.ui.chat.adapters.viewholders

import android.view.View
import android.view.ViewGroup
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.ui.chat.adapters.ChatMessageAdapter.UserEvent
import ch.beekeeper.features.chat.ui.chat.models.MessageListItem
import ch.beekeeper.features.chat.ui.chat.views.ReceivedMessageBubbleView
import ch.beekeeper.sdk.ui.config.BeekeeperColors
import ch.beekeeper.sdk.ui.customviews.AvatarView
import ch.beekeeper.sdk.ui.domains.profiles.models.Avatar
import ch.beekeeper.sdk.ui.utils.extensions.color
import ch.beekeeper.sdk.ui.utils.extensions.setThrottledOnClickListener
import com.bumptech.glide.RequestManager
import kotterknife.bindView

internal class ReceivedMessageViewHolder(
    parent: ViewGroup,
    eventListener: (UserEvent) -> Unit,
    glide: RequestManager,
    colors: BeekeeperColors,
) : MessageBubbleViewHolder<MessageListItem.RegularMessage.ReceivedMessage>(
    R.layout.received_message_view,
    parent,
    eventListener,
    glide,
    colors,
) {
    private val avatarContainer: View by bindView(R.id.message_avatar_container)
    private val avatar: AvatarView by bindView(R.id.message_avatar)
    private val messageBubble: ReceivedMessageBubbleView by bindView(R.id.message_bubble_view)

    init {
        avatar.setThrottledOnClickListener {
            // messageId is read when the tap happens, not when the holder is built, so a recycled
            // holder reports the message it currently shows.
            eventListener(UserEvent.MessageAvatarClicked(messageId))
        }
    }

    override fun updateViews(message: MessageListItem.RegularMessage.ReceivedMessage) {
        super.updateViews(message)

        if (message.showAvatar) {
            val messageAvatar = message.avatar
            // A deleted avatar passes the disabled drawable, and any other avatar passes null as
            // the resource. A null avatar counts as neither deleted nor suspended.
            avatar.setAvatar(
                avatar = Avatar.create(
                    R.drawable.ic_disabled_avatar.takeIf { messageAvatar?.isDeleted == true },
                    avatarUrl = messageAvatar?.avatarUrl,
                    isSuspended = messageAvatar?.isSuspended ?: false,
                ),
                glide = glide,
            )
            avatarContainer.visibility = View.VISIBLE
        } else {
            // INVISIBLE, unlike GONE, keeps the container's space in the layout, so the bubble
            // stays in the same place whether or not the avatar is shown.
            avatarContainer.visibility = View.INVISIBLE
        }

        // The label is hidden when there is no sender, and setSenderText then receives null.
        messageBubble.setSenderTextVisible(message.sender != null)
        messageBubble.setSenderText(message.sender?.localize(context))
    }

    override fun getDefaultBubbleColor(): Int =
        context.color(R.color.background_white)
}
