/*
 * Lists a message's receivers in a RecyclerView. Each row is a MessageReceiptViewHolder bound to
 * one MessageReceiptItem. Every row reports taps through one shared subject, which callers observe
 * as receiptClicks.
 */
package ch.beekeeper.features.chat.ui.messageinfo.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ch.beekeeper.features.chat.ui.messageinfo.models.MessageReceiptItem
import ch.beekeeper.sdk.ui.adapters.DiffAdapter
import com.bumptech.glide.RequestManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** The receivers of a message; a tap on one reports their user id. */
class MessageReceiptAdapter(private val glide: RequestManager) : DiffAdapter<MessageReceiptItem>() {

    /**
     * Shared by all rows. A PublishSubject delivers only taps made after a subscriber joins, so
     * taps made earlier are lost.
     */
    private val clicks = PublishSubject.create<String>()

    val receiptClicks: Observable<String>
        get() = clicks

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        MessageReceiptViewHolder(parent, glide) { userId -> clicks.onNext(userId) }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MessageReceiptViewHolder).bind(getItem(position) ?: return)
    }

    override fun areItemsTheSame(oldItem: MessageReceiptItem, newItem: MessageReceiptItem): Boolean =
        oldItem.userId == newItem.userId
}
