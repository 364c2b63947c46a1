/*
 * Lays out the file row in code, with a square type icon on the left and a column holding the name
 * and detail text on the right. setFileAttachment fills all three from a FileAttachment, and
 * setShowBorder toggles an outline. Either can be called again at any time, and each call
 * overwrites what the previous one set.
 */
package ch.beekeeper.sdk.ui.domains.files.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.format.Formatter
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.domains.files.models.FileAttachment
import ch.beekeeper.sdk.ui.domains.files.models.FileAttachmentStatus

/** An attached file as a row: its kind, its name, and its size or download state. */
class FileAttachmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Pixels per dp, used to size the padding, the icon and the border.
     */
    private val density = resources.displayMetrics.density
    private val typeView = FileTypeView(context)
    private val nameView = TextView(context).apply { maxLines = 2 }
    private val detailView = TextView(context).apply { textSize = 11f }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 8 dp of padding, which is 16 px at a density of 2.
        val padding = (8 * density).toInt()
        setPadding(padding, padding, padding, padding)
        // A 40 dp square, which is 80 by 80 px at a density of 2.
        addView(typeView, LayoutParams((40 * density).toInt(), (40 * density).toInt()))
        addView(
            LinearLayout(context).apply {
                orientation = VERTICAL
                setPadding(padding, 0, 0, 0)
                addView(nameView)
                addView(detailView)
            },
        )
    }

    fun setFileAttachment(fileAttachment: FileAttachment) {
        typeView.setType(fileAttachment.type)
        nameView.text = fileAttachment.fileName
        // The when is exhaustive over the sealed status, so a new status will not compile until it
        // is given a text.
        detailView.text = when (val status = fileAttachment.status) {
            is FileAttachmentStatus.Downloading -> context.getString(R.string.label_file_download_progress, status.progress)
            FileAttachmentStatus.Failed -> context.getString(R.string.label_file_download_failed)
            FileAttachmentStatus.Locked, FileAttachmentStatus.Disabled -> context.getString(R.string.label_file_download_not_allowed)
            // A null size leaves the detail empty.
            FileAttachmentStatus.Initial, FileAttachmentStatus.Downloaded ->
                fileAttachment.fileSize?.let { Formatter.formatShortFileSize(context, it) }
        }
    }

    fun setShowBorder(showBorder: Boolean) {
        background = if (showBorder) {
            // The stroke width rounds down to whole pixels: 3 px at a density of 3.
            GradientDrawable().apply { setStroke((1 * density).toInt(), BORDER_COLOR) }
        } else {
            null
        }
    }

    private companion object {
        /**
         * The hex literal is a Long in Kotlin; toInt keeps its low 32 bits, the ARGB value a color
         * Int needs.
         */
        const val BORDER_COLOR = 0xFFDDDDDD.toInt()
    }
}
