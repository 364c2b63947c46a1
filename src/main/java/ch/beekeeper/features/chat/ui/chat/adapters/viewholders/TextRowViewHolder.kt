/*
 * Fills one text view with the localized text of separator, event and typing items.
 */
package ch.beekeeper.features.chat.ui.chat.adapters.viewholders

import android.view.ViewGroup
import android.widget.TextView
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.ui.chat.models.MessageListItem
import kotterknife.bindView

/** A centred line of text: a time separator, a chat event or who is typing. */
internal class TextRowViewHolder(parent: ViewGroup) : MessageViewHolder<MessageListItem>(R.layout.chat_info_row, parent) {

    private val text: TextView by bindView(R.id.row_text)

    /**
     * A typing item without a label, or any other item type, sets the text to null and leaves the
     * row empty.
     */
    override fun updateViews(item: MessageListItem) {
        text.text = when (item) {
            is MessageListItem.TimeSeparator -> item.formattedTime.localize(context)
            is MessageListItem.EventMessage -> item.body.localize(context)
            is MessageListItem.TypingMessage -> item.label?.localize(context)
            else -> null
        }
    }
}
