/*
 * Runs one chat screen. Builder packs the chat id and optional share data into arguments, and
 * onCreate hands them once to ChatViewModel. onViewCreated then builds a reversed message list, a
 * rich-text message bar and a bottom-sheet attachment menu. It routes every user gesture, scroll
 * change and permission result to the view model. Each viewState emission is drawn onto the views,
 * and one-off ChatEvents trigger scrolling, pickers or permission requests. Results from pickers
 * and confirmation screens come back through onActivityResult and are forwarded to the view model
 * as picked or confirmed files.
 */
package ch.beekeeper.features.chat.ui.chat

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spanned
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatFragmentSubcomponent
import ch.beekeeper.features.chat.extensions.getUrl
import ch.beekeeper.features.chat.ui.chat.adapters.ChatMessageAdapter
import ch.beekeeper.features.chat.ui.chat.events.ChatEvent
import ch.beekeeper.features.chat.ui.chat.models.AttachmentType
import ch.beekeeper.features.chat.ui.chat.utils.ListRangeViewedScrollListener
import ch.beekeeper.features.chat.ui.chat.viewmodels.ChatViewModel
import ch.beekeeper.features.chat.ui.chat.views.AttachmentOptionsView
import ch.beekeeper.features.chat.ui.chat.views.FloatingDateView
import ch.beekeeper.features.chat.ui.chat.views.JumpToBottomButton
import ch.beekeeper.features.chat.ui.chat.views.MessageBarView
import ch.beekeeper.features.chat.ui.chat.views.ProgressBar
import ch.beekeeper.features.chat.ui.chat.views.helpers.JumpToBottomScrollHelper
import ch.beekeeper.features.chat.ui.chat.viewstate.PartialChatViewState
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.adapters.layoutmanagers.OverScrollLayoutManager
import ch.beekeeper.sdk.ui.customviews.ErrorBarView
import ch.beekeeper.sdk.ui.customviews.ThemedSmoothProgressBar
import ch.beekeeper.sdk.ui.domains.profiles.models.Avatar
import ch.beekeeper.sdk.ui.fragments.BaseFragment
import ch.beekeeper.sdk.ui.fragments.FragmentBuilder
import ch.beekeeper.sdk.ui.pushnotifications.PushNotificationDTO
import ch.beekeeper.sdk.ui.pushnotifications.PushNotificationHandler
import ch.beekeeper.sdk.ui.utils.PermissionManager
import ch.beekeeper.sdk.ui.utils.SnackbarUtil
import ch.beekeeper.sdk.ui.utils.extensions.bindArgument
import ch.beekeeper.sdk.ui.utils.extensions.bindEndlessScrolling
import ch.beekeeper.sdk.ui.utils.extensions.bindOptionalArgument
import ch.beekeeper.sdk.ui.utils.extensions.bindScrollListener
import ch.beekeeper.sdk.ui.utils.extensions.bindScrollToEdgeOnLoadingItem
import ch.beekeeper.sdk.ui.utils.extensions.bindScrollToStartOnNewItem
import ch.beekeeper.sdk.ui.utils.extensions.dimen
import ch.beekeeper.sdk.ui.utils.extensions.firstVisiblePosition
import ch.beekeeper.sdk.ui.utils.extensions.lastVisiblePosition
import ch.beekeeper.sdk.ui.utils.extensions.observe
import ch.beekeeper.sdk.ui.utils.extensions.scrollToPositionWhenDataAvailable
import ch.beekeeper.sdk.ui.utils.extensions.scrollToTop
import ch.beekeeper.sdk.ui.utils.extensions.setFooterLoadingIndicator
import ch.beekeeper.sdk.ui.utils.extensions.setHeaderLoadingIndicator
import ch.beekeeper.sdk.ui.utils.extensions.setThrottledOnClickListener
import ch.beekeeper.sdk.ui.utils.extensions.setVisible
import ch.beekeeper.sdk.ui.utils.extensions.startActivity
import ch.beekeeper.sdk.ui.utils.html.HtmlTag
import ch.beekeeper.sdk.ui.utils.intent.FilePickerIntent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import javax.inject.Inject
import kotterknife.bindView

