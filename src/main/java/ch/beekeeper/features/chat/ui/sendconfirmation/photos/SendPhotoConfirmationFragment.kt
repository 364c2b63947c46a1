/*
 * Shows the photos chosen for a chat so the user can review them, write a rich-text caption and
 * send them. The nested Builder stores the chat id and photo Uris as fragment arguments, and
 * onCreate passes them to the view model before any view exists. Once the view is created, clicks
 * and message-bar input are forwarded to view-model calls. Each view state the view model emits
 * then redraws the thumbnail strip, the large preview, both error bars and the message bar. An
 * OpenImageGallery event opens a file picker, and the picked files go back to the view model
 * through onActivityResult.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.photos

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.TransitionManager
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatFragmentSubcomponent
import ch.beekeeper.features.chat.ui.chat.views.MessageBarView
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.adapters.PhotoPreviewAdapter
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.events.SendPhotoConfirmationEvent
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.models.PhotoPreviewData
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.viewmodels.SendPhotoConfirmationViewModel
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.viewstate.PartialSendPhotoConfirmationViewState
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.adapters.layoutmanagers.NPALinearLayoutManager
import ch.beekeeper.sdk.ui.customviews.CircularButton
import ch.beekeeper.sdk.ui.customviews.ErrorBarView
import ch.beekeeper.sdk.ui.customviews.GlideImageView
import ch.beekeeper.sdk.ui.customviews.ThemedButton
import ch.beekeeper.sdk.ui.fragments.BaseFragment
import ch.beekeeper.sdk.ui.fragments.FragmentBuilder
import ch.beekeeper.sdk.ui.utils.SnackbarUtil
import ch.beekeeper.sdk.ui.utils.extensions.bindArgument
import ch.beekeeper.sdk.ui.utils.extensions.observe
import ch.beekeeper.sdk.ui.utils.extensions.setThrottledOnClickListener
import ch.beekeeper.sdk.ui.utils.extensions.setVisible
import ch.beekeeper.sdk.ui.utils.extensions.startActivity
import ch.beekeeper.sdk.ui.utils.html.HtmlTag
import ch.beekeeper.sdk.ui.utils.intent.FilePickerIntent
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import kotterknife.bindView

/**
 * Fragment for confirming sending photo messages
 */
class SendPhotoConfirmationFragment : BaseFragment() {

    companion object {
        private const val ARG_CHAT_ID = "chat_id"
        private const val ARG_PHOTO_URLS = "photo_urls"

        /**
         * Request code sent with the picker intent; onActivityResult uses it to recognise that
         * picker's result.
         */
        private const val REQUEST_IMAGE_PICKER = 1
    }

    /**
     * Read from the Builder's argument bundle on first access, so it is only valid once arguments
     * are set.
     */
    private val chatIdString by bindArgument<String>(ARG_CHAT_ID)

    /**
     * Parsed once, on its first use in onCreate, from the string form the Builder stored with
     * toString.
     */
    private val chatId: ChatId by lazy { ChatId.fromString(chatIdString) }

    /**
     * The Builder copies the list into an ArrayList, which is the type read back here.
     */
    private val photoUrls by bindArgument<ArrayList<Uri>>(ARG_PHOTO_URLS)

    private val rootLayout by bindView<ViewGroup>(R.id.root_layout)

    private val photoPreview by bindView<GlideImageView>(R.id.photo_preview)

    private val previewLoadingView by bindView<View>(R.id.preview_loading)

    private val deleteButton by bindView<CircularButton>(R.id.delete_button)

    private val photoList by bindView<RecyclerView>(R.id.photo_list)

    private val messageBar by bindView<MessageBarView>(R.id.message_bar)

    private val errorContainer by bindView<View>(R.id.error_preview_container)

    private val errorPhotoPreviewWrapper by bindView<ViewGroup>(R.id.error_photo_preview_wrapper)

    private val errorPhotoPreview by bindView<GlideImageView>(R.id.error_photo_preview)

    private val errorPhotoFileName by bindView<TextView>(R.id.error_photo_file_name)

    private val errorTitle by bindView<TextView>(R.id.error_title)

    private val errorDescription by bindView<TextView>(R.id.error_description)

