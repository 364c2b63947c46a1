/*
 * Plugs the received-message layout, background and low-emphasis border into the shared
 * MessageBubbleView base. Adds a sender-name label; callers set its text and its visibility
 * separately.
 */
package ch.beekeeper.features.chat.ui.chat.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import ch.beekeeper.features.chat.R
import ch.beekeeper.sdk.ui.utils.extensions.color
import kotterknife.bindView

/** Another member's message bubble, with the sender's name over the first of a group. */
class ReceivedMessageBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MessageBubbleView(context, attrs) {

    override val layoutResource: Int get() = R.layout.received_message_bubble_view
    override val bubbleBackgroundResource: Int get() = R.drawable.received_message_bubble
    override val bubbleBorderColor: Int get() = color(R.color.background_low_emphasis)

    /**
     * Found by its id on first use, so the layout that contains it must already be in the view.
     */
    private val sender: TextView by bindView(R.id.message_sender)

    fun setSenderTextVisible(visible: Boolean) {
        sender.visibility = if (visible) VISIBLE else GONE
    }

    fun setSenderText(text: CharSequence?) {
        sender.text = text
    }
}
