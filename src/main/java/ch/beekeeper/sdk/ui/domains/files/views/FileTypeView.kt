/*
 * Shows a file's kind as a small badge: setType picks a short label and a tint for one
 * FileAttachmentType, and colorOf maps the same kind to a colour resource. The init block centres
 * the text and applies OTHER, so a new view has a label and a colour before any caller sets a
 * kind.
 */
package ch.beekeeper.sdk.ui.domains.files.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.domains.files.models.FileAttachmentType

/** A badge telling a file's kind: a short label on a shape in the kind's colour. */
class FileTypeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        // Gives a view built from XML the FILE label and the other colour until setType is called
        // with a real kind.
        setType(FileAttachmentType.OTHER)
    }

    fun setType(type: FileAttachmentType) {
        text = when (type) {
            FileAttachmentType.PDF -> "PDF"
            FileAttachmentType.IMAGE -> "IMG"
            FileAttachmentType.VIDEO -> "VID"
            FileAttachmentType.AUDIO -> "AUD"
            FileAttachmentType.TEXT -> "TXT"
            FileAttachmentType.ARCHIVE -> "ZIP"
            FileAttachmentType.OTHER -> "FILE"
        }
        // The background drawable is reloaded on each call, and the tint below is applied to it.
        setBackgroundResource(R.drawable.file_type_background)
        // mutate() gives this view its own drawable state, so tinting one badge does not recolour
        // other views that load the same drawable resource.
        background.mutate().setTint(ContextCompat.getColor(context, colorOf(type)))
    }

    /**
     * Returns a colour resource id; ContextCompat.getColor turns it into the colour value used for
     * the tint.
     */
    private fun colorOf(type: FileAttachmentType): Int = when (type) {
        FileAttachmentType.PDF -> R.color.file_type_pdf
        FileAttachmentType.IMAGE -> R.color.file_type_image
        FileAttachmentType.VIDEO -> R.color.file_type_video
        FileAttachmentType.AUDIO -> R.color.file_type_audio
        FileAttachmentType.TEXT -> R.color.file_type_text
        FileAttachmentType.ARCHIVE -> R.color.file_type_archive
        FileAttachmentType.OTHER -> R.color.file_type_other
    }
}
