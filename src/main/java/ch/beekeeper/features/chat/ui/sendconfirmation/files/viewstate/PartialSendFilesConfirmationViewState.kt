/*
 * SendFilesConfirmationViewState holds exactly one instance of each variant, so each part of the
 * send-files confirmation screen can be replaced on its own. The two error label variants use null
 * to mean that there is no error.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.files.viewstate

import ch.beekeeper.features.chat.ui.chat.models.MessageBarState
import ch.beekeeper.features.chat.ui.chat.models.SendButtonState
import ch.beekeeper.features.chat.ui.sendconfirmation.files.models.FilePreviewData
import ch.beekeeper.sdk.ui.utils.localization.Localizable

sealed interface PartialSendFilesConfirmationViewState {

    data class Toolbar(val title: Localizable?) : PartialSendFilesConfirmationViewState

    data class SendButton(val data: SendButtonState) : PartialSendFilesConfirmationViewState

    data class FilePreviews(val data: List<FilePreviewData>) : PartialSendFilesConfirmationViewState

    data class FileListErrorLabel(val error: Localizable?) : PartialSendFilesConfirmationViewState

    data class MessageErrorLabel(val error: Localizable?) : PartialSendFilesConfirmationViewState

    data class MessageBarViewState(val data: MessageBarState) : PartialSendFilesConfirmationViewState

}