    private val errorRemovePhotoButton by bindView<ThemedButton>(R.id.error_remove_photo_button)

    private val photoListErrorView by bindView<ErrorBarView>(R.id.photo_list_error_view)

    private val messageErrorView by bindView<ErrorBarView>(R.id.message_error_view)

    override val layoutResource: Int = R.layout.send_photo_confirmation_fragment

    private val viewModel: SendPhotoConfirmationViewModel by bindInjectableViewModel()

    private lateinit var layoutManager: NPALinearLayoutManager

    private lateinit var adapter: PhotoPreviewAdapter

    override fun inject() {
        provideChatFragmentSubcomponent(requireContext()).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.initialize(chatId, photoUrls)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The order matters: initViews assigns the lateinit adapter, and the other two calls read
        // it, so running them first would throw UninitializedPropertyAccessException.
        initViews()
        bindUserInputListeners()
        subscribeObservers()
    }

    private fun initViews() {
        // Lays the thumbnails out in a single horizontal row.
        layoutManager = NPALinearLayoutManager(requireContext()).apply {
            orientation = RecyclerView.HORIZONTAL
        }

        photoList.layoutManager = layoutManager
        adapter = PhotoPreviewAdapter(colors, glide)
        photoList.adapter = adapter

        messageBar.apply {
            removeLengthFilter()

            // Gives the message bar the set of formatting tags it accepts for the caption.
            setRtfTags(
                setOf(
                    HtmlTag.Bold,
                    HtmlTag.Italic,
                    HtmlTag.Underline,
                    HtmlTag.Strikethrough,
                    HtmlTag.EMPTY_HYPERLINK
                )
            )
            preventClosingRtfComposer()
            viewDestroyer.own(messageBar)
        }

        photoPreview.apply {
            // With no placeholder and a cross-fade on each reload, switching the active photo
            // fades between images instead of flashing a blank frame.
            hasPlaceholder = false
            crossFadeOnEachReload = true
        }

        errorPhotoPreview.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    private fun bindUserInputListeners() {
        // Only PhotoClicked events are forwarded; any other adapter event is ignored.
        adapter.userEvents.observe(viewLifecycleOwner) { event ->
            if (event is PhotoPreviewAdapter.UserEvent.PhotoClicked) {
                viewModel.onAdapterPhotoClicked(event.uri)
            }
        }

        // Both CloseHyperlink and StartComposingMessage drop the pending link edit; event types
        // not listed fall through to Unit and are ignored.
        messageBar.userEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is MessageBarView.UserEvent.SendButtonClicked -> viewModel.onSendButtonClicked()
                is MessageBarView.UserEvent.MessageTextChanged -> viewModel.onMessageTextChanged(event.text)
                is MessageBarView.UserEvent.SelectAttachmentButtonClicked -> viewModel.onSelectAttachmentButtonClicked()
                is MessageBarView.UserEvent.ImagePicked -> viewModel.onImagesPicked(listOf(event.uri))
                is MessageBarView.UserEvent.AddHyperlink -> viewModel.onAddHyperlink(event.link, event.range)
                is MessageBarView.UserEvent.PreviewHyperlink -> viewModel.onPreviewLink(event.link, event.range)
                is MessageBarView.UserEvent.CloseHyperlink -> viewModel.discardLinkEdit()
                is MessageBarView.UserEvent.StartComposingMessage -> viewModel.discardLinkEdit()
                else -> Unit
            }
        }

        deleteButton.setThrottledOnClickListener {
            viewModel.onDeleteButtonClicked()
        }