/**
 * Create instances through Builder so that the required chat id argument is in the bundle;
 * onCreate reads it through the lazy chatId chain.
 */
class ChatFragment : BaseFragment() {

    companion object {
        /**
         * Builder writes these keys and the bindArgument and bindOptionalArgument delegates read
         * them, so each key must match on both sides.
         */
        private const val ARG_CHAT_ID = "chat_id"
        private const val ARG_MESSAGE_STANZA_ID = "message_stanza_id"
        private const val ARG_TEXT_TO_SHARE = "text_to_share"
        private const val ARG_FILES_TO_SHARE = "files_to_share"

        /**
         * Multiplied by the bottom-sheet slide offset: half expanded (0.5) gives 22.5, fully
         * expanded (1) gives 45, and closed gives 0.
         */
        private const val ATTACHMENT_BUTTON_MAX_ROTATION = 45f

        /**
         * These codes must differ from each other and from ChatViewModel's confirmation request
         * codes, which onActivityResult handles separately.
         */
        private const val REQUEST_IMAGE_PICKER = 1
        /**
         * Also used as the permission request code; the permissionResponses observer opens the
         * camera only for this code.
         */
        private const val REQUEST_CAMERA = 2
        private const val REQUEST_FILE_PICKER = 3

        /**
         * Target positions below this are scrolled smoothly. With 8, position 5 animates while
         * position 20 jumps directly.
         */
        private const val SMOOTH_SCROLL_THRESHOLD = 8
        /**
         * Item threshold that bindEndlessScrolling uses to decide when the view model should page
         * in more messages.
         */
        private const val SCROLL_ITEM_THRESHOLD = 10
    }

    /**
     * Collects arguments before the fragment exists. The chat id is stored as a string and parsed
     * back with ChatId.fromString.
     */
    class Builder(chatId: ChatId) : FragmentBuilder<ChatFragment> {

        private val arguments = Bundle().apply {
            putString(ARG_CHAT_ID, chatId.toString())
        }

        fun messageStanzaId(messageStanzaId: String): Builder {
            arguments.putString(ARG_MESSAGE_STANZA_ID, messageStanzaId)
            return this
        }

        fun textToShare(text: String): Builder {
            arguments.putString(ARG_TEXT_TO_SHARE, text)
            return this
        }

        fun filesToShare(uris: List<Uri>): Builder {
            // Copied into an ArrayList because Bundle.putParcelableArrayList accepts only
            // ArrayList.
            arguments.putParcelableArrayList(ARG_FILES_TO_SHARE, ArrayList(uris))
            return this
        }

        /**
         * Sets the collected bundle as the new fragment's arguments before it is attached, so the
         * argument delegates can read it later.
         */
        override fun build() = ChatFragment().apply { arguments = this@Builder.arguments }
    }

    private val chatIdString by bindArgument<String>(argumentKey = ARG_CHAT_ID)
    /**
     * Lazy, so parsing happens on first use in onCreate, after the arguments bundle is available.
     */
    private val chatId by lazy { ChatId.fromString(chatIdString) }

    /**
     * Used only by pushNotificationFilter, which compares its path with incoming notification
     * URIs.
     */
    private val chatUrl: Uri by lazy { getUrl(chatId) }

    /**
     * Null unless Builder.messageStanzaId was called; passed to the view model as the message to
     * open at.
     */
    private val initialMessageStanzaId by bindOptionalArgument<String>(argumentKey = ARG_MESSAGE_STANZA_ID)

    /**
     * Null unless Builder.textToShare was called; the view model receives it in initialize.
     */
    private val textToShare by bindOptionalArgument<String>(argumentKey = ARG_TEXT_TO_SHARE)

    /**
     * Null unless Builder.filesToShare was called.
     */
    private val filesToShare by bindOptionalArgument<ArrayList<Uri>>(argumentKey = ARG_FILES_TO_SHARE)

    @Inject
    lateinit var jumpToBottomScrollHelper: JumpToBottomScrollHelper

    @Inject
    lateinit var pushNotificationHandler: PushNotificationHandler

