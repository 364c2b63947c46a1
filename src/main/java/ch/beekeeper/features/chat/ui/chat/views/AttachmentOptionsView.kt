/*
 * Builds a vertical list of tappable text rows, one per attachment kind, and turns each tap into
 * an event that subscribers of userEvents receive. setAttachmentOptions replaces the rows only
 * when the list differs from the last one shown. Each row's click listener pushes
 * AttachmentTypePicked for its own kind into the shared subject.
 */
package ch.beekeeper.features.chat.ui.chat.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.ui.chat.models.AttachmentType
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** The bottom sheet listing where an attachment can come from; a tap reports the picked kind. */
class AttachmentOptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    sealed class UserEvent {
        data class AttachmentTypePicked(val attachmentType: AttachmentType) : UserEvent()
    }

    /**
     * A PublishSubject delivers only what is emitted after subscription, so taps made before
     * anyone subscribes to userEvents are lost.
     */
    private val userEventsSubject = PublishSubject.create<UserEvent>()
    val userEvents: Observable<UserEvent> = userEventsSubject

    /**
     * The last list rendered, compared by equality: passing [Camera, File] twice builds the rows
     * once, but [File, Camera] rebuilds them.
     */
    private var options: List<AttachmentType> = emptyList()

    init {
        orientation = VERTICAL
        setBackgroundColor(BACKGROUND_COLOR)
    }

    fun setAttachmentOptions(options: List<AttachmentType>) {
        if (options == this.options) return
        this.options = options
        removeAllViews()
        // Converts dp to pixels for the current screen; at density 2.0, 16 dp gives 32 px on every
        // side.
        val padding = (PADDING_DP * resources.displayMetrics.density).toInt()
        options.forEach { option ->
            addView(TextView(context).apply {
                setText(option.label())
                setPadding(padding, padding, padding, padding)
                setOnClickListener { userEventsSubject.onNext(UserEvent.AttachmentTypePicked(option)) }
            })
        }
    }

    /**
     * Used as an expression with no else branch, this when must cover every AttachmentType, so a
     * new kind without a label fails to compile.
     */
    private fun AttachmentType.label() = when (this) {
        AttachmentType.Camera -> R.string.label_attachment_camera
        AttachmentType.ImageGallery -> R.string.label_attachment_image_gallery
        AttachmentType.File -> R.string.label_attachment_file
        AttachmentType.Format -> R.string.label_attachment_format
    }

    private companion object {
        const val PADDING_DP = 16
        const val BACKGROUND_COLOR = 0xFFFFFFFF.toInt()
    }
}
