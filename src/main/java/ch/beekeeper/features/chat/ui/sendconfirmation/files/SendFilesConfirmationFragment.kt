/*
 * Shows a confirmation screen where files chosen for a chat can be reviewed, removed, added to and
 * sent with an optional formatted message. Builder packs the chat id and file URIs into the
 * fragment's arguments, and onCreate hands them to the view model. onViewCreated then sets up the
 * views, forwards adapter and message bar user events to the view model, and renders every view
 * state it emits. View model events come back through handleEvent, which can open a file picker.
 * The picker's result returns through onActivityResult into the same onFilesPicked path that
 * images picked in the message bar use.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.files

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatFragmentSubcomponent
import ch.beekeeper.features.chat.ui.chat.views.MessageBarView
import ch.beekeeper.features.chat.ui.sendconfirmation.files.adapters.FilePreviewAdapter
import ch.beekeeper.features.chat.ui.sendconfirmation.files.events.SendFilesConfirmationEvent
import ch.beekeeper.features.chat.ui.sendconfirmation.files.viewmodels.SendFilesConfirmationViewModel
import ch.beekeeper.features.chat.ui.sendconfirmation.files.viewstate.SendFilesConfirmationViewState
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.adapters.layoutmanagers.NPALinearLayoutManager
import ch.beekeeper.sdk.ui.customviews.ErrorBarView
import ch.beekeeper.sdk.ui.fragments.BaseFragment
import ch.beekeeper.sdk.ui.fragments.FragmentBuilder
import ch.beekeeper.sdk.ui.utils.extensions.bindArgument
import ch.beekeeper.sdk.ui.utils.extensions.observe
import ch.beekeeper.sdk.ui.utils.extensions.startActivity
import ch.beekeeper.sdk.ui.utils.html.HtmlTag
import ch.beekeeper.sdk.ui.utils.intent.FilePickerIntent
import kotterknife.bindView

class SendFilesConfirmationFragment : BaseFragment() {

    override val layoutResource = R.layout.send_files_confirmation_fragment

    override fun inject() = requireContext().provideChatFragmentSubcomponent().inject(this)

    private val viewModel by bindInjectableViewModel<SendFilesConfirmationViewModel>()

    private lateinit var layoutManager: NPALinearLayoutManager
    private lateinit var adapter: FilePreviewAdapter

    /**
     * Parsed lazily from the string argument, so parsing happens on first use in onCreate, after
     * Builder has set the arguments.
     */
    private val chatId by lazy { ChatId.fromString(chatIdString) }

    private val chatIdString by bindArgument<String>(ARG_CHAT_ID)
    /**
     * Read as an ArrayList because Builder writes it with putParcelableArrayList under the same
     * key.
     */
    private val fileUrls by bindArgument<ArrayList<Uri>>(ARG_FILE_URLS)

    private val fileList by bindView<RecyclerView>(R.id.files_list)
    private val messageBar by bindView<MessageBarView>(R.id.message_bar)
    private val fileListErrorView by bindView<ErrorBarView>(R.id.file_list_error_view)
    private val messageErrorView by bindView<ErrorBarView>(R.id.message_error_view)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs when the fragment is created, not each time its view is rebuilt, so the view model
        // gets the starting chat and files once per fragment creation.
        viewModel.initialize(chatId, fileUrls)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters: initViews assigns the lateinit adapter and layoutManager, which the next
        // two calls use; calling them first would throw.
        initViews()
        bindUserInputListeners()
        subscribeObservers()
    }

    private fun initViews() {
        layoutManager = NPALinearLayoutManager(requireContext())
        adapter = FilePreviewAdapter()

        fileList.adapter = adapter
        fileList.layoutManager = layoutManager

        // Lays the previews out from the bottom, so a short list sits next to the message bar.
        layoutManager.stackFromEnd = true

        messageBar.removeLengthFilter()
        messageBar.setRtfTags(setOf(HtmlTag.Bold, HtmlTag.Italic, HtmlTag.Underline, HtmlTag.Strikethrough, HtmlTag.EMPTY_HYPERLINK))
        messageBar.preventClosingRtfComposer()

        viewDestroyer.own(messageBar)
    }

    private fun bindUserInputListeners() {
        // Subscriptions are tied to viewLifecycleOwner, so they follow the view's lifetime rather
        // than the fragment's.
        adapter.userEvents.observe(viewLifecycleOwner) {
            when (it) {
                is FilePreviewAdapter.UserEvent.DeleteButtonClicked -> viewModel.onFileDeleteButtonClicked(it.uri)
            }
        }
        messageBar.userEvents.observe(viewLifecycleOwner) {
            // A single ImagePicked uri is wrapped in a list so it can reuse onFilesPicked. Closing
            // a hyperlink and starting to compose both discard any link edit. Other events are
            // ignored.
            when (it) {
                is MessageBarView.UserEvent.SendButtonClicked -> viewModel.onSendButtonClicked()
                is MessageBarView.UserEvent.MessageTextChanged -> viewModel.onMessageTextChanged(it.text)
                is MessageBarView.UserEvent.SelectAttachmentButtonClicked -> viewModel.onSelectAttachmentButtonClicked()
                is MessageBarView.UserEvent.ImagePicked -> viewModel.onFilesPicked(listOf(it.uri))
                is MessageBarView.UserEvent.AddHyperlink -> viewModel.onAddHyperlink(it.link, it.range)
                is MessageBarView.UserEvent.PreviewHyperlink -> viewModel.onPreviewLink(it.link, it.range)
                is MessageBarView.UserEvent.CloseHyperlink -> viewModel.discardLinkEdit()
                is MessageBarView.UserEvent.StartComposingMessage -> viewModel.discardLinkEdit()
                else -> Unit
            }
        }
    }

    private fun subscribeObservers() {
        viewModel
            .viewState
            .observe(viewLifecycleOwner) { viewState: SendFilesConfirmationViewState ->
                setTitle(viewState.toolbar.title)
                // Every emission resets each widget from the state, so what is shown always
                // matches the latest state alone.
                adapter.setItems(viewState.filePreviews.data)
                fileListErrorView.setError(viewState.fileListErrorLabel.error)
                messageErrorView.setError(viewState.messageErrorLabel.error)
                messageBar.setSendButtonState(viewState.sendButtonState)
                messageBar.setMessageBarState(viewState.messageBarViewState.data)
            }

        viewModel.events.observe(viewLifecycleOwner, this::handleEvent)
    }

    private fun openFilePicker() {
        // Camera is excluded and storage included, with multiple selection allowed. The result
        // arrives in onActivityResult under REQUEST_FILE_PICKER.
        FilePickerIntent.Builder(requireContext())
            .title(R.string.title_select_file)
            .includeCamera(false)
            .includeStorage(true)
            .files()
            .multiple(true)
            .build()
            .startActivity(this, REQUEST_FILE_PICKER)
    }

    override fun handleEvent(event: BaseActivityEvent) {
        when (event) {
            is SendFilesConfirmationEvent.OpenFilePicker -> openFilePicker()

            else -> super.handleEvent(event)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Cancelled picks and other request codes are ignored. A null intent is passed to the
        // parser unchanged.
        if (requestCode == REQUEST_FILE_PICKER && resultCode == Activity.RESULT_OK) {
            viewModel.onFilesPicked(FilePickerIntent.Parser().getFiles(requireContext(), intent))
        }
    }

    class Builder(
        chatId: ChatId,
        fileUrls: List<Uri>
    ) : FragmentBuilder<SendFilesConfirmationFragment> {

        private val arguments = Bundle().apply {
            putString(ARG_CHAT_ID, chatId.toString())

            // Copied into an ArrayList because putParcelableArrayList accepts only that type.
            putParcelableArrayList(ARG_FILE_URLS, ArrayList(fileUrls))
        }

        override fun build() = SendFilesConfirmationFragment().apply {
            arguments = this@Builder.arguments
        }
    }

    companion object {
        private const val ARG_CHAT_ID = "chat_id"
        private const val ARG_FILE_URLS = "file_urls"

        /**
         * Matches the picker result in onActivityResult to the request made in openFilePicker.
         */
        private const val REQUEST_FILE_PICKER = 1
    }
}
