/*
 * Shows the thumbnails of the photos picked for sending and reports taps back as events. Each view
 * holder keeps the URI of the photo it last bound and loads the thumbnail through the shared Glide
 * RequestManager. Its error icon follows hasError. A tap pushes PhotoClicked with that URI on a
 * subject that callers read through userEvents.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.photos.adapters

import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.models.PhotoPreviewData
import ch.beekeeper.sdk.ui.adapters.BaseViewHolder
import ch.beekeeper.sdk.ui.adapters.DiffAdapter
import ch.beekeeper.sdk.ui.config.BeekeeperColors
import ch.beekeeper.sdk.ui.customviews.GlideImageView
import ch.beekeeper.sdk.ui.utils.extensions.setThrottledOnClickListener
import ch.beekeeper.sdk.ui.utils.extensions.setVisible
import com.bumptech.glide.RequestManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotterknife.bindView

/** The thumbnails of the photos about to be sent; the selected one is framed in the link colour. */
class PhotoPreviewAdapter(
    private val colors: BeekeeperColors,
    private val glide: RequestManager,
) : DiffAdapter<PhotoPreviewData>() {

    sealed class UserEvent {
        data class PhotoClicked(val uri: Uri) : UserEvent()
    }

    /**
     * A PublishSubject only delivers to subscribers present at the moment of a tap; earlier taps
     * are not replayed.
     */
    private val userEventSubject = PublishSubject.create<UserEvent>()

    val userEvents: Observable<UserEvent>
        get() = userEventSubject

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = PhotoPreviewViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // When getItem returns null, the holder is left showing whatever it was last bound to.
        getItem(position)?.let { (holder as PhotoPreviewViewHolder).updateViews(it) }
    }

    /**
     * Rows are matched by URI alone, so a change in selection or error state updates the same row
     * instead of counting as a new one.
     */
    override fun areItemsTheSame(oldItem: PhotoPreviewData, newItem: PhotoPreviewData) = oldItem.uri == newItem.uri

    inner class PhotoPreviewViewHolder(parent: ViewGroup) : BaseViewHolder(R.layout.photo_preview_item, parent) {

        private val thumbnail: GlideImageView by bindView(R.id.photo_thumbnail)
        private val errorIcon: View by bindView(R.id.error_icon)
        /**
         * Null until the first bind, so a tap before then sends nothing.
         */
        private var uri: Uri? = null

        init {
            itemView.setThrottledOnClickListener {
                uri?.let { userEventSubject.onNext(UserEvent.PhotoClicked(it)) }
            }
        }

        fun updateViews(photo: PhotoPreviewData) {
            uri = photo.uri
            thumbnail.loadUri(photo.uri, glide)
            itemView.setBackgroundColor(if (photo.isSelected) colors.link else Color.TRANSPARENT)
            errorIcon.setVisible(photo.hasError)
        }
    }
}