    private val progressBar by bindView<ThemedSmoothProgressBar>(R.id.progress_bar)
    private val list by bindView<RecyclerView>(R.id.items_list)
    private val foregroundContainer by bindView<View>(R.id.foreground_container)
    private val messageBar by bindView<MessageBarView>(R.id.message_bar)
    private val chatProgressBar by bindView<ProgressBar>(R.id.chat_progress_bar)
    private val jumpToBottomButton by bindView<JumpToBottomButton>(R.id.jump_to_bottom_button)
    private val floatingDate by bindView<FloatingDateView>(R.id.floating_date)
    private val attachmentOptionsView by bindView<AttachmentOptionsView>(R.id.attachment_options)
    private val errorBarView by bindView<ErrorBarView>(R.id.error_bar_view)

    /**
     * onRequestPermissionsResult feeds this manager, and subscribeObservers listens to the
     * permissionResponses it emits.
     */
    private val permissionManager = PermissionManager()

    override val layoutResource = R.layout.chat_fragment
    private val viewModel by bindInjectableViewModel<ChatViewModel>()

    private lateinit var adapter: ChatMessageAdapter
    private lateinit var layoutManager: OverScrollLayoutManager

    private lateinit var attachmentOptionsBehavior: BottomSheetBehavior<View>
    /**
     * Last accepted slide offset, kept so that a message-bar height change can recompute padding
     * for the sheet's current position. It is reset in onDestroyView.
     */
    private var attachmentOptionsSlideOffset = 0f

    override fun inject() {
        provideChatFragmentSubcomponent(requireContext())
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, not onViewCreated, so initialization happens once per fragment
        // instance; each recreated view only calls onViewReloaded.
        viewModel.initialize(
            chatId = chatId,
            initialMessageStanzaId = initialMessageStanzaId,
            textToShare = textToShare,
            filesToShare = filesToShare,
        )
    }

