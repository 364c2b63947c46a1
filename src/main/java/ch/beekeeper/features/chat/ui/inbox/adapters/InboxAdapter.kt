/*
 * Binds InboxItem rows through HeaderFooterAdapter and routes every row's tap and long press into
 * one PublishSubject, exposed read-only as userEvents. Each view holder gets the subject's onNext
 * as its callback, so all rows feed the same stream. Being a PublishSubject, it gives subscribers
 * only events that happen after they subscribe.
 */
package ch.beekeeper.features.chat.ui.inbox.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ch.beekeeper.features.chat.ui.inbox.models.InboxItem
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.adapters.HeaderFooterAdapter
import com.bumptech.glide.RequestManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** The rows of the inbox, the archive or the chat picker; taps and long presses go to [userEvents]. */
class InboxAdapter(private val glide: RequestManager) : HeaderFooterAdapter<InboxItem>() {

    /**
     * Events carry only the chat id, not the row, so handlers work from the id.
     */
    sealed class UserEvent {
        data class ItemClicked(val chatId: ChatId) : UserEvent()
        data class ItemLongPressed(val chatId: ChatId) : UserEvent()
    }

    private val userEventsSubject = PublishSubject.create<UserEvent>()

    val userEvents: Observable<UserEvent> = userEventsSubject

    /**
     * Every row uses the same holder type, whatever viewType is.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        InboxItemViewHolder(parent, glide, userEventsSubject::onNext)

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // When getItem gives null for a position, the holder keeps whatever it showed before.
        getItem(position)?.let { (holder as InboxItemViewHolder).bind(it) }
    }

    // A row stays the same row while its chat does, so changes animate in place.
    override fun areItemsTheSame(oldItem: InboxItem, newItem: InboxItem): Boolean = oldItem.chatId == newItem.chatId
}
