/*
 * The parts from which the photo confirmation screen state is assembled. Each data class carries
 * the value of a single slot, so one change, such as a new send button state or a new large
 * preview, can be pushed without touching the rest. The large preview's fields match
 * UpdateActivePreviewUseCase.OutputParams one for one: uri, loading flag and photo error.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.photos.viewstate

import android.net.Uri
import ch.beekeeper.features.chat.ui.chat.models.MessageBarState
import ch.beekeeper.features.chat.ui.chat.models.SendButtonState
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.models.PhotoPreviewData
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.usecases.UpdateActivePreviewUseCase
import ch.beekeeper.sdk.ui.utils.localization.Localizable

/** One part of the photo confirmation screen; each replaces its own slot. */
sealed interface PartialSendPhotoConfirmationViewState {

    data class Toolbar(val title: Localizable?) : PartialSendPhotoConfirmationViewState

    data class SendButton(val data: SendButtonState) : PartialSendPhotoConfirmationViewState

    data class RemovePhotoButton(val data: Boolean) : PartialSendPhotoConfirmationViewState

    data class PhotoListErrorState(val error: Localizable?) : PartialSendPhotoConfirmationViewState

    /** The large preview: the selected photo, while it loads, or why it cannot be sent. */
    data class ActivePreview(
        val uri: Uri?,
        val isLoading: Boolean,
        val error: UpdateActivePreviewUseCase.PhotoError?,
    ) : PartialSendPhotoConfirmationViewState

    /** The thumbnails, shown when [visible]. */
    data class PhotoPreviews(val visible: Boolean, val data: List<PhotoPreviewData>) : PartialSendPhotoConfirmationViewState

    data class MessageErrorState(val error: Localizable?) : PartialSendPhotoConfirmationViewState

    data class MessageBarViewState(val data: MessageBarState) : PartialSendPhotoConfirmationViewState
}