    /**
     * Order matters: initViews assigns the adapter and layoutManager lateinits that the listener
     * bindings and observers read.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        viewModel.onViewReloaded()
        bindUserInputListeners()
        subscribeObservers()
    }

    private fun initViews() {
        layoutManager = OverScrollLayoutManager(requireContext())
        // Reversed, so position 0 sits at the bottom. This is why scrollToBottom calls scrollToTop
        // and why bottom loading uses the header indicator.
        layoutManager.reverseLayout = true

        list.layoutManager = layoutManager

        adapter = ChatMessageAdapter(colors, glide)

        // Both scroll bindings take viewLifecycleOwner, so they are tied to this view instance and
        // not to the fragment.
        list.bindScrollToStartOnNewItem(viewLifecycleOwner, layoutManager, adapter)
        list.bindScrollToEdgeOnLoadingItem(viewLifecycleOwner, layoutManager, adapter)

        list.adapter = adapter

        messageBar.removeLengthFilter()
        messageBar.setRtfTags(
            setOf(
                HtmlTag.Bold,
                HtmlTag.Italic,
                HtmlTag.Underline,
                HtmlTag.Strikethrough,
                HtmlTag.EMPTY_HYPERLINK
            )
        )
        // Gives messageBar to viewDestroyer so that its cleanup follows the view lifecycle.
        viewDestroyer.own(messageBar)

        attachmentOptionsBehavior = BottomSheetBehavior.from(attachmentOptionsView)
        attachmentOptionsBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Offsets outside -1..1 are replaced with 0. For example, 0.4 is kept, while 1.3
                // is treated as closed (0).
                attachmentOptionsSlideOffset = if (slideOffset in -1f..1f) slideOffset else 0f
                adjustViewsPadding(attachmentOptionsSlideOffset)
                updateAttachmentButtonIcon(attachmentOptionsSlideOffset)
            }
        })
    }

    private fun bindUserInputListeners() {
        // Each adapter gesture maps to exactly one view-model call and carries the message id and
        // any payload such as width, URI or seek percentage.
        adapter.userEvents.observe(viewLifecycleOwner) { userEvent ->
            when (userEvent) {
                is ChatMessageAdapter.UserEvent.MessageClicked -> viewModel.onMessageClicked(userEvent.messageId)
                is ChatMessageAdapter.UserEvent.MessageLongPressed -> viewModel.onMessageLongPressed(userEvent.messageId)
                is ChatMessageAdapter.UserEvent.MessageAvatarClicked -> viewModel.onMessageAvatarClicked(userEvent.messageId)
                is ChatMessageAdapter.UserEvent.MessageImageClicked -> viewModel.onMessageImageClicked(userEvent.messageId, userEvent.imageWidth)
                is ChatMessageAdapter.UserEvent.VoiceRecordingEvent.Play -> viewModel.onMessageVoiceRecordingPlayClicked(userEvent.messageId, userEvent.uri)
                is ChatMessageAdapter.UserEvent.VoiceRecordingEvent.SeekStart -> viewModel.onMessageVoiceRecordingSeekBarDragged(userEvent.messageId)
                is ChatMessageAdapter.UserEvent.VoiceRecordingEvent.Seek -> viewModel.onMessageVoiceRecordingSeekBarReleased(
                    userEvent.messageId,
                    userEvent.uri,
                    userEvent.percentage
                )

                is ChatMessageAdapter.UserEvent.FileAttachmentClicked -> viewModel.onFileAttachmentClicked(userEvent.messageId)
                is ChatMessageAdapter.UserEvent.MessageLinkClicked -> viewModel.onMessageLinkClicked(userEvent.url)
            }
        }
        // Message bar gestures, text edits, voice-recording controls and hyperlink edits are all
        // forwarded to the view model, which owns the resulting state.
        messageBar.userEvents.observe(viewLifecycleOwner) { userEvent ->
            when (userEvent) {
                is MessageBarView.UserEvent.SendButtonClicked -> viewModel.onSendButtonClicked()
                is MessageBarView.UserEvent.SendButtonHeld -> viewModel.onSendButtonHeld()
                is MessageBarView.UserEvent.SendButtonReleased -> viewModel.onSendButtonReleased()

                is MessageBarView.UserEvent.MessageTextChanged -> viewModel.onMessageTextChanged(userEvent.text)
                is MessageBarView.UserEvent.SelectAttachmentButtonClicked -> viewModel.onSelectAttachmentButtonClicked()
                is MessageBarView.UserEvent.ImagePicked -> viewModel.onFilesPicked(listOf(userEvent.uri))
                is MessageBarView.UserEvent.CustomKeyboardOptionSelected -> viewModel.onCustomKeyboardOptionSelected(userEvent.index)

                is MessageBarView.UserEvent.DiscardButtonClicked -> viewModel.onDiscardButtonClicked()

                is MessageBarView.UserEvent.VoiceRecordingPlayerPlayButtonClicked -> viewModel.onVoiceRecordingPlayButtonClicked()
                is MessageBarView.UserEvent.VoiceRecordingSeekBarReleased -> viewModel.onVoiceRecordingSeekBarReleased(userEvent.percentage)
                is MessageBarView.UserEvent.VoiceRecordingSeekBarDragStarted -> viewModel.onVoiceRecordingSeekBarDragStarted()
                is MessageBarView.UserEvent.DiscardRtfComposerClicked -> viewModel.closeRtfComposer()

                is MessageBarView.UserEvent.AddHyperlink ->
                    viewModel.onAddHyperlink(userEvent.link, userEvent.range)

                is MessageBarView.UserEvent.PreviewHyperlink ->
                    viewModel.onPreviewLink(userEvent.link, userEvent.range)

                is MessageBarView.UserEvent.CloseHyperlink -> viewModel.discardLinkEdit()

                is MessageBarView.UserEvent.StartComposingMessage -> viewModel.onStartMessageCompose()
            }
        }
        // The bar's height feeds the list and foreground padding, so a height change reruns the
        // padding calculation with the stored slide offset.
        messageBar.layoutEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is MessageBarView.LayoutEvent.HeightChanged -> adjustViewsPadding(attachmentOptionsSlideOffset)
            }
        }
        // The picked type goes back to the view model, which may answer with a
        // ShowAttachmentPicker event handled in handleEvent.
        attachmentOptionsView.userEvents.observe(viewLifecycleOwner) { userEvent ->
            when (userEvent) {
                is AttachmentOptionsView.UserEvent.AttachmentTypePicked -> viewModel.onAttachmentTypePicked(userEvent.attachmentType)
            }
        }
        list.bindEndlessScrolling(viewLifecycleOwner, layoutManager, viewModel, SCROLL_ITEM_THRESHOLD)
        // Reports the viewed range as computed by ListRangeViewedScrollListener; the scroll
        // listener below reports the partially visible range separately.
        ListRangeViewedScrollListener.bind(viewLifecycleOwner, list, layoutManager, adapter) { visibleRange ->
            viewModel.onVisibleMessageRangeChanged(visibleRange.firstPosition, visibleRange.lastPosition)
        }
        // Throttled so that rapid repeated taps do not queue several jump requests.
        jumpToBottomButton.setThrottledOnClickListener(clickListener = { viewModel.onJumpToBottomButtonClicked() })

        list.bindScrollListener(
            lifecycleOwner = viewLifecycleOwner,
            onScrollStateChanged = viewModel::onScrollingStateChanged,
        ) {
            // The layout manager returns null when it has no visible positions, such as for an
            // empty list, and the callback then reports nothing.
            val firstVisibleItemPosition = layoutManager.firstVisiblePosition ?: return@bindScrollListener
            val lastVisibleItemPosition = layoutManager.lastVisiblePosition ?: return@bindScrollListener

            viewModel.onPartiallyVisibleMessageRangeChanged(
                firstVisibleItemPosition,
                lastVisibleItemPosition,
            )
        }
    }

    private fun subscribeObservers() {
        // Each emission pushes the full state onto every view. Bottom loading maps to the header
        // and top loading to the footer because the layout is reversed.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            showLoading(state.pageLoading)
            setHeaderLoadingView(state.messagesLoadingBottom)
            setFooterLoadingView(state.messagesLoadingTop)
            updateToolbar(state.toolbar)

            progressBar.setInProgress(state.actionLoading.data)

            // Items are set before the playback state so that the state applies to the current
            // list.
            adapter.items = state.messages.data
            adapter.state = state.voiceMessagePlaybackState
            messageBar.setSendButtonState(state.sendButtonState)
            messageBar.setMessageBarState(state.messageBarState)
            messageBar.setSelectedInputOptionIndex(state.selectedInputOptionIndex.data)
            messageBar.setCustomKeyboardPrompt(state.customKeyboardPrompt)

            chatProgressBar.setPercentage(state.progressBar.percentage)
            updateAttachmentPicker(state.attachmentPickerOptions)
            updateDialogState(state.dialog.config, viewModel)

            jumpToBottomButton.setShowing(state.jumpToBottomButtonVisible.data)
            jumpToBottomButton.setBadgeVisible(state.jumpToBottomButtonBadgeVisible.data)
            // The floating date arrives unlocalized and is resolved against the current context.
            floatingDate.setText(state.floatingDate.data.localize(requireContext()))

            errorBarView.setError(state.errorState.error)
        }

        viewModel.events.observe(viewLifecycleOwner) {
            this.handleEvent(it)
        }

        // Only granted responses with the camera code act here. Denials and other request codes,
        // such as microphone access, produce no action in this observer.
        permissionManager.permissionResponses.observe(viewLifecycleOwner) {
            if (it.isGranted) {
                when (it.requestCode) {
                    REQUEST_CAMERA -> openCamera()
                }
            }
        }
    }

    /**
     * Adds or removes the adapter's header loading item; through the reversed layout it appears at
     * the bottom of the screen.
     */
    private fun setHeaderLoadingView(isLoading: Boolean) {
        adapter.setHeaderLoadingIndicator(
            isLoading,
            handler,
            layoutInflater,
            list,
        )
    }

