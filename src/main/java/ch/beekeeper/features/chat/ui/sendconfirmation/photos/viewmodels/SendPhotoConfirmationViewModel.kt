/*
 * Runs a screen where the user reviews photos and writes an optional rich-text message before
 * sending them to a chat. Each user action becomes a partial view state, which
 * updatePartialViewState hands to SendPhotoConfirmationViewStateReducer to merge. Any change to
 * the photo list goes through UpdatePhotosListUseCase. Its result refreshes the thumbnails, the
 * send button and the error label, and also decides the selected photo, which in turn starts
 * UpdateActivePreviewUseCase for the large preview. initialize loads the toolbar title and the
 * first list, and sending finishes the activity with the upload ids and the message.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.photos.viewmodels

import android.app.Application
import android.net.Uri
import android.text.Spanned
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.ui.chat.models.HyperlinkState
import ch.beekeeper.features.chat.ui.chat.models.MessageBarState.FullWithFormatting
import ch.beekeeper.features.chat.ui.chat.models.SendButtonState
import ch.beekeeper.features.chat.ui.chat.models.SendButtonState.SEND_DISABLED
import ch.beekeeper.features.chat.ui.chat.usecases.ChatMetaLookupUseCase
import ch.beekeeper.features.chat.ui.chat.validator.MessageLengthValidator
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.SendPhotoConfirmationActivity
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.events.SendPhotoConfirmationEvent
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.models.PhotoPreviewData
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.usecases.UpdateActivePreviewUseCase
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.usecases.UpdatePhotosListUseCase
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.viewstate.PartialSendPhotoConfirmationViewState
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.viewstate.PartialSendPhotoConfirmationViewState.ActivePreview
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.viewstate.PartialSendPhotoConfirmationViewState.MessageBarViewState
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.viewstate.PartialSendPhotoConfirmationViewState.MessageErrorState
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.viewstate.PartialSendPhotoConfirmationViewState.PhotoListErrorState
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.viewstate.PartialSendPhotoConfirmationViewState.PhotoPreviews
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.viewstate.PartialSendPhotoConfirmationViewState.RemovePhotoButton
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.viewstate.PartialSendPhotoConfirmationViewState.SendButton
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.viewstate.PartialSendPhotoConfirmationViewState.Toolbar
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.viewstate.SendPhotoConfirmationViewState
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.viewstate.SendPhotoConfirmationViewStateReducer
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

internal class SendPhotoConfirmationViewModel @Inject constructor(
    application: Application,
    private val updatePhotosListUseCase: UpdatePhotosListUseCase,
    private val updateActivePreviewUseCase: UpdateActivePreviewUseCase,
    private val messageLengthValidator: MessageLengthValidator,
    private val chatMetaLookupUseCase: ChatMetaLookupUseCase,
) : BaseActivityViewModel<SendPhotoConfirmationViewState, PartialSendPhotoConfirmationViewState>(application) {

    /**
     * Uri of the photo in the large preview. Each list result resets it to the entry flagged
     * isSelected, and it is passed to the list use case as the current selection.
     */
    private var selectedPhotoUri: Uri? = null
    private var messageText: Spanned = "".asRichText()
        set(value) {
            // The validator runs only when the text really changes, so setting an equal value
            // again does nothing.
            if (field != value) {
                field = value
                // The validator returns a Localizable error or null, and the assignment goes
                // through the error setter below.
                messageLengthError = messageLengthValidator.validateWithMessage(value.toString())
            }
        }
    private var messageLengthError: Localizable? = null
        set(value) {
            // The equality check means MessageErrorState is emitted only when the error appears,
            // disappears or changes, not on every keystroke.
            if (field != value) {
                field = value
                updatePartialViewState(MessageErrorState(value))
            }
        }
    /**
     * Handles to the latest in-flight requests. Each new request destroys the previous one, so an
     * older, slower result cannot overwrite a newer list or preview.
     */
    private var updatePhotoListDestroyable: Destroyable? = null
    private var updateActivePreviewDestroyable: Destroyable? = null

    override fun getViewStateReducer() = SendPhotoConfirmationViewStateReducer

    /**
     * Until initialize's results arrive, the screen has no title, a disabled send button, no
     * selection, an active preview marked as loading, and a hidden, empty photo list.
     */
    override fun initNewViewState(): SendPhotoConfirmationViewState {
        return SendPhotoConfirmationViewState(
            Toolbar(null),
            SendButton(SEND_DISABLED),
            RemovePhotoButton(false),
            PhotoListErrorState(null),
            ActivePreview(null, true, null),
            PhotoPreviews(false, emptyList()),
            MessageErrorState(null),
            MessageBarViewState(FullWithFormatting(HyperlinkState.Hidden)),
        )
    }

    /**
     * Both requests start at once, and photoUrls are added to the empty initial list.
     */
    fun initialize(chatId: ChatId, photoUrls: List<Uri>) {
        fetchChatMetaInformation(chatId)
        updatePhotoList(photoUrls)
    }

    fun onAdapterPhotoClicked(uri: Uri) {
        // The selection is updated first, so the list request receives the tapped uri as
        // selectedPhotoUri.
        updateSelectedPhoto(uri)
        updatePhotoList()
    }

    fun onSendButtonClicked() {
        // Only previews that have a fileUploadId are put into the result.
        val resultIntent = SendPhotoConfirmationActivity.ResultIntentBuilder(
            currentViewState.photoPreviews.data.mapNotNull { it.fileUploadId },
            messageText,
        ).build()
        emitEvent(BaseActivityEvent.FinishWithResult(data = resultIntent))
    }

    fun onMessageTextChanged(text: Spanned) {
        messageText = text
    }

    fun onDeleteButtonClicked() {
        // The local copy allows a smart cast of the mutable property. With no selection, delete
        // does nothing.
        val selectedPhotoUri = selectedPhotoUri
        if (selectedPhotoUri != null) {
            updatePhotoList(itemsToRemove = listOf(selectedPhotoUri))
        }
    }

    fun onSelectAttachmentButtonClicked() {
        emitEvent(SendPhotoConfirmationEvent.OpenImageGallery)
    }

    fun onImagesPicked(files: List<Uri>) {
        updatePhotoList(files)
    }

    /**
     * On error the failure is only logged, and the toolbar title stays null.
     */
    private fun fetchChatMetaInformation(chatId: ChatId) {
        chatMetaLookupUseCase(ChatMetaLookupUseCase.Params(chatId))
            .subscribe(
                { meta ->
                    updatePartialViewState(
                        Toolbar(StringResLocalizable(R.string.title_send_attachment_confirmation_screen, meta.title)),
                    )
                },
                { logException(it) },
            )
            .ownedBy(destroyer)
    }

    private fun updatePhotoList(itemsToAdd: List<Uri>? = null, itemsToRemove: List<Uri>? = null) {
        updatePhotoListDestroyable?.destroy()
        // The list currently shown in the view state is the base that additions and removals are
        // applied to.
        updatePhotoListDestroyable = updatePhotosListUseCase(
            UpdatePhotosListUseCase.Params(currentViewState.photoPreviews.data, selectedPhotoUri, itemsToAdd, itemsToRemove),
        )
            .subscribe(
                { updatePhotosPreviews(it.photoListVisible, it.photoList); updateSendButton(it.sendButtonState); updatePhotoListErrorLabel(it.photoListErrorLabel) },
                { logException(it) },
            )
            .ownedBy(destroyer)
    }

    private fun updatePhotosPreviews(visible: Boolean, list: List<PhotoPreviewData>) {
        updatePartialViewState(PhotoPreviews(visible, list))
        // If no entry is flagged isSelected, the selection becomes null.
        updateSelectedPhoto(list.find { it.isSelected }?.uri)
        // An empty list, for example after deleting the last photo, hides the window.
        if (list.isEmpty()) {
            emitEvent(BaseActivityEvent.HideWindow)
        }
    }

    private fun updateSendButton(sendButtonState: SendButtonState) {
        updatePartialViewState(SendButton(sendButtonState))
    }

    private fun updatePhotoListErrorLabel(errorLabel: Localizable?) {
        updatePartialViewState(PhotoListErrorState(errorLabel))
    }

    private fun updateSelectedPhoto(uri: Uri?) {
        // Tapping the photo that is already selected keeps the same uri, so no new preview request
        // starts.
        if (selectedPhotoUri != uri) {
            selectedPhotoUri = uri
            // The upload id is looked up among the previews in the current view state. It is null
            // when the uri is null or not found.
            val fileUploadId = currentViewState.photoPreviews.data.find { it.uri == uri }?.fileUploadId
            updateActivePreviewDestroyable?.destroy()
            updateActivePreviewDestroyable = updateActivePreviewUseCase(UpdateActivePreviewUseCase.Params(uri, fileUploadId))
                .subscribe(
                    { result -> updateActivePreview(result) },
                    { throwable -> logException(throwable) },
                )
                .ownedBy(destroyer)
        }
    }

    private fun updateActivePreview(result: UpdateActivePreviewUseCase.OutputParams) {
        updatePartialViewState(ActivePreview(result.uri, result.isLoading, result.photoError))
    }

    fun onPreviewLink(link: String, range: IntRange) {
        onHyperlinkFormatting(isPreview = true, link = link, range = range)
    }

    fun onAddHyperlink(link: String, range: IntRange) {
        onHyperlinkFormatting(isPreview = false, link = link, range = range)
    }

    private fun onHyperlinkFormatting(isPreview: Boolean, link: String, range: IntRange) {
        // The bar stays FullWithFormatting, and only the hyperlink state varies between Preview
        // and Edit, both carrying the same link and range.
        val hyperlinkState = if (isPreview) HyperlinkState.Preview(link, range) else HyperlinkState.Edit(link, range)
        updatePartialViewState(MessageBarViewState(FullWithFormatting(hyperlinkState)))
    }

    fun discardLinkEdit() {
        // Returns the bar to the hidden hyperlink state it had at start.
        updatePartialViewState(MessageBarViewState(FullWithFormatting(HyperlinkState.Hidden)))
    }
}
