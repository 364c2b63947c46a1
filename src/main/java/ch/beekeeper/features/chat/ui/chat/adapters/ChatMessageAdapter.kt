/*
 * Shows a chat's list items as rows and turns interactions with them into UserEvent values. The
 * sent and received holders get userEventsSubject's onNext as their listener, and callers
 * subscribe to userEvents. The row type comes from each item's class and the holder is built per
 * type. Binding passes the item and, for bubbles, the voice player state. Setting state rebinds
 * only the rows of the message that stops playing and the one that starts.
 */
package ch.beekeeper.features.chat.ui.chat.adapters

import android.net.Uri
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.ui.chat.adapters.viewholders.MessageBubbleViewHolder
import ch.beekeeper.features.chat.ui.chat.adapters.viewholders.MessageViewHolder
import ch.beekeeper.features.chat.ui.chat.adapters.viewholders.ReceivedMessageViewHolder
import ch.beekeeper.features.chat.ui.chat.adapters.viewholders.SentMessageViewHolder
import ch.beekeeper.features.chat.ui.chat.adapters.viewholders.TextRowViewHolder
import ch.beekeeper.features.chat.ui.chat.adapters.viewholders.UnreadMarkerViewHolder
import ch.beekeeper.features.chat.ui.chat.models.MessageListItem
import ch.beekeeper.features.chat.ui.chat.viewstate.PartialChatViewState
import ch.beekeeper.sdk.ui.adapters.HeaderFooterAdapter
import ch.beekeeper.sdk.ui.config.BeekeeperColors
import com.bumptech.glide.RequestManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The chat's message list. Rows are told apart by their stable ids; the voice message that plays
 * ([state]) shows its player state, the others show theirs at rest.
 */
internal class ChatMessageAdapter(
    private val colors: BeekeeperColors,
    private val glide: RequestManager,
) : HeaderFooterAdapter<MessageListItem>() {

    /**
     * Everything a row can report. Each event carries the id of its message, except a link click,
     * which carries only the url.
     */
    sealed class UserEvent {
        data class MessageClicked(val messageId: MessageId) : UserEvent()
        data class MessageLongPressed(val messageId: MessageId) : UserEvent()
        data class MessageAvatarClicked(val messageId: MessageId) : UserEvent()
        data class MessageImageClicked(val messageId: MessageId, val imageWidth: Int) : UserEvent()
        data class FileAttachmentClicked(val messageId: MessageId) : UserEvent()
        data class MessageLinkClicked(val url: Uri) : UserEvent()

        sealed class VoiceRecordingEvent : UserEvent() {
            data class Play(val messageId: MessageId, val uri: Uri) : VoiceRecordingEvent()
            data class SeekStart(val messageId: MessageId) : VoiceRecordingEvent()
            data class Seek(val messageId: MessageId, val uri: Uri, val percentage: Int) : VoiceRecordingEvent()
        }
    }

    /**
     * A PublishSubject hands each event only to current subscribers, so events from rows are lost
     * while nobody is subscribed.
     */
    private val userEventsSubject = PublishSubject.create<UserEvent>()
    /**
     * Exposed as Observable so callers can listen but not emit.
     */
    val userEvents: Observable<UserEvent> = userEventsSubject

    var state = PartialChatViewState.VoiceMessagePlaybackState(null, null)
        set(value) {
            // An equal state triggers no rebind. Otherwise the old and new playing ids are
            // collected and nulls are dropped: going from message A to B rebinds both rows, and
            // going from A to none rebinds only A.
            if (field == value) return
            val changed = setOfNotNull(field.messageId, value.messageId)
            field = value
            // Item indexes are shifted by itemOffset to get adapter positions; with an offset of
            // 1, item 3 is position 4.
            items.forEachIndexed { index, item ->
                if ((item as? MessageListItem.WithMessageId)?.messageId in changed) notifyItemChanged(index + itemOffset)
            }
        }

    /**
     * Any item that is not a sent message, a received message or an unread marker gets the text
     * row.
     */
    override fun getItemRowViewType(position: Int): Int = when (getItem(position)) {
        is MessageListItem.RegularMessage.SentMessage -> TYPE_SENT
        is MessageListItem.RegularMessage.ReceivedMessage -> TYPE_RECEIVED
        is MessageListItem.UnreadMarker -> TYPE_UNREAD_MARKER
        else -> TYPE_TEXT_ROW
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_SENT -> SentMessageViewHolder(parent, userEventsSubject::onNext, glide, colors)
        TYPE_RECEIVED -> ReceivedMessageViewHolder(parent, userEventsSubject::onNext, glide, colors)
        TYPE_UNREAD_MARKER -> UnreadMarkerViewHolder(parent)
        else -> TextRowViewHolder(parent)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        (holder as MessageViewHolder<MessageListItem>).updateViews(item)
        // Only the row of the playing message gets the player state. Every other bubble gets null
        // and shows its recording at rest, which also clears state left over from a recycled row.
        if (holder is MessageBubbleViewHolder<*> && item is MessageListItem.RegularMessage) {
            holder.updateVoiceRecordingState(state.data.takeIf { state.messageId == item.messageId })
        }
    }

    /**
     * Two items are the same row when their stable ids agree, even if their content changed.
     */
    override fun areItemsTheSame(oldItem: MessageListItem, newItem: MessageListItem) = oldItem.stableId == newItem.stableId

    private companion object {
        /**
         * Distinct numbers pair getItemRowViewType with onCreateItemViewHolder, and the unchecked
         * cast in binding relies on that pairing.
         */
        const val TYPE_SENT = 1
        const val TYPE_RECEIVED = 2
        const val TYPE_UNREAD_MARKER = 3
        const val TYPE_TEXT_ROW = 4
    }
}