    private fun setFooterLoadingView(isLoading: Boolean) {
        adapter.setFooterLoadingIndicator(
            isLoading,
            handler,
            layoutInflater,
            list,
        )
    }

    private fun updateToolbar(viewState: PartialChatViewState.Toolbar) {
        // A null title or subtitle clears the toolbar text to an empty string.
        title = viewState.title?.localize(requireContext()) ?: ""
        subtitle = viewState.subtitle?.localize(requireContext()) ?: ""

        // The avatar is set only when the host is ChatActivity; under any other host it is
        // skipped.
        if (activity is ChatActivity) {
            getAvatar(viewState.avatar)?.let {
                (activity as ChatActivity).setAvatar(it)
            }
        }
    }

    /**
     * Disabled gives a placeholder drawable and Avatar gives a custom URL avatar. Null or any
     * other variant gives null, so updateToolbar leaves the avatar unchanged.
     */
    private fun getAvatar(avatar: PartialChatViewState.Toolbar.ChatAvatar?) = when(avatar) {
        is PartialChatViewState.Toolbar.ChatAvatar.Disabled -> Avatar.Placeholder(R.drawable.ic_disabled_avatar)
        is PartialChatViewState.Toolbar.ChatAvatar.Avatar -> Avatar.Custom(avatar.url, grayedOut = avatar.grayedOut)
        else -> null
    }

