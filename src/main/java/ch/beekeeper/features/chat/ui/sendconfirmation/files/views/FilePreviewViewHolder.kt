/*
 * Renders one row of the file preview list, showing the file's type icon, name, loading progress
 * and any error. The delete click handler is attached once in init but reads fileUri when it
 * fires, so it always reports the file from the most recent updateViews call. The event goes to
 * the listener passed in by the adapter.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.files.views

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.ui.sendconfirmation.files.adapters.FilePreviewAdapter
import ch.beekeeper.features.chat.ui.sendconfirmation.files.models.FilePreviewData
import ch.beekeeper.sdk.ui.adapters.BaseViewHolder
import ch.beekeeper.sdk.ui.customviews.ThemedSmoothProgressBar
import ch.beekeeper.sdk.ui.domains.files.views.FileTypeView
import ch.beekeeper.sdk.ui.utils.extensions.setText
import ch.beekeeper.sdk.ui.utils.extensions.setThrottledOnClickListener
import ch.beekeeper.sdk.ui.utils.extensions.setVisible
import kotterknife.bindView

class FilePreviewViewHolder(
    parent: ViewGroup,
    eventListener: (FilePreviewAdapter.UserEvent) -> Unit
) : BaseViewHolder(R.layout.file_preview_item, parent) {

    private val progressBar: ThemedSmoothProgressBar by bindView(R.id.progress_bar)
    private val typeView: FileTypeView by bindView(R.id.type_view)
    private val fileNameView: TextView by bindView(R.id.fileview_name)
    private val deleteButton: View by bindView(R.id.delete_button)
    private val errorIcon: View by bindView(R.id.error_icon)
    private val errorDescription: TextView by bindView(R.id.error_description)

    /**
     * This is null until the first updateViews call, and a delete click before then sends no
     * event.
     */
    private var fileUri: Uri? = null

    init {
        deleteButton.setThrottledOnClickListener {
            fileUri?.let { uri ->
                eventListener.invoke(FilePreviewAdapter.UserEvent.DeleteButtonClicked(uri))
            }
        }
    }

    fun updateViews(filePreviewData: FilePreviewData) {
        fileUri = filePreviewData.uri
        typeView.setType(filePreviewData.fileAttachmentType)
        // If the file name is null, the row shows "-" instead of an empty label.
        fileNameView.text = filePreviewData.fileName ?: "-"
        progressBar.setInProgress(filePreviewData.isLoading)
        if (filePreviewData.hasError) {
            errorIcon.setVisible(true)
            // The type view is made INVISIBLE rather than hidden, so it keeps its space in the
            // layout while the error icon is shown.
            typeView.visibility = View.INVISIBLE
            errorDescription.setText(filePreviewData.errorMessage)
            errorDescription.setVisible(true)
        } else {
            // Each view changed in the error branch is set back here, because a recycled holder
            // may still show the error state of the row it last displayed.
            errorIcon.setVisible(false)
            typeView.setVisible(true)
            errorDescription.setVisible(false)
        }
    }

}
