package ch.beekeeper.features.chat.ui.sendconfirmation.files.models

import android.net.Uri
import ch.beekeeper.sdk.ui.domains.files.models.FileAttachmentType
import ch.beekeeper.sdk.ui.utils.localization.Localizable

/**
 * One file on the confirmation screen: its upload runs while [isLoading]; [fileUploadId] names
 * the upload as soon as it is created; [errorMessage] says why it cannot be sent.
 */
data class FilePreviewData(
    val uri: Uri,
    val fileAttachmentType: FileAttachmentType,
    val fileName: String?,
    val isLoading: Boolean,
    val hasError: Boolean,
    val errorMessage: Localizable?,
    val fileUploadId: String?,
)