    /**
     * Gallery picker: storage only, no camera, multiple selection. The result returns under
     * REQUEST_IMAGE_PICKER.
     */
    private fun openImagePicker() {
        val intent = FilePickerIntent.Builder(requireContext())
            .title(R.string.title_select_picture)
            .includeCamera(false)
            .includeStorage(true)
            .multiple(true)
            .build()
        intent.startActivity(this, REQUEST_IMAGE_PICKER)
    }

    /**
     * Reached only after camera permission is granted, through the permissionResponses observer.
     */
    private fun openCamera() {
        val intent = FilePickerIntent.Builder(requireContext())
            .title(R.string.title_select_picture)
            .includeCamera(true)
            .includeStorage(false)
            .multiple(true)
            .build()
        intent.startActivity(this, REQUEST_CAMERA)
    }

    /**
     * Same as the image picker but restricted to files through files().
     */
    private fun openFilePicker() {
        val intent = FilePickerIntent.Builder(requireContext())
            .title(R.string.title_select_file)
            .includeCamera(false)
            .includeStorage(true)
            .files()
            .multiple(true)
            .build()
        intent.startActivity(this, REQUEST_FILE_PICKER)
    }

    fun onToolbarClicked() {
        viewModel.onToolbarClicked()
    }

    /**
     * Handles chat-specific events; every other event falls through to the base fragment.
     */
    override fun handleEvent(event: BaseActivityEvent) {
        when (event) {
            is ChatEvent.ScrollToMessage -> scrollToPositionWithOffset(event.position)
            is ChatEvent.ScrollToBottom -> scrollToBottom()
            is ChatEvent.SetMessageBarText -> messageBar.setMessageText(event.text)
            is ChatEvent.ShowAttachmentPicker -> {
                showAttachmentPicker(event.attachmentType)
            }
            is ChatEvent.RequestMicrophoneAccess -> requestMicrophoneAccess()
            else -> super.handleEvent(event)
        }
    }

    private fun scrollToBottom() {
        // The helper chooses smooth or instant scrolling from the newest visible message index and
        // the current messages. The subscription is owned by destroyer, not viewDestroyer.
        jumpToBottomScrollHelper.shouldForceSmoothScroll(viewModel.newestVisibleMessageIndex, viewModel.currentViewState.messages.data)
            .subscribe { smoothScroll -> list.scrollToTop(smoothScroll) }
            .ownedBy(destroyer)
    }

    private fun scrollToPositionWithOffset(position: Int) {
        // Nearby targets animate; far ones jump so that a long smooth scroll is avoided. The
        // offset dimension keeps the target message away from the list edge.
        val smoothScroll = position < SMOOTH_SCROLL_THRESHOLD
        list.scrollToPositionWhenDataAvailable(
            adapter,
            position,
            smoothScroll,
            dimen(R.dimen.message_scroll_offset)
        )
    }

    /**
     * Format opens no picker here, so selecting it has no effect in this fragment.
     */
    private fun showAttachmentPicker(attachmentType: AttachmentType) {
        when (attachmentType) {
            is AttachmentType.Camera -> requestPermissionAndOpenCamera()
            is AttachmentType.ImageGallery -> openImagePicker()
            is AttachmentType.File -> openFilePicker()
            is AttachmentType.Format -> Unit
        }
    }

    private fun requestPermissionAndOpenCamera() {
        // The outcome arrives later through onRequestPermissionsResult and then
        // permissionResponses.
        permissionManager.requestCamera(this, REQUEST_CAMERA)
    }

    private fun requestMicrophoneAccess() {
        permissionManager.requestMicrophoneAccess(this)
    }

