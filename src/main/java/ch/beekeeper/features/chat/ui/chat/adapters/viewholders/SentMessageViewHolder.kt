/*
 * Binds a message the current user sent into its bubble layout. The shared base class fills the
 * bubble first, and then the message's receipt state is passed to the bubble view. Sent bubbles
 * use a different default color from received ones.
 */
package ch.beekeeper.features.chat.ui.chat.adapters.viewholders

import android.view.ViewGroup
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.ui.chat.adapters.ChatMessageAdapter.UserEvent
import ch.beekeeper.features.chat.ui.chat.models.MessageListItem
import ch.beekeeper.features.chat.ui.chat.views.SentMessageBubbleView
import ch.beekeeper.sdk.ui.config.BeekeeperColors
import ch.beekeeper.sdk.ui.utils.extensions.color
import com.bumptech.glide.RequestManager
import kotterknife.bindView

internal class SentMessageViewHolder(
    parent: ViewGroup,
    eventListener: (UserEvent) -> Unit,
    glide: RequestManager,
    colors: BeekeeperColors,
) : MessageBubbleViewHolder<MessageListItem.RegularMessage.SentMessage>(
    R.layout.sent_message_view,
    parent,
    eventListener,
    glide,
    colors,
) {
    private val messageBubble: SentMessageBubbleView by bindView(R.id.message_bubble_view)

    override fun updateViews(message: MessageListItem.RegularMessage.SentMessage) {
        super.updateViews(message)
        // This runs on every rebind, so a recycled holder never keeps the previous message's
        // receipt.
        messageBubble.setMessageReceiptState(message.messageReceiptState)
    }

    override fun getDefaultBubbleColor(): Int =
        context.color(R.color.background_low_emphasis)
}
