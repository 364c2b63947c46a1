package ch.beekeeper.features.chat.ui.sendconfirmation.files.adapters

import android.net.Uri
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ch.beekeeper.features.chat.ui.sendconfirmation.files.models.FilePreviewData
import ch.beekeeper.features.chat.ui.sendconfirmation.files.views.FilePreviewViewHolder
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** The files about to be sent, one row each, with a button to remove a file. */
class FilePreviewAdapter : RecyclerView.Adapter<FilePreviewViewHolder>() {

    sealed class UserEvent {
        data class DeleteButtonClicked(val uri: Uri) : UserEvent()
    }

    private val userEventSubject = PublishSubject.create<UserEvent>()
    private var items: List<FilePreviewData> = emptyList()

    val userEvents: Observable<UserEvent>
        get() = userEventSubject

    fun setItems(newItems: List<FilePreviewData>) {
        val oldItems = items
        items = newItems
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                oldItems[oldPosition].uri == newItems[newPosition].uri
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                oldItems[oldPosition] == newItems[newPosition]
        }).dispatchUpdatesTo(this)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FilePreviewViewHolder(parent, userEventSubject::onNext)

    override fun onBindViewHolder(holder: FilePreviewViewHolder, position: Int) {
        holder.updateViews(items[position])
    }
}