    /**
     * Forwards raw results to permissionManager, which turns them into permissionResponses events.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        permissionManager.handle(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Cancelled or failed results are dropped before any request code is checked.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_IMAGE_PICKER,
            REQUEST_CAMERA,
            REQUEST_FILE_PICKER -> {
                // All three picker codes share one parsing path, and the parsed URIs go to the
                // view model as one list.
                val files: List<Uri> = FilePickerIntent.Parser().getFiles(requireContext(), intent)
                viewModel.onFilesPicked(files)
            }

            // results of the file preview and pick screens
            ChatViewModel.REQUEST_SEND_PHOTOS_CONFIRMATION,
            ChatViewModel.REQUEST_SEND_FILES_CONFIRMATION -> {
                val uploadFileIds = intent?.getStringArrayListExtra("file_upload_ids")
                    ?: return // can only continue if we have the upload file ids
                // The caption may be absent, so the view model can receive null here.
                val messageCaption = intent.getCharSequenceExtra("caption") as Spanned?

                viewModel.onFilesConfirmed(uploadFileIds, messageCaption)
            }
        }
    }

    /**
     * The snackbar is anchored to the list and positioned relative to the message bar wrapper.
     */
    override fun showSnackbar(message: CharSequence) {
        SnackbarUtil.show(
            anchorView = list,
            message = message,
            messageBarAnchor = R.id.message_bar_wrapper
        )
    }

    fun updateOfflineIndicator(visible: Boolean) {
        // Does nothing when the view does not exist yet or has been destroyed.
        view?.findViewById<View>(R.id.offline_indicator)?.setVisible(visible)
    }

    private fun updateAttachmentPicker(attachmentPickerOptions: PartialChatViewState.AttachmentPickerOptions) {
        attachmentOptionsView.setAttachmentOptions(attachmentPickerOptions.data)
        // Changing the sheet state makes BottomSheetBehavior animate it, which fires onSlide and
        // updates padding and icon rotation.
        attachmentOptionsBehavior.state = if (attachmentPickerOptions.visible) {
            BottomSheetBehavior.STATE_EXPANDED
        } else {
            BottomSheetBehavior.STATE_HIDDEN
        }
    }

    private fun adjustViewsPadding(offset: Float) {
        // Posted so the heights are read after layout. For example, a sheet 300 px tall at offset
        // 0.5 gives messageBar 150 px bottom padding, and the list and foreground are padded by
        // the bar's height.
        attachmentOptionsView.post {
            val height = (attachmentOptionsView.height * offset).toInt()
            messageBar.setPadding(0, 0, 0, height)
            list.setPadding(0, 0, 0, messageBar.height)
            foregroundContainer.setPadding(0, 0, 0, messageBar.height)
        }
    }

    private fun updateAttachmentButtonIcon(offset: Float) {
        // Rotation grows linearly with the slide offset, up to ATTACHMENT_BUTTON_MAX_ROTATION.
        messageBar.setAttachmentButtonRotation(offset * ATTACHMENT_BUTTON_MAX_ROTATION)
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        // Tells the view model whether the stop is only a configuration change; a missing activity
        // counts as false.
        viewModel.onStop(activity?.isChangingConfigurations ?: false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the offset so that a recreated view starts its padding as if the sheet were
        // closed.
        attachmentOptionsSlideOffset = 0f
    }

    override fun handleBackPressed(): Boolean {
        viewModel.onBackPressed()
        // Returns true so the back press counts as consumed here; the view model decides what
        // happens next.
        return true
    }

    /**
     * Returns false for notifications whose URI path equals this chat's path and true for all
     * others. It is a single stored lambda so the same instance can be unregistered later.
     */
    private val pushNotificationFilter: (pushNotification: PushNotificationDTO) -> Boolean = { pushNotification ->
        pushNotification.uri?.path != chatUrl.path
    }

    /**
     * The filter is active only while the fragment is visible, so notifications for this chat are
     * affected only while it is on screen.
     */
    override fun onFragmentVisibilityChanged(visible: Boolean) {
        if (visible) {
            pushNotificationHandler.registerFilter(pushNotificationFilter)
        } else {
            pushNotificationHandler.unregisterFilter(pushNotificationFilter)
        }
    }
}
