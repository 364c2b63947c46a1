package ch.beekeeper.features.chat.ui.sendconfirmation.photos.models

import android.net.Uri

/**
 * One photo on the confirmation screen: [isSelected] when it is the large preview; [fileUploadId]
 * names its upload once created; [hasError] when it cannot be sent.
 */
data class PhotoPreviewData(
    val uri: Uri,
    val isSelected: Boolean,
    val fileUploadId: String?,
    val isLoading: Boolean = false,
    val hasError: Boolean = false,
)
