/*
 * Binds one regular message into a reused bubble row. updateViews resets the bubble and fills in
 * the text, photo, voice recording, file, translation label, time, tip and reply. It also records
 * the message id and voice uri that the handlers read later. The handlers are set once and read
 * these fields when fired, so they always report the message currently bound. The adapter calls
 * updateVoiceRecordingState right after updateViews to show or clear the player state.
 */
package ch.beekeeper.features.chat.ui.chat.adapters.viewholders

import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.ui.chat.adapters.ChatMessageAdapter.UserEvent
import ch.beekeeper.features.chat.ui.chat.models.MessageListItem
import ch.beekeeper.features.chat.ui.chat.models.MessageSpacing
import ch.beekeeper.features.chat.ui.chat.models.MessageVoiceRecordingState
import ch.beekeeper.features.chat.ui.chat.models.RepliedMessage
import ch.beekeeper.features.chat.ui.chat.views.MessageBubbleView
import ch.beekeeper.features.chat.ui.chat.views.MessageVoiceRecordingView.VoiceRecordingEvent
import ch.beekeeper.sdk.ui.config.BeekeeperColors
import ch.beekeeper.sdk.ui.customviews.ClickableLinkSpan
import com.bumptech.glide.RequestManager
import kotterknife.bindView

/**
 * A message in a bubble: text, photo, voice recording or file, the reply it answers, its time and
 * tip. Taps, long presses, links and attachments go to [eventListener] with the bound message's id.
 */
internal abstract class MessageBubbleViewHolder<T : MessageListItem.RegularMessage>(
    @LayoutRes layoutResource: Int,
    parent: ViewGroup,
    private val eventListener: (UserEvent) -> Unit,
    protected val glide: RequestManager,
    protected val colors: BeekeeperColors,
) : MessageViewHolder<T>(layoutResource, parent) {

    /**
     * Set on every bind. Because it is lateinit, a click before the first bind would throw.
     */
    lateinit var messageId: MessageId
        private set

    private val bubble: MessageBubbleView by bindView(R.id.message_bubble_view)
    private val time: TextView by bindView(R.id.message_time)
    private val tip: TextView by bindView(R.id.message_tip)
    private val reply: TextView by bindView(R.id.message_reply)

    /**
     * The uri of the bound voice recording, or null when the medium is anything else; voice events
     * are dropped while it is null.
     */
    private var voiceUri: Uri? = null

    init {
        bubble.glide = glide
        bubble.setOnClickListener { eventListener(UserEvent.MessageClicked(messageId)) }
        bubble.setOnLongClickListener {
            eventListener(UserEvent.MessageLongPressed(messageId))
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }

    /**
     * The colour each bind starts from; each subclass supplies its own.
     */
    abstract fun getDefaultBubbleColor(): Int

    override fun updateViews(message: T) {
        messageId = message.messageId
        val density = context.resources.displayMetrics.density
        // Spacing is converted from dp to pixels and truncated. DIFFERENT_GROUPS at density 2.0
        // gives 32 px, and SAME_GROUP_SMALL_TIME_GAP at density 1.5 gives 3 px. Only the top and
        // bottom padding change.
        itemView.setPadding(
            itemView.paddingLeft, (message.topSpacing.dp() * density).toInt(),
            itemView.paddingRight, (message.bottomSpacing.dp() * density).toInt(),
        )

        // Clears what the previous message left in this recycled bubble before new content is set.
        bubble.reset()
        bubble.customBubbleColor = getDefaultBubbleColor()
        bubble.textItalic = message.isDeleted || message.isUnsupported
        bubble.setMessageText(withLinkEvents(message.body.localize(context)))

        val medium = message.medium
        // Each setter gets the medium only when it is of that setter's kind, and null otherwise.
        voiceUri = medium?.takeIf { it.isVoiceRecording }?.url?.let(Uri::parse)
        bubble.setPhoto(medium?.takeIf { it.isImage }) { imageWidth ->
            eventListener(UserEvent.MessageImageClicked(messageId, imageWidth))
        }
        bubble.setVoiceRecording(medium?.takeIf { it.isVoiceRecording }) { event -> onVoiceRecordingEvent(event) }
        bubble.setFileAttachment(message.fileAttachment) { eventListener(UserEvent.FileAttachmentClicked(messageId)) }
        bubble.setTranslationLabel(message.translationLabel)

        time.text = message.formattedTime.localize(context)
        time.visibility = if (message.showTime) View.VISIBLE else View.GONE
        tip.text = message.tip.localize(context)
        tip.visibility = if (message.showTip) View.VISIBLE else View.GONE

        val repliedMessage = message.repliedMessage
        // A replied message shows as sender, colon and body. While it loads, a placeholder string
        // shows. With no reply, the text is cleared and the view hidden.
        reply.text = when (repliedMessage) {
            is RepliedMessage.Message -> "${repliedMessage.senderName.localize(context)}: ${repliedMessage.body.localize(context)}"
            RepliedMessage.Loading -> context.getString(R.string.label_reply_loading)
            null -> null
        }
        reply.visibility = if (repliedMessage == null) View.GONE else View.VISIBLE
    }

    /** The player state of the recording when it is the one playing; null shows it at rest. */
    fun updateVoiceRecordingState(state: MessageVoiceRecordingState?) {
        bubble.setVoiceRecordingState(state)
    }

    private fun onVoiceRecordingEvent(event: VoiceRecordingEvent) {
        // No event is sent without a voice uri, so the adapter never receives a Play or Seek event
        // that lacks one.
        val uri = voiceUri ?: return
        eventListener(
            when (event) {
                VoiceRecordingEvent.Play -> UserEvent.VoiceRecordingEvent.Play(messageId, uri)
                VoiceRecordingEvent.SeekStart -> UserEvent.VoiceRecordingEvent.SeekStart(messageId)
                is VoiceRecordingEvent.Seek -> UserEvent.VoiceRecordingEvent.Seek(messageId, uri, event.percentage)
            },
        )
    }

    /** Links in the text are reported as events instead of being opened directly. */
    private fun withLinkEvents(text: CharSequence): CharSequence {
        // Text without spans comes back unchanged.
        if (text !is Spanned) return text
        // The copy keeps the spans, so they are swapped on the copy and the text passed in is left
        // as it was.
        val spannable = SpannableString(text)
        spannable.getSpans(0, spannable.length, ClickableSpan::class.java).forEach { span ->
            val url = (span as? URLSpan)?.url ?: (span as? ClickableLinkSpan)?.url ?: return@forEach
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            val flags = spannable.getSpanFlags(span)
            // Removing the old span means a tap fires only the event, not the old span's own
            // action.
            spannable.removeSpan(span)
            spannable.setSpan(LinkEventSpan(Uri.parse(url)), start, end, flags)
        }
        return spannable
    }

    private inner class LinkEventSpan(private val url: Uri) : ClickableSpan() {
        override fun onClick(widget: View) {
            eventListener(UserEvent.MessageLinkClicked(url))
        }
    }

    /**
     * Gaps grow with separation: 2 dp between close messages of one group, 8 dp after a longer
     * pause and 16 dp between groups.
     */
    private fun MessageSpacing.dp(): Int = when (this) {
        MessageSpacing.SAME_GROUP_SMALL_TIME_GAP -> 2
        MessageSpacing.SAME_GROUP_LARGE_TIME_GAP -> 8
        MessageSpacing.DIFFERENT_GROUPS -> 16
    }
}
