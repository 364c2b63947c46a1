/*
 * Backs the screen that confirms files, and an optional rich-text message, before they are sent to
 * a chat. initialize puts the chat title in the toolbar and runs the first files through
 * UpdateFilesListUseCase. Each later pick or delete reruns that use case against the current
 * previews, and the newest run cancels any earlier one still pending. Text edits are
 * length-checked into an error label. A send click finishes the activity with the upload ids and
 * the message, but only while the send state is SEND. The hyperlink callbacks change only the link
 * state inside the message bar.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.files.viewmodels

import android.app.Application
import android.net.Uri
import android.text.Spanned

import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.ui.chat.models.HyperlinkState
import ch.beekeeper.features.chat.ui.chat.models.MessageBarState
import ch.beekeeper.features.chat.ui.chat.models.SendButtonState
import ch.beekeeper.features.chat.ui.chat.usecases.ChatMetaLookupUseCase
import ch.beekeeper.features.chat.ui.chat.validator.MessageLengthValidator
import ch.beekeeper.features.chat.ui.sendconfirmation.files.SendFilesConfirmationActivity
import ch.beekeeper.features.chat.ui.sendconfirmation.files.events.SendFilesConfirmationEvent
import ch.beekeeper.features.chat.ui.sendconfirmation.files.usecases.UpdateFilesListUseCase
import ch.beekeeper.features.chat.ui.sendconfirmation.files.viewstate.PartialSendFilesConfirmationViewState
import ch.beekeeper.features.chat.ui.sendconfirmation.files.viewstate.SendFilesConfirmationViewState
import ch.beekeeper.features.chat.ui.sendconfirmation.files.viewstate.SendFilesConfirmationViewStateReducer
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.utils.destroyer.Destroyable
import ch.beekeeper.sdk.core.utils.extensions.logException
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.utils.html.asRichText
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable
import ch.beekeeper.sdk.ui.viewmodels.BaseActivityViewModel

import javax.inject.Inject

internal class SendFilesConfirmationViewModel @Inject constructor(
    application: Application,
    private val updateFilesListUseCase: UpdateFilesListUseCase,
    private val messageLengthValidator: MessageLengthValidator,
    private val chatMetaLookupUseCase: ChatMetaLookupUseCase
) : BaseActivityViewModel<SendFilesConfirmationViewState, PartialSendFilesConfirmationViewState>(application) {

    /**
     * Handle to the latest files-list update, kept so that a newer pick or delete can cancel one
     * still in flight.
     */
    private var updateFileListDestroyable: Destroyable? = null

    /**
     * Starts as empty rich text; setMessageText compares against it by equality, so re-sending
     * identical text skips validation.
     */
    private var messageText: Spanned = "".asRichText()
    private var messageLengthError: Localizable? = null

    override fun getViewStateReducer(): SendFilesConfirmationViewStateReducer = SendFilesConfirmationViewStateReducer

    /**
     * The validator's result becomes the error label. updateMessageLengthError pushes it to the
     * view state only when it differs from the last one, so typing that keeps the same error does
     * not re-render it.
     */
    private fun setMessageText(value: Spanned) {
        if (messageText == value) return
        messageText = value
        updateMessageLengthError(messageLengthValidator.validateWithMessage(value.toString()))
    }

    private fun updateMessageLengthError(value: Localizable?) {
        if (messageLengthError == value) return
        messageLengthError = value
        updatePartialViewState(PartialSendFilesConfirmationViewState.MessageErrorLabel(messageLengthError))
    }

    /**
     * The screen starts with no title until the chat meta arrives, send disabled, no previews, no
     * errors and the hyperlink editor hidden.
     */
    override fun initNewViewState(): SendFilesConfirmationViewState {
        return SendFilesConfirmationViewState(
            PartialSendFilesConfirmationViewState.Toolbar(null),
            PartialSendFilesConfirmationViewState.SendButton(SendButtonState.SEND_DISABLED),
            PartialSendFilesConfirmationViewState.FilePreviews(emptyList()),
            PartialSendFilesConfirmationViewState.FileListErrorLabel(null),
            PartialSendFilesConfirmationViewState.MessageErrorLabel(null),
            PartialSendFilesConfirmationViewState.MessageBarViewState(MessageBarState.FullWithFormatting(HyperlinkState.Hidden))
        )
    }

    fun initialize(chatId: ChatId, filesUrls: List<Uri>) {
        fetchChatMetaInformation(chatId)
        updateFilesList(filesUrls)
    }

    fun onSendButtonClicked() {
        // Clicks are ignored unless the send state is exactly SEND, so a disabled or any other
        // state sends nothing.
        if (currentViewState.sendButtonState != SendButtonState.SEND) return
        // Previews without an upload id are dropped: for three previews where one has a null
        // fileUploadId, two ids are sent.
        val fileIds = currentViewState.filePreviews.data.mapNotNull { it.fileUploadId }
        val resultIntent = SendFilesConfirmationActivity
            .ResultIntentBuilder(fileIds, messageText)
            .build()
        emitEvent(BaseActivityEvent.FinishWithResult(data = resultIntent))
    }

    fun onMessageTextChanged(text: Spanned) {
        setMessageText(text)
    }

    fun onSelectAttachmentButtonClicked() {
        emitEvent(SendFilesConfirmationEvent.OpenFilePicker)
    }

    fun onFilesPicked(files: List<Uri>) {
        updateFilesList(files)
    }

    private fun fetchChatMetaInformation(chatId: ChatId) {
        chatMetaLookupUseCase(ChatMetaLookupUseCase.Params(chatId))
            .subscribe(
                { chatMetaInformation ->
                    updatePartialViewState(
                        PartialSendFilesConfirmationViewState.Toolbar(
                            StringResLocalizable(R.string.title_send_attachment_confirmation_screen, chatMetaInformation.title)
                        )
                    )
                },
                { error ->
                    logException(error)
                }
            )
            .ownedBy(destroyer)
    }

    /**
     * Both lists default to null so each caller passes only additions or only removals, and the
     * current previews are the base list. The previous run is destroyed first so that a slower
     * earlier result cannot overwrite a later one.
     */
    private fun updateFilesList(itemsToAdd: List<Uri>? = null, itemsToRemove: List<Uri>? = null) {
        updateFileListDestroyable?.destroy()
        updateFilesListUseCase(UpdateFilesListUseCase.Params(currentViewState.filePreviews.data, itemsToAdd, itemsToRemove))
            .subscribe(
                { result ->
                    updatePartialViewState(
                        PartialSendFilesConfirmationViewState.FilePreviews(result.fileList),
                        PartialSendFilesConfirmationViewState.SendButton(result.sendButtonState),
                        PartialSendFilesConfirmationViewState.FileListErrorLabel(result.fileListErrorLabel)
                    )
                    // An empty result, such as after deleting the last file, hides the window
                    // instead of showing an empty list.
                    if (result.fileList.isEmpty()) {
                        emitEvent(BaseActivityEvent.HideWindow)
                    }
                },
                { error ->
                    logException(error)
                }
            )
            .ownedBy(destroyer)
            .also { updateFileListDestroyable = it }
    }

    fun onFileDeleteButtonClicked(uri: Uri) {
        updateFilesList(itemsToRemove = listOf(uri))
    }

    fun onPreviewLink(link: String, range: IntRange) {
        onHyperlinkFormatting(isPreview = true, link, range)
    }

    fun onAddHyperlink(link: String, range: IntRange) {
        onHyperlinkFormatting(isPreview = false, link, range)
    }

    /**
     * Preview and Edit carry the same link and range; the bar always stays FullWithFormatting, and
     * only its hyperlink state changes.
     */
    private fun onHyperlinkFormatting(isPreview: Boolean, link: String, range: IntRange) {
        val hyperlinkState = if (isPreview) HyperlinkState.Preview(link, range) else HyperlinkState.Edit(link, range)
        updatePartialViewState(
            PartialSendFilesConfirmationViewState.MessageBarViewState(MessageBarState.FullWithFormatting(hyperlinkState))
        )
    }

    /**
     * Puts the hyperlink state back to Hidden, the same message bar state the screen starts with.
     */
    fun discardLinkEdit() {
        updatePartialViewState(
            PartialSendFilesConfirmationViewState.MessageBarViewState(MessageBarState.FullWithFormatting(HyperlinkState.Hidden))
        )
    }
}