        // The remove button in the error panel calls the same view-model method as the delete
        // button, so a failed photo is removed the same way as any other.
        errorRemovePhotoButton.setThrottledOnClickListener {
            viewModel.onDeleteButtonClicked()
        }
    }

    private fun subscribeObservers() {
        // Every emission redraws the whole screen from the state, so views hold nothing that the
        // state does not also hold.
        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            setTitle(viewState.toolbar.title)

            viewState.photoPreviews.apply {
                updatePhotoPreviewList(visible, data)
            }

            adapter.setItems(viewState.photoPreviews.data)

            updateActivePreview(viewState.activePreview)

            updateErrorLabel(photoListErrorView, viewState.photoListErrorState.error)
            updateErrorLabel(messageErrorView, viewState.messageErrorState.error)

            messageBar.setSendButtonState(viewState.sendButtonState)
            messageBar.setMessageBarState(viewState.messageBarViewState.data)
        }

        viewModel.events.observe(viewLifecycleOwner, ::handleEvent)
    }

    /**
     * If error is set, the main preview is cleared and the Uri loads into the error panel, which
     * is shown. If error is null, the Uri loads into the main preview, the error image is cleared,
     * every error text becomes an empty string and the panel is hidden.
     */
    private fun updateActivePreview(activePreview: PartialSendPhotoConfirmationViewState.ActivePreview) {
        with(activePreview) {

            previewLoadingView.setVisible(isLoading)

            val hasError = error != null

            if (hasError) {
                photoPreview.clear(glide)
                errorPhotoPreview.loadUri(uri, glide)
            } else {
                photoPreview.loadUri(uri, glide)
                errorPhotoPreview.clear(glide)
            }

            // This depends only on whether a Uri exists, not on the error; errorContainer decides
            // whether the whole panel shows.
            errorPhotoPreviewWrapper.setVisible(uri != null)
            errorPhotoFileName.text = error?.fileName.orEmpty()
            errorTitle.text = error?.title?.localize(requireContext()) ?: ""
            errorDescription.text = error?.description?.localize(requireContext()) ?: ""
            errorContainer.setVisible(hasError)
        }
    }

    private fun updateErrorLabel(errorView: ErrorBarView, errorLabel: Localizable?) {
        // The slide targets only this error bar, so the other bar and the rest of the layout are
        // not animated.
        val slide = Slide(Gravity.TOP).addTarget(errorView)

        // This must run before setError so the change that follows is captured and animated. It
        // runs on every state emission, even when the error has not changed.
        TransitionManager.beginDelayedTransition(rootLayout, slide)

        errorView.setError(errorLabel)
    }

    private fun updatePhotoPreviewList(visible: Boolean, photoPreviews: List<PhotoPreviewData>) {
        photoList.setVisible(visible)
        adapter.setItems(photoPreviews)
    }

    /**
     * Only storage is offered, not the camera, and several files can be picked at once; the result
     * comes back with REQUEST_IMAGE_PICKER.
     */
    private fun openImagePicker() {
        FilePickerIntent.Builder(requireContext())
            .title(R.string.title_select_picture)
            .includeCamera(false)
            .includeStorage(true)
            .multiple(true)
            .build()
            .startActivity(this, REQUEST_IMAGE_PICKER)
    }

    /**
     * Only OpenImageGallery is handled here; every other event goes to the base fragment.
     */
    override fun handleEvent(event: BaseActivityEvent) {
        when (event) {
            is SendPhotoConfirmationEvent.OpenImageGallery -> openImagePicker()
            else -> super.handleEvent(event)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // A cancelled picker or a result for any other request code leaves the view model
        // untouched.
        if (requestCode == REQUEST_IMAGE_PICKER && resultCode == Activity.RESULT_OK) {
            viewModel.onImagesPicked(FilePickerIntent.Parser().getFiles(requireContext(), intent))
        }
    }

    override fun showSnackbar(message: CharSequence) {
        // Anchoring on photoPreview ties the snackbar to this fragment's view.
        SnackbarUtil.show(photoPreview, message)
    }

    class Builder(chatId: ChatId, photoUrls: List<Uri>) :
        FragmentBuilder<SendPhotoConfirmationFragment> {

        /**
         * The bundle is built once, in the constructor, and every build() call hands this same
         * Bundle instance to its fragment. The chat id travels as a string and is rebuilt with
         * ChatId.fromString.
         */
        private val arguments = Bundle().apply {
            putString(ARG_CHAT_ID, chatId.toString())
            // The list is copied into an ArrayList because putParcelableArrayList needs an
            // ArrayList.
            putParcelableArrayList(ARG_PHOTO_URLS, ArrayList(photoUrls))
        }

        override fun build(): SendPhotoConfirmationFragment {
            return SendPhotoConfirmationFragment().also {
                it.arguments = arguments
            }
        }
    }
}
