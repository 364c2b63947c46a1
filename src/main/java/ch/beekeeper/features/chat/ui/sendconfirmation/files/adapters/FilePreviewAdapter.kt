/*
 * Shows the files about to be sent in a RecyclerView, one FilePreviewViewHolder per
 * FilePreviewData. It passes each row's delete taps out as UserEvent values through the userEvents
 * stream.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.files.adapters

import android.net.Uri
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ch.beekeeper.features.chat.ui.sendconfirmation.files.models.FilePreviewData
import ch.beekeeper.features.chat.ui.sendconfirmation.files.views.FilePreviewViewHolder
import ch.beekeeper.sdk.ui.adapters.DiffAdapter
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** The files about to be sent, one row each, with a button to remove a file. */
class FilePreviewAdapter : DiffAdapter<FilePreviewData>() {

    sealed class UserEvent {
        data class DeleteButtonClicked(val uri: Uri) : UserEvent()
    }

    private val userEventSubject = PublishSubject.create<UserEvent>()

    val userEvents: Observable<UserEvent>
        get() = userEventSubject

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        FilePreviewViewHolder(parent, userEventSubject::onNext)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position)?.let { (holder as FilePreviewViewHolder).updateViews(it) }
    }

    /**
     * Rows are matched by uri, so a file whose upload state changes updates its row in place.
     */
    override fun areItemsTheSame(oldItem: FilePreviewData, newItem: FilePreviewData) = oldItem.uri == newItem.uri
}
