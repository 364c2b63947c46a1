/*
 * Plugs the sent-message layout, background and white border into MessageBubbleView. Adds a
 * receipt label that setMessageReceiptState fills from a receipt state.
 */
package ch.beekeeper.features.chat.ui.chat.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.ui.chat.models.MessageReceiptState
import ch.beekeeper.sdk.ui.utils.extensions.color
import kotterknife.bindView

/** An own message's bubble, with its delivery state under the text. */
class SentMessageBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MessageBubbleView(context, attrs) {

    override val layoutResource: Int get() = R.layout.sent_message_bubble_view
    override val bubbleBackgroundResource: Int get() = R.drawable.sent_message_bubble
    override val bubbleBorderColor: Int get() = color(R.color.background_white)

    private val receiptState: TextView by bindView(R.id.message_receipt_state)

    fun setMessageReceiptState(state: MessageReceiptState?) {
        // Each visible state maps to its own string; INVISIBLE and null both map to no label.
        val label = when (state) {
            MessageReceiptState.READ -> R.string.label_message_receipt_read
            MessageReceiptState.PARTIALLY_READ -> R.string.label_message_receipt_partially_read
            MessageReceiptState.SENT -> R.string.label_message_receipt_sent
            MessageReceiptState.SENDING -> R.string.label_message_receipt_sending
            MessageReceiptState.FAILED -> R.string.label_message_receipt_failed
            MessageReceiptState.INVISIBLE, null -> null
        }
        // The text is cleared as well when there is no label.
        receiptState.text = label?.let { context.getString(it) }
        // Without a label the view is GONE rather than just empty, so it takes no space under the
        // message text.
        receiptState.visibility = if (label == null) GONE else VISIBLE
    }
}
