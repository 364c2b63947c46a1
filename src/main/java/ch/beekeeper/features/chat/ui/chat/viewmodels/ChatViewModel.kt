/*
 * Runs the chat screen. It keeps a ChatViewState that is built up from PartialChatViewState
 * pieces, turns UI callbacks into calls on the injected use cases, and turns their results back
 * into partial states or one-off events. initialize must be called first with a chat id. Once
 * bootstrapping succeeds, onInitialized subscribes the long-lived streams for messages, message
 * bar, progress, typing, drafts and players, all owned by destroyer. The messageText setter drives
 * the send-button flag, typing notifications, draft storage and length validation. fileUploadId
 * links a finished voice-recording upload to the next send. The voice preview and voice messages
 * in the list use separate players, and the code pauses one before it plays the other.
 */
package ch.beekeeper.features.chat.ui.chat.viewmodels

import android.app.Application
import android.net.Uri
import android.text.Spanned
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.data.dbmodels.ChatMessage
import ch.beekeeper.features.chat.data.dbmodels.getInnerText
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.ui.chat.events.ChatEvent
import ch.beekeeper.features.chat.ui.chat.models.AttachmentType
import ch.beekeeper.features.chat.ui.chat.models.HyperlinkState
import ch.beekeeper.features.chat.ui.chat.models.MessageBarState
import ch.beekeeper.features.chat.ui.chat.models.MessageListItem
import ch.beekeeper.features.chat.ui.chat.models.MessageVoiceRecordingState
import ch.beekeeper.features.chat.ui.chat.models.SendButtonState
import ch.beekeeper.features.chat.ui.chat.models.VoiceRecordingState
import ch.beekeeper.features.chat.ui.chat.usecases.AttachmentTypeOptionsUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.AudioRecorderUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.CanShareFilesUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.CancelMessageSendingUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.ChatBootstrappingUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.ChatMessagesUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.ChatMetaLookupUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.CheckFailedMessagesUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.CreateTaskLinkUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.CustomKeyboardOptionSelectedUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.DeleteMessageDialogUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.DeleteMessageUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.DetermineMessageBarStateUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.FileAttachmentClickedUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.FileAttachmentClickedUseCase.Action
import ch.beekeeper.features.chat.ui.chat.usecases.FloatingDateUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.HasUnreadMessagesUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.LoadMessageDraftUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.LocalPlayerUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.MarkMessagesAsReadUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.MessageLongPressedUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.MessagesPlayerUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.OnFilesPickedUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.OpenFileWhenDownloadedUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.OpenLinkUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.ProgressBarUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.RefetchOwnMessagesUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.RemotePlayerUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.RemoveMessageTranslationUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.RemovedFromChatUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.ResendMessageDialogUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.ResendMessagesUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.SendFileMessagesUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.SendMessageUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.StoreMessageDraftUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.TrackChatOpenedUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.TrackContentSharedIntoChatUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.TrackMessageReceiptsOpenedUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.TranslateMessageUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.TranslationConsentUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.UserTypingUseCase
import ch.beekeeper.features.chat.ui.chat.validator.MessageLengthValidator
import ch.beekeeper.features.chat.ui.chat.viewstate.ChatViewState
import ch.beekeeper.features.chat.ui.chat.viewstate.ChatViewStateReducer
import ch.beekeeper.features.chat.ui.chat.viewstate.PartialChatViewState
import ch.beekeeper.features.chat.ui.chat.viewstate.PartialChatViewState.Dialog.ActionType
import ch.beekeeper.features.chat.ui.chatdetails.usecases.ArchiveChatUseCase
import ch.beekeeper.features.chat.usecases.settings.IsRtfComposerVisibleUseCase
import ch.beekeeper.features.chat.usecases.settings.UpdateSettingUseCase
import ch.beekeeper.features.chat.workers.sync.ActiveChatMonitor
import ch.beekeeper.features.chat.workers.sync.LoadingChatMonitor
import ch.beekeeper.features.chat.xmpp.XMPPConnectionMonitor
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileUploadRealmModel
import ch.beekeeper.sdk.core.domains.files.models.FileUsageType
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.UrlRepository
import ch.beekeeper.sdk.core.utils.destroyer.Destroyable
import ch.beekeeper.sdk.core.utils.extensions.logException
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.core.utils.extensions.subscribeWithExceptionLogging
import ch.beekeeper.sdk.core.utils.extensions.emptySubscribe
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.activities.ImagesActivity
import ch.beekeeper.sdk.ui.dialogs.events.AlertDialogButtonClicked
import ch.beekeeper.sdk.ui.dialogs.events.MenuItemSelected
import ch.beekeeper.sdk.ui.domains.files.usecases.FileUploadUseCase
import ch.beekeeper.sdk.ui.domains.profiles.usecases.ShowProfileUseCase
import ch.beekeeper.sdk.ui.utils.ClipboardUtils
import ch.beekeeper.sdk.ui.utils.DateUtils
import ch.beekeeper.sdk.ui.utils.LoadingIndicator
import ch.beekeeper.sdk.ui.utils.PermissionChecker
import ch.beekeeper.sdk.ui.utils.audio.AudioPlayer
import ch.beekeeper.sdk.ui.utils.emoji.converter.EmojiConverter
import ch.beekeeper.sdk.ui.utils.extensions.bindLoadingIndicator
import ch.beekeeper.sdk.ui.utils.extensions.toLocalizable
import ch.beekeeper.sdk.ui.utils.html.HtmlBuilder
import ch.beekeeper.sdk.ui.utils.html.asRichText
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable
import ch.beekeeper.sdk.ui.viewmodels.BaseActivityViewModel
import ch.beekeeper.sdk.ui.viewmodels.WithDialog
import ch.beekeeper.sdk.ui.viewmodels.WithPagination
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.ranges.IntRange

/**
 * Gets its reducer, view-state plumbing and event emission from BaseActivityViewModel. It
 * implements WithPagination for scroll-driven loading and WithDialog for dialog results.
 */
class ChatViewModel @Inject constructor(
    application: Application,
    private val preferences: UserPreferences,
    private val permissionChecker: PermissionChecker,
    private val chatMetaLookupUseCase: ChatMetaLookupUseCase,
    private val xmppConnectionMonitor: XMPPConnectionMonitor,
    private val sendMessageUseCase: SendMessageUseCase,
    private val sendFileMessagesUseCase: SendFileMessagesUseCase,
    private val markMessagesAsReadUseCase: MarkMessagesAsReadUseCase,
    private val refetchOwnMessagesUseCase: RefetchOwnMessagesUseCase,
    private val messageLongPressedUseCase: MessageLongPressedUseCase,
    private val resendMessageDialogUseCase: ResendMessageDialogUseCase,
    private val resendMessageUseCase: ResendMessagesUseCase,
    private val cancelMessageSendingUseCase: CancelMessageSendingUseCase,
    private val checkFailedMessagesUseCase: CheckFailedMessagesUseCase,
    private val trackMessageReceiptsOpenedUseCase: TrackMessageReceiptsOpenedUseCase,
    private val trackChatOpenedUseCase: TrackChatOpenedUseCase,
    private val removedFromChatUseCase: RemovedFromChatUseCase,
    private val userTypingUseCase: UserTypingUseCase,
    private val chatMessagesUseCase: ChatMessagesUseCase,
    private val hasUnreadMessagesUseCase: HasUnreadMessagesUseCase,
    private val loadMessageDraftUseCase: LoadMessageDraftUseCase,
    private val storeMessageDraftUseCase: StoreMessageDraftUseCase,
    private val floatingDateUseCase: FloatingDateUseCase,
    private val chatBootstrappingUseCase: ChatBootstrappingUseCase,
    private val attachmentTypeOptionsUseCase: AttachmentTypeOptionsUseCase,
    private val determineMessageBarStateUseCase: DetermineMessageBarStateUseCase,
    private val customKeyboardOptionSelectedUseCase: CustomKeyboardOptionSelectedUseCase,
    private val archiveChatUseCase: ArchiveChatUseCase,
    private val progressBarUseCase: ProgressBarUseCase,
    private val audioRecorderUseCase: AudioRecorderUseCase,
    private val fileUploadUseCase: FileUploadUseCase,
    private val voiceRecordingPlayerUseCase: LocalPlayerUseCase,
    private val messagesPlayerUseCase: MessagesPlayerUseCase,
    private val fileAttachmentClickedUseCase: FileAttachmentClickedUseCase,
    private val openFileWhenDownloadedUseCase: OpenFileWhenDownloadedUseCase,
    private val onFilesPickedUseCase: OnFilesPickedUseCase,
    private val createTaskLinkUseCase: CreateTaskLinkUseCase,
    private val messageLengthValidator: MessageLengthValidator,
    private val emojiConverter: EmojiConverter,
    private val deleteMessageUseCase: DeleteMessageUseCase,
    private val deleteMessageDialogUseCase: DeleteMessageDialogUseCase,
    private val showProfileUseCase: ShowProfileUseCase,
    private val translateMessageUseCase: TranslateMessageUseCase,
    private val removeMessageTranslationUseCase: RemoveMessageTranslationUseCase,
    private val translationConsentUseCase: TranslationConsentUseCase,
    private val isRtfComposerVisibleUseCase: IsRtfComposerVisibleUseCase,
    private val updateSettingUseCase: UpdateSettingUseCase,
    private val openLinkUseCase: OpenLinkUseCase,
    private val activeChatMonitor: ActiveChatMonitor,
    private val trackContentSharedIntoChatUseCase: TrackContentSharedIntoChatUseCase,
    private val canShareFilesUseCase: CanShareFilesUseCase,
    private val loadingChatMonitor: LoadingChatMonitor,
) : BaseActivityViewModel<ChatViewState, PartialChatViewState>(application),
    WithPagination,
    WithDialog {

    // Supplies the reducer that merges each PartialChatViewState passed to updatePartialViewState
    // into the full ChatViewState.
    override fun getViewStateReducer() = ChatViewStateReducer

    // Read from preferences on every access, so each use sees the user id current at that moment.
    private val currentUserId: String
        get() = preferences.userId

    // Set once by initialize. Any method that reads chatId before initialize throws
    // UninitializedPropertyAccessException, so every UI callback depends on initialize having run.
    private lateinit var chatId: ChatId

    // When set, it overrides the bootstrapped stanza id for loading, and it becomes the scroll
    // target instead of the unread marker.
    private var initialMessageStanzaId: String? = null

    // Content shared in from another app. handleFilesToShare and handleTextToShare consume it once
    // after bootstrapping and then null it, so it is not applied twice.
    private var textToShare: String? = null
    private var filesToShare: List<Uri>? = null

    // True both while recording and while a finished recording waits in preview.
    // startVoiceRecording uses it to ignore a second start, and onBackPressed uses it to choose
    // cancelling.
    private val hasVoiceRecording: Boolean
        get() = currentViewState.voiceRecordingState.data != null

    // The setter reacts only to real changes. For example, "" to "a" flips the blank state, so
    // HasTextToSend is published, and because the value differs the draft, typing and validation
    // steps run. "a" to "ab" runs only the draft, typing and validation steps. Whitespace counts
    // as blank, so "" to " " never enables sending but is still stored as a draft.
    private var messageText: Spanned = "".asRichText()
        set(value) {
            val hadText = field.isNotBlank()
            val hasText = value.isNotBlank()

            val shouldUpdateHasText = hadText != hasText
            val shouldStoreDraft = field != value

            // The field is written before the side effects below run.
            field = value

            if (shouldUpdateHasText) {
                updateHasTextToSend(value.toString())
            }

            if (shouldStoreDraft) {
                // Do not initiate typing if text is empty
                // Useful when the user removes all text from the message bar
                if (value.isNotEmpty()) {
                    notifyUserTypingUseCase()
                }

                storeMessageDraftUseCase.onMessageChanged(value)
                // The result goes through messageLengthError, whose setter publishes ErrorState
                // only when the value changes. A valid text gives null and clears the error.
                messageLengthError = messageLengthValidator.validateWithMessage(value.toString())
            }
        }

    // Kept so that each onStart can dispose the previous meta lookup before it starts a new one,
    // which avoids parallel toolbar updates.
    private var chatMetaLookupDisposable: Disposable? = null

    // Bound to translation, consent and delete calls. Its onChanged stream is mirrored into
    // ActionLoading in initDataObserver.
    private val loadingIndicator = LoadingIndicator()

    // Publishes JumpToBottomButtonVisible only when the value flips, so frequent scroll callbacks
    // with the same result cause no state updates.
    private var jumpToBottomButtonVisible: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                updatePartialViewState(PartialChatViewState.JumpToBottomButtonVisible(value))
            }
        }

    // Only a changed error value reaches the view state. Setting the same message again, or null
    // twice, publishes nothing.
    private var messageLengthError: Localizable? = null
        set(value) {
            if (field != value) {
                field = value
                updatePartialViewState(PartialChatViewState.ErrorState(value))
            }
        }

    // Filled by hasUnreadMessagesUseCase. It drives the badge on the jump button and is also
    // passed to markMessagesAsReadUseCase.
    private var hasUnreadMessages: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                updatePartialViewState(PartialChatViewState.JumpToBottomButtonBadgeVisible(value))
            }
        }

    // Id of the finished voice-recording upload. It stays null until the upload succeeds, and it
    // is attached to the next sent message and then cleared.
    private var fileUploadId: String? = null
    // Handle of the upload in flight. cancelVoiceRecording destroys it to stop the upload, and
    // doOnTerminate clears it once the upload ends.
    private var fileUploadDestroyable: Destroyable? = null

    // Readable from outside, but only onPartiallyVisibleMessageRangeChanged sets it. With a
    // threshold of 2, index 3 or higher shows the jump-to-bottom button, and index 2 or lower
    // hides it.
    var newestVisibleMessageIndex: Int = 0
        private set(value) {
            if (field != value) {
                field = value
                jumpToBottomButtonVisible = value > JUMP_TO_BOTTOM_MESSAGE_THRESHOLD
            }
        }

    // A change recomputes the floating date from the item at this index.
    private var oldestVisibleMessageIndex: Int = 0
        set(value) {
            if (field != value) {
                field = value
                updateFloatingDate()
            }
        }

    // The starting state. messagesLoading.initial is true until the first message list arrives.
    // The message bar starts with or without formatting according to the stored composer setting,
    // and every other piece starts empty, hidden or null.
    override fun initNewViewState(): ChatViewState {
        return ChatViewState(
            messagesLoading = PartialChatViewState.MessagesLoading(initial = true),
            actionLoading = PartialChatViewState.ActionLoading(false),
            messages = PartialChatViewState.Messages(emptyList()),
            toolbar = PartialChatViewState.Toolbar(null, null, null),
            hasTextToSend = PartialChatViewState.HasTextToSend(false),
            messageBarState = PartialChatViewState.MessageBarState(
                if (isRtfComposerVisibleUseCase()) {
                    MessageBarState.FullWithFormatting(HyperlinkState.Hidden)
                } else {
                    MessageBarState.Full()
                }
            ),
            selectedInputOptionIndex = PartialChatViewState.SelectedInputOptionIndex(null),
            voiceRecordingState = PartialChatViewState.VoiceRecordingState(null),
            progressBar = PartialChatViewState.ChatProgressBar(null),
            dialog = PartialChatViewState.Dialog(null),
            jumpToBottomButtonVisible = PartialChatViewState.JumpToBottomButtonVisible(false),
            jumpToBottomButtonBadgeVisible = PartialChatViewState.JumpToBottomButtonBadgeVisible(
                false
            ),
            floatingDate = PartialChatViewState.FloatingDate(Localizable.EMPTY),
            attachmentPickerOptions = PartialChatViewState.AttachmentPickerOptions(
                false,
                emptyList()
            ),
            voiceMessagePlaybackState = PartialChatViewState.VoiceMessagePlaybackState(null, null),
            errorState = PartialChatViewState.ErrorState(null)
        )
    }

    // Accepts repeat calls for the same chat and does nothing on them. For example, initialize(A)
    // followed by initialize(A) returns early, but a later initialize(B) throws
    // IllegalStateException from check.
    fun initialize(
        chatId: ChatId,
        initialMessageStanzaId: String?,
        textToShare: String?,
        filesToShare: List<Uri>?
    ) {
        if (this::chatId.isInitialized) {
            check(this.chatId == chatId) { "Already initialized" }
            return
        }

        this.chatId = chatId
        this.initialMessageStanzaId = initialMessageStanzaId
        this.textToShare = textToShare
        this.filesToShare = filesToShare

        // The handle returned by activateChat is handed to destroyer, so the chat stays marked
        // active only for the lifetime of this view model.
        destroyer.own(activeChatMonitor.activateChat(chatId))

        // Success continues in onInitialized. On failure the window is closed and the error is
        // reported with the offline message as the fallback text.
        chatBootstrappingUseCase(ChatBootstrappingUseCase.Params(chatId))
            .subscribe(::onInitialized) {
                hideWindow()
                handleError(
                    it, R.string.error_message_cannot_open_chat_while_offline
                )
            }
            .ownedBy(destroyer)

        // Update single piece of state w/o interfering with chat data
        loadingChatMonitor
            .getChatLoadingState(chatId)
            .subscribe(
                { chatLoadingState ->
                    val messagesLoading = currentViewState.messagesLoading.copy(
                        loadingTop = chatLoadingState.loadingTop,
                        loadingBottom = chatLoadingState.loadingBottom,
                    )

                    // copy keeps the initial flag, so this stream only ever touches loadingTop and
                    // loadingBottom, and never the first-load state that
                    // updateMessageListInViewState clears.
                    updatePartialViewState(messagesLoading)
                },
                this::logException,
            )
            .ownedBy(destroyer)
    }

    // Runs only after bootstrapping succeeds. Data observers come first, then tracking, typing,
    // draft loading and saving, and finally any shared files and text.
    private fun onInitialized(bootstrappingParams: ChatBootstrappingUseCase.OutputParams) {
        initDataObserver(bootstrappingParams)

        trackChatOpenedUseCase(TrackChatOpenedUseCase.Params(chatId))
            .subscribe()
            .ownedBy(destroyer)

        // The typing use case is started here and then handed to destroyer, which tears it down
        // together with the view model.
        userTypingUseCase.initializeAndStart(chatId)
        destroyer.own(userTypingUseCase)

        // textToShare is also passed to the draft loader. The loaded draft goes through the
        // messageText setter and is then pushed to the view, because the setter never updates the
        // text field itself.
        loadMessageDraftUseCase(LoadMessageDraftUseCase.Params(chatId, textToShare))
            .subscribe({ draft ->
                messageText = draft
                emitEvent(ChatEvent.SetMessageBarText(messageText))
            }, this::logException)
            .ownedBy(destroyer)

        // Keeps the draft-saving pipeline alive. The messageText setter feeds it through
        // onMessageChanged.
        storeMessageDraftUseCase(StoreMessageDraftUseCase.Params(chatId))
            .subscribe()
            .ownedBy(destroyer)

        handleFilesToShare()
        handleTextToShare()
    }

    // A recreated view has an empty text field, so the text held here is sent to it again.
    fun onViewReloaded() {
        emitEvent(ChatEvent.SetMessageBarText(messageText))
    }

    // The chat meta is fetched again on every start, so title, subtitle, avatar and the
    // inactive-user state stay current.
    fun onStart() {
        fetchChatMetaInformation()
    }

    // The paused-typing call runs fire-and-forget, and errors are swallowed. Playback pauses only
    // on a real stop, so a configuration change such as a rotation keeps audio playing.
    fun onStop(isChangingConfiguration: Boolean) {
        // Send paused state if user stopped writing.
        userTypingUseCase.sendPausedStateIfNeeded().subscribe({}, {})

        if (!isChangingConfiguration) {
            pauseMessageVoiceRecordingPlayback()
            pauseVoiceRecordingPlayback()
        }
    }

    //region Loading data, menu actions (avatar, toolbar menu)

    private fun fetchMoreMessages(topDirection: Boolean) {
        // While XMPP is disconnected, paging requests are dropped, not queued. A later scroll
        // callback after reconnecting triggers the fetch again.
        if (!xmppConnectionMonitor.isConnected()) return

        when {
            topDirection -> chatMessagesUseCase.onScrolledCloseToTop()
            else -> chatMessagesUseCase.onScrolledCloseToBottom()
        }
    }

    private fun fetchChatMetaInformation() {
        chatMetaLookupDisposable?.dispose()
        // Disposing the previous lookup first ensures that only the latest subscription writes the
        // toolbar.
        chatMetaLookupDisposable = chatMetaLookupUseCase(ChatMetaLookupUseCase.Params(chatId))
            .subscribe({ chatMeta ->
                val avatar = if (chatMeta.isUserDeleted) {
                    PartialChatViewState.Toolbar.ChatAvatar.Disabled
                } else {
                    PartialChatViewState.Toolbar.ChatAvatar.Avatar(chatMeta.avatar, chatMeta.isUserSuspended)
                }

                val toolbar = PartialChatViewState.Toolbar(
                    title = chatMeta.title,
                    subtitle = chatMeta.subtitle,
                    avatar = avatar
                )

                // The toolbar is always published. A Disabled message bar is added only for
                // suspended or deleted users. Both go out in one update call, and for active users
                // the bar state is left to the DetermineMessageBarStateUseCase stream.
                listOfNotNull(
                    toolbar,
                    if (chatMeta.isUserSuspended || chatMeta.isUserDeleted) {
                        PartialChatViewState.MessageBarState(
                            MessageBarState.Disabled(
                                StringResLocalizable(R.string.error_send_message_for_inactive_user),
                            ),
                        )
                    } else {
                        null
                    },
                ).also { viewStates ->
                    updatePartialViewState(*viewStates.toTypedArray())
                }
            }, this::logException)
        // The lookup is registered with destroyer in addition to being kept in
        // chatMetaLookupDisposable.
        chatMetaLookupDisposable?.ownedBy(destroyer)
    }

    private fun initDataObserver(bootstrappingParams: ChatBootstrappingUseCase.OutputParams) {
        loadingIndicator.onChanged
            .subscribe { loadingStarted ->
                updatePartialViewState(PartialChatViewState.ActionLoading(loadingStarted))
            }
            .ownedBy(destroyer)

        // An explicit stanza id from initialize takes precedence over the one chosen by
        // bootstrapping.
        val stanzaId = initialMessageStanzaId ?: bootstrappingParams.initialStanzaId

        // Main message stream. Each emission replaces the whole list through
        // updateMessageListInViewState, and the unread marker's last-read id is passed on when
        // bootstrapping found one.
        chatMessagesUseCase(
            ChatMessagesUseCase.Params(
                chatId = chatId,
                lastReadMessageStanzaId = bootstrappingParams.unreadMarker?.lastReadMessageStanzaId,
                initialMessageStanzaId = stanzaId,
            ),
        )
            .subscribe(::updateMessageListInViewState, ::handleError)
            .ownedBy(destroyer)

        // Bar states go through updateMessageBarState and not straight into the view state, so
        // popups and the keyboard are handled on each change.
        determineMessageBarStateUseCase(DetermineMessageBarStateUseCase.Params(chatId))
            .subscribe(::updateMessageBarState, ::handleError)
            .ownedBy(destroyer)

        progressBarUseCase(ProgressBarUseCase.Params(chatId))
            .subscribe(::updatePartialViewState, ::handleError)
            .ownedBy(destroyer)

        // Removal from the group closes the screen and reports it with a snackbar.
        removedFromChatUseCase(RemovedFromChatUseCase.Params(chatId))
            .subscribe { _ ->
                hideWindow()
                showSnackbar(R.string.message_removed_from_group_chat)
            }
            .ownedBy(destroyer)

        hasUnreadMessagesUseCase(HasUnreadMessagesUseCase.Params(chatId))
            .subscribe { hasUnreadMessages = it }
            .ownedBy(destroyer)

        floatingDateUseCase()
            .subscribe {
                updatePartialViewState(PartialChatViewState.FloatingDate(it))
            }
            .ownedBy(destroyer)

        // Events from the local preview player update only VoiceRecordingState.Playback. The
        // handlers return early when no preview is shown.
        voiceRecordingPlayerUseCase()
            .subscribe({ event ->
                when (event) {
                    is AudioPlayer.Event.AudioLoaded ->
                        onAudioLoaded()
                    is AudioPlayer.Event.AudioLoadFailed ->
                        onAudioLoadFailed()
                    is AudioPlayer.Event.PlaybackComplete ->
                        onAudioPlaybackComplete()
                    is AudioPlayer.Event.PlaybackProgressChanged ->
                        onAudioPlaybackProgressChanged(event.percentage, event.offset)
                }
            }, this::logException)
            .ownedBy(destroyer)

        // The message player reports either a one-off event or a view state, and each kind is
        // forwarded unchanged.
        messagesPlayerUseCase()
            .subscribe { update ->
                when (update) {
                    is MessagesPlayerUseCase.Update.Event ->
                        emitEvent(update.event)
                    is MessagesPlayerUseCase.Update.ViewState ->
                        updatePartialViewState(update.viewState)
                }
            }
            .ownedBy(destroyer)

        // Emits an event, for example to open a file once its download finishes, for the messages
        // registered through setVisibleMessage.
        openFileWhenDownloadedUseCase(OpenFileWhenDownloadedUseCase.Params(chatId))
            .subscribe(::emitEvent)
            .ownedBy(destroyer)
    }

    // Any state that is not a MessageBarState.Full closes the attachment picker and cancels a
    // voice recording. For example, TextOnly closes both but keeps the keyboard, while other
    // restricted states also hide the keyboard.
    private fun updateMessageBarState(newState: MessageBarState) {
        val closeAnyPopups = newState !is MessageBarState.Full
        if (closeAnyPopups) {
            closeAttachmentPicker()
            cancelVoiceRecording()
        }

        // TextOnly is the only restricted state that keeps the soft keyboard open.
        if (closeAnyPopups && newState != MessageBarState.TextOnly) {
            emitEvent(BaseActivityEvent.HideSoftKeyboard)
        }

        updatePartialViewState(PartialChatViewState.MessageBarState(newState))
    }

    // One-shot flag, so the screen jumps to the initial message or unread marker only once, on the
    // first list that contains it, and later list updates never scroll again.
    private var scrolledToInitialMessage = false

    // The first list also clears messagesLoading.initial. Both changes are published in one update
    // call, so the view never shows the list while the initial-loading state is still set.
    private fun updateMessageListInViewState(messages: List<MessageListItem>) {
        val states = buildList {
            add(PartialChatViewState.Messages(messages))
            if (currentViewState.messagesLoading.initial) {
                add(
                    currentViewState.messagesLoading.copy(
                        initial = false,
                    ),
                )
            }
        }

        updatePartialViewState(*states.toTypedArray())

        if (scrolledToInitialMessage) return

        // With a target stanza id, the first regular message carrying that id is the target.
        // Otherwise the unread marker is the target. If nothing matches, indexOfFirst gives -1 and
        // the method returns without setting the flag, so the next emission tries again.
        val targetMessageIndex = messages.indexOfFirst { message ->
            if (initialMessageStanzaId != null) {
                (message as? MessageListItem.RegularMessage)?.messageId?.stanzaId ==
                    initialMessageStanzaId
            } else {
                message is MessageListItem.UnreadMarker
            }
        }.takeIf { it >= 0 } ?: return

        // The flag is set only after a target is found.
        scrolledToInitialMessage = true

        emitEvent(ChatEvent.ScrollToMessage(targetMessageIndex))
    }

    //endregion

    //region Context menu, delete menu

    fun onMessageClicked(messageId: MessageId) {
        // Unknown and deleted messages are ignored. A resend dialog takes precedence, messages
        // without an attachment toggle selection, and a tap on an attachment message does nothing
        // here.
        val message = getMessageById(messageId)?.takeUnless { it.isDeleted } ?: return
        val resendDialog = resendMessageDialogUseCase(ResendMessageDialogUseCase.Params(message))
        when {
            resendDialog != null ->
                updatePartialViewState(resendDialog)
            message.attachment == null ->
                chatMessagesUseCase.toggleMessageSelected(message)
            else -> {}
        }
    }

    fun onMessageLongPressed(messageId: MessageId) {
        openContextMenuForMessage(messageId)
    }

    // When the message is missing or deleted, the return inside the argument list leaves before
    // the use case is called.
    private fun openContextMenuForMessage(messageId: MessageId) {
        messageLongPressedUseCase(
            MessageLongPressedUseCase.Params(
                message = getMessageById(messageId)?.takeUnless { it.isDeleted } ?: return,
                currentUserId = currentUserId,
            )
        )
            .subscribe({ dialog ->
                updatePartialViewState(dialog)
            }, ::handleError)
            .ownedBy(destroyer)
    }

    //endregion

    //region Dialogs

    override fun onDialogCancelled() {
        // A cancelled dialog only clears the dialog state.
        hideContextMenuDialog()
    }

    // Every result first clears the dialog, then dispatches on the dialog id string. The ids must
    // match those set by the use cases that build the dialogs, and unknown ids are ignored. For
    // message_context_menu, action.type must be an ActionType.
    override fun onDialogEvent(event: WithDialog.DialogEvent) {
        hideContextMenuDialog()

        when (event) {
            is MenuItemSelected -> {
                when (event.dialogId) {
                    "message_context_menu" -> {
                        val action = event.action
                        onContextMenuButtonClicked(
                            dataId = action.dataId as MessageId?,
                            type = action.type as ActionType,
                        )
                    }
                    "file_attachment_menu" -> {
                        val action = event.action
                        // A file menu result without a message id is dropped.
                        val messageId = action.dataId as MessageId? ?: return
                        onFileAttachmentClicked(
                            messageId = messageId,
                            action = action.type as Action?,
                        )
                    }
                    else -> {}
                }
            }
            is AlertDialogButtonClicked -> when (event.dialogId) {
                "failed_messages_before_sending" ->
                    onResendDialogOptionSelected(event.button, null)
                "resend_message" ->
                    onResendDialogOptionSelected(event.button, event.data as? MessageId ?: return)
                "translations_consent" ->
                    onTranslationConsentDialogOptionSelected(
                        event.button,
                        event.data as? MessageId ?: return
                    )
                "delete_message" ->
                    onDeleteMessageDialogOptionSelected(
                        event.button,
                        event.data as? MessageId ?: return,
                    )
                "open_link" ->
                    onOpenLinkDialogOptionSelected(event.button, event.data as? Uri ?: return)
                else -> {}
            }
        }
    }

    // The message must still be visible, otherwise nothing happens. COPY and CREATE_TASK need
    // inner text, and SHOW_MESSAGE_INFO and CREATE_TASK need a stanza id. Actions whose data is
    // missing stop silently.
    private fun onContextMenuButtonClicked(dataId: MessageId?, type: ActionType) {
        val message = dataId?.let { getMessageById(it) } ?: return

        when (type) {
            ActionType.COPY -> {
                // text can be null if message only contains attachment
                val text = message.getInnerText() ?: return
                ClipboardUtils.copyToClipboard(context, text)
                showSnackbar(StringResLocalizable(R.string.message_text_copied))
            }
            ActionType.SHOW_MESSAGE_INFO -> {
                // dataId is non-null here, because message was found through it.
                trackMessageReceiptsOpenedUseCase(TrackMessageReceiptsOpenedUseCase.Params(dataId!!))
                    .subscribe()
                    .ownedBy(destroyer)
                // Without a stanza id no info screen opens, although the tracking call above has
                // already been subscribed.
                showMessageInfo(chatId, message.stanzaId ?: return)
            }
            ActionType.RESEND ->
                resendMessages(message.id)
            ActionType.CANCEL_SENDING ->
                cancelMessageSending(message.id)
            // If the delete dialog use case returns null, no dialog is shown.
            ActionType.DELETE -> {
                updatePartialViewState(
                    deleteMessageDialogUseCase(
                        DeleteMessageDialogUseCase.Params(
                            message = message,
                            userId = currentUserId,
                        ),
                    ) ?: return,
                )
            }
            // The task link combines the message text with a link produced for this chat and
            // stanza id.
            ActionType.CREATE_TASK -> {
                // text can be null if message only contains attachment
                val text = message.getInnerText() ?: return
                openLink(
                    UrlRepository.newTaskUrl(
                        text,
                        createTaskLinkUseCase(
                            CreateTaskLinkUseCase.Params(chatId, message.stanzaId ?: return),
                        ),
                    ),
                )
            }
            ActionType.SHOW_TRANSLATION ->
                fetchTranslation(message.id)
            ActionType.HIDE_TRANSLATION ->
                removeTranslation(message.id)
            else -> {}
        }
    }

    // Runs under the loading indicator. The returned dialog config is published as the current
    // dialog.
    private fun fetchTranslation(messageId: MessageId) {
        translateMessageUseCase(TranslateMessageUseCase.Params(messageId))
            .bindLoadingIndicator(loadingIndicator)
            .subscribe({ dialog ->
                updatePartialViewState(PartialChatViewState.Dialog(dialog))
            }, ::handleError)
            .ownedBy(destroyer)
    }

    private fun removeTranslation(messageId: MessageId) {
        removeMessageTranslationUseCase(RemoveMessageTranslationUseCase.Params(messageId))
            .subscribe({}, ::handleError)
            .ownedBy(destroyer)
    }

    // messageId stays null when the dialog concerns failed messages in general and not one
    // message.
    private fun resendMessages(messageId: MessageId? = null) {
        resendMessageUseCase(ResendMessagesUseCase.Params(chatId, messageId))
            .subscribe({}, ::handleError)
            .ownedBy(destroyer)
    }

    private fun cancelMessageSending(messageId: MessageId? = null) {
        cancelMessageSendingUseCase(CancelMessageSendingUseCase.Params(chatId, messageId))
            .subscribe({}, ::handleError)
            .ownedBy(destroyer)
    }

    // Uses the routing UrlRepository of the chat feature, not the imported UrlRepository used for
    // task and group links.
    private fun showMessageInfo(chatId: ChatId, messageStanzaId: String) {
        openLink(
            ch.beekeeper.features.chat.routing.UrlRepository.chatMessageInfoUrl(chatId, messageStanzaId)
        )
    }

    // Clears whatever dialog is shown, not only context menus.
    private fun hideContextMenuDialog() {
        updatePartialViewState(PartialChatViewState.Dialog(null))
    }

    //endregion

    //region Message bar

    private fun notifyUserTypingUseCase() {
        userTypingUseCase()
    }

    /**
     * Emits whether [messageText] contains text to send. Only called when the message text
     * changes between blank and non-blank.
     */
    private fun updateHasTextToSend(messageText: String) {
        updatePartialViewState(PartialChatViewState.HasTextToSend(messageText.isNotBlank()))
    }

    // POSITIVE resends and NEGATIVE cancels sending. For failed_messages_before_sending the id is
    // null, and for resend_message it is the tapped message. Other buttons do nothing.
    private fun onResendDialogOptionSelected(
        button: AlertDialogButtonClicked.Button,
        messageId: MessageId?
    ) {
        when (button) {
            AlertDialogButtonClicked.Button.POSITIVE ->
                resendMessages(messageId)
            AlertDialogButtonClicked.Button.NEGATIVE ->
                cancelMessageSending(messageId)
            else -> {}
        }
    }

    private fun onDeleteMessageDialogOptionSelected(
        button: AlertDialogButtonClicked.Button,
        messageId: MessageId,
    ) {
        when (button) {
            AlertDialogButtonClicked.Button.POSITIVE ->
                deleteMessage(messageId)
            else -> {}
        }
    }

    // On consent, the consent call runs first, and only its success triggers the translation. Both
    // steps run under the loading indicator.
    private fun onTranslationConsentDialogOptionSelected(
        button: AlertDialogButtonClicked.Button,
        messageId: MessageId,
    ) {
        when (button) {
            AlertDialogButtonClicked.Button.POSITIVE ->
                translationConsentUseCase()
                    .bindLoadingIndicator(loadingIndicator)
                    .subscribe({ fetchTranslation(messageId) }, ::handleError)
                    .ownedBy(destroyer)

            else -> {}
        }
    }

    // The use case's result is emitted as an event, and the call runs under the loading indicator.
    private fun deleteMessage(messageId: MessageId) {
        deleteMessageUseCase(DeleteMessageUseCase.Params(messageId))
            .bindLoadingIndicator(loadingIndicator)
            .subscribe(::emitEvent)
            .ownedBy(destroyer)
    }

    // The link opens only after the user confirms.
    private fun onOpenLinkDialogOptionSelected(button: AlertDialogButtonClicked.Button, url: Uri) {
        when (button) {
            AlertDialogButtonClicked.Button.POSITIVE ->
                openLink(url)
            else -> {}
        }
    }

    //endregion

    //region Pagination

    /** For UI framework */
    override fun onOverScrolledTop() {
        fetchMoreMessages(true)
    }

    /** For UI framework */
    override fun onScrolledCloseToTop() {
        fetchMoreMessages(true)
    }

    /** For UI framework */
    override fun onOverScrolledBottom() {
        fetchMoreMessages(false)
    }

    /** For UI framework */
    override fun onScrolledCloseToBottom() {
        fetchMoreMessages(false)
    }

    //endregion

    //region UI actions

    fun onMessageAvatarClicked(messageId: MessageId) {
        // Ignored when the message is no longer among the visible messages.
        showProfile(getMessageById(messageId)?.senderUserId ?: return)
    }

    private fun showProfile(userId: String) {
        showProfileUseCase(ShowProfileUseCase.Params(userId))
            .subscribe(::emitEvent)
            .ownedBy(destroyer)
    }

    //endregion

    private fun getMessageById(id: MessageId): ChatMessage? {
        // Only messages currently held as visible by chatMessagesUseCase can be found. For other
        // ids this returns null, and callers return early.
        return chatMessagesUseCase.getVisibleMessageById(id)
    }

    fun onToolbarClicked() {
        // chatId is a mutable lateinit property, so Kotlin cannot smart-cast it and explicit casts
        // are needed. User chats open the profile, and group chats open the group details link.
        when (chatId) {
            is ChatId.UserChatId -> showProfile((chatId as ChatId.UserChatId).userId)
            is ChatId.GroupChatId ->
                openLink(UrlRepository.groupChatDetailsUrl((chatId as ChatId.GroupChatId).groupChatId))
        }
    }

    //region Send

    fun onSendButtonClicked() {
        // SEND goes through the failed-message check first. RECORD only shows a hint or asks for
        // microphone access, because recording itself starts on a long press. Other states do
        // nothing.
        when (currentViewState.sendButtonState) {
            SendButtonState.SEND -> prepareForSending {
                createAndSendMessageIfPossible()
            }
            SendButtonState.RECORD -> onVoiceRecordingButtonClicked()
            else -> {}
        }
    }

    /**
     * Checks for failed messages in this chat. If there are none, [onSuccess] is invoked,
     * otherwise the returned view state is published.
     */
    private fun prepareForSending(onSuccess: () -> Unit = {}) {
        // When the check returns a view state, such as a dialog about failed messages, that state
        // is published and onSuccess is skipped. Only an empty result lets onSuccess run.
        checkFailedMessagesUseCase(CheckFailedMessagesUseCase.Params(chatId))
            .subscribe({ state ->
                state.value?.also {
                    updatePartialViewState(it)
                } ?: onSuccess()
            }, ::handleError)
            .ownedBy(destroyer)
    }

    /**
     *  Escaping HTML & emoji conversion.
     */
    private fun makeMessage(richText: Spanned?): String? {
        // HTML is escaped first, and emoji conversion then runs on the escaped text.
        richText ?: return null

        val escapedText = HtmlBuilder(richText).escapeHtml()
        return emojiConverter.convert(escapedText)
    }

    // Returns early when there is neither text nor an uploaded recording. For example, "hi" with
    // no upload sends a body only, and an empty text with a finished upload sends the recording
    // with an empty body.
    private fun createAndSendMessageIfPossible() {
        val newMessageText = makeMessage(this@ChatViewModel.messageText) ?: ""
        // Captured before the clearing below, because both the assignment and cancelVoiceRecording
        // reset fileUploadId.
        val mediaUploadId = fileUploadId

        if (!newMessageText.isNotEmpty() && mediaUploadId == null) {
            return
        }

        // Stop typing before clearing the message bar
        userTypingUseCase.stop()

        // The message bar is cleared before the message is sent.
        messageText = "".asRichText()
        // The upload id is cleared here, so the same upload cannot be attached to a second
        // message.
        fileUploadId = null

        // Removes the voice preview after its upload id has been captured for this send.
        cancelVoiceRecording()

        // Restart after clearing the message bar
        userTypingUseCase.start()

        // The setter changes only local state, so the cleared text must be pushed to the view
        // explicitly.
        emitEvent(ChatEvent.SetMessageBarText("".asRichText()))

        sendMessage(
            SendMessageUseCase.Params(
                chatId = chatId,
                body = newMessageText,
                fileUploadId = mediaUploadId,
            ),
        )
            .subscribeWithExceptionLogging()
            .ownedBy(destroyer)
    }

    // Shared by the send button and by custom keyboard actions. The list jumps to the bottom only
    // after sending completes, and an error skips the scroll.
    private fun sendMessage(params: SendMessageUseCase.Params): Completable =
        sendMessageUseCase(params)
            .doOnComplete {
                chatMessagesUseCase.onJumpToBottom()
                emitEvent(ChatEvent.ScrollToBottom)
            }

    //endregion

    //region Send long press & voice

    private fun onVoiceRecordingButtonClicked() {
        // A tap only explains that recording needs a long press. Without permission, access is
        // requested first.
        if (permissionChecker.hasMicrophoneAccess()) {
            showSnackbar(R.string.message_press_to_record_voice_message)
        } else {
            emitEvent(ChatEvent.RequestMicrophoneAccess)
        }
    }

    /** For UI usage */
    fun onSendButtonHeld() {
        // Holding the button starts recording only when it is in RECORD state. In SEND state a
        // long press does nothing.
        if (currentViewState.sendButtonState == SendButtonState.RECORD) {
            onVoiceRecordingButtonHeld()
        }
    }

    private fun onVoiceRecordingButtonHeld() {
        if (permissionChecker.hasMicrophoneAccess()) {
            startVoiceRecording()
        } else {
            emitEvent(ChatEvent.RequestMicrophoneAccess)
        }
    }

    private fun startVoiceRecording() {
        // A second start while recording or previewing is ignored.
        if (hasVoiceRecording) return

        // Other voice messages are paused first. The Recording state is set before subscribing,
        // because the status filter below accepts events only in that state.
        pauseMessageVoiceRecordingPlayback()
        updatePartialViewState(
            PartialChatViewState.VoiceRecordingState(VoiceRecordingState.Recording(null, null))
        )

        // Statuses are applied only while the state is Recording, so events that arrive after a
        // cancel or a reset are ignored. An error cancels the recording and reports the failure.
        audioRecorderUseCase()
            .subscribe({ status ->
                if (currentViewState.voiceRecordingState.data is VoiceRecordingState.Recording) {
                    when (status) {
                        is AudioRecorderUseCase.RecordingStatus.Finished ->
                            onVoiceRecordingFinished(status)
                        is AudioRecorderUseCase.RecordingStatus.Recording ->
                            onVoiceRecordingTick(status)
                    }
                }
            }, { e ->
                cancelVoiceRecording()
                handleError(e)
            })
            .ownedBy(destroyer)
    }

    /** For UI usage */
    fun onSendButtonReleased() {
        stopVoiceRecording()
    }

    // Releasing the button outside a recording does nothing.
    private fun stopVoiceRecording() {
        if (currentViewState.voiceRecordingState.data is VoiceRecordingState.Recording) {
            audioRecorderUseCase.stop()
        }
    }

    // Unloads the preview, destroys any upload in flight and clears its id. The state is reset
    // before the recorder is stopped, so any final status the stop produces fails the Recording
    // check and is ignored.
    private fun cancelVoiceRecording() {
        performVoiceRecordingPlayerAction(LocalPlayerUseCase.Action.Unload)
        fileUploadDestroyable?.destroy()
        fileUploadDestroyable = null
        fileUploadId = null
        resetVoiceRecordingState()
        audioRecorderUseCase.stop()
    }

    private fun resetVoiceRecordingState() {
        updatePartialViewState(PartialChatViewState.VoiceRecordingState(null))
    }

    // For example, a 0.8 s recording is below the 1 s minimum and is discarded without loading or
    // uploading. A 2.5 s recording is loaded into the preview, shown as LOADING with sending
    // disabled, and uploaded.
    private fun onVoiceRecordingFinished(status: AudioRecorderUseCase.RecordingStatus.Finished) {
        if (status.duration < MIN_VOICE_RECORDING_LENGTH) {
            resetVoiceRecordingState()
            return
        }

        performVoiceRecordingPlayerAction(LocalPlayerUseCase.Action.Load(status.file))

        updatePartialViewState(
            PartialChatViewState.VoiceRecordingState(
                VoiceRecordingState.Playback(
                    duration = status.duration,
                    canSendMessage = false,
                    state = MessageVoiceRecordingState.PlaybackState.LOADING,
                    durationText = DateUtils
                        .formatDuration(status.duration)
                        .toLocalizable(),
                    uri = status.file,
                )
            )
        )

        // Stays null until the upload succeeds, so a send before then finds no media id.
        fileUploadId = null

        // Starts the upload of the recorded file as a voice recording, with its duration. Success
        // continues in onVoiceRecordingFinishedUpload, and any error is reported through
        // handleError.
        fileUploadUseCase(
            FileUploadUseCase.Params(
                uri = status.file,
                usageType = FileUsageType.VOICE_RECORDING,
                duration = status.duration,
            )
        )
            .doOnTerminate { fileUploadDestroyable = null }
            .subscribe(::onVoiceRecordingFinishedUpload, ::handleError)
            .also { fileUploadDestroyable = it.ownedBy(destroyer) }
    }

    // If the preview was discarded while uploading, the state is no longer Playback, and the
    // upload id is not kept.
    private fun onVoiceRecordingFinishedUpload(model: FileUploadRealmModel) {
        val playback = currentViewState.voiceRecordingState.data as? VoiceRecordingState.Playback
            ?: return

        // The id is stored and sending is enabled together, so the send path gets the id as soon
        // as the user can send.
        fileUploadId = model.id
        updatePartialViewState(
            PartialChatViewState.VoiceRecordingState(
                playback.copy(
                    canSendMessage = true,
                )
            )
        )
    }

    // Each tick replaces the Recording state with the new elapsed duration.
    private fun onVoiceRecordingTick(status: AudioRecorderUseCase.RecordingStatus.Recording) {
        updatePartialViewState(
            PartialChatViewState.VoiceRecordingState(
                VoiceRecordingState.Recording(
                    status.duration,
                    null,
                )
            )
        )
    }

    //endregion

    /**
     * Called by the UI when the text in the message bar changes.
     */
    fun onMessageTextChanged(text: Spanned) {
        // Assigning through the setter triggers its draft, typing, validation and send-button
        // effects.
        messageText = text
    }

    // Positions are inclusive. For example, 2 and 4 take items 2, 3 and 4. Items without a message
    // id are dropped, and the rest are matched by stanza id to visible ChatMessage objects, which
    // then feed file opening, read receipts and refetching.
    fun onVisibleMessageRangeChanged(firstPosition: Int, lastPosition: Int) {
        val visibleMessages = chatMessagesUseCase.visibleMessages ?: return
        val messagesInRange = currentViewState.messages.data.filterIndexed { index, _ ->
            index in firstPosition..lastPosition
        }.mapNotNull { item ->
            (item as? MessageListItem.WithMessageId)?.messageId?.stanzaId
        }.mapNotNull { stanzaId ->
            visibleMessages.firstOrNull { it.stanzaId == stanzaId }
        }

        openFileWhenDownloadedUseCase.setVisibleMessage(messagesInRange)

        markMessagesAsReadUseCase(
            MarkMessagesAsReadUseCase.Params(
                chatId = chatId,
                visibleMessages = messagesInRange,
                currentUserId = currentUserId,
                hasUnreadMessages = hasUnreadMessages,
            ),
        )
            .subscribe({}, this::logException)
            .ownedBy(destroyer)

        refetchOwnMessagesUseCase(
            RefetchOwnMessagesUseCase.Params(
                chatId = chatId,
                visibleMessages = messagesInRange,
                currentUserId = currentUserId,
            ),
        )
            .subscribe({}, this::logException)
            .ownedBy(destroyer)
    }

    // Resets loading to the newest messages, then tells the view to scroll down.
    fun onJumpToBottomButtonClicked() {
        chatMessagesUseCase.onJumpToBottom()
        emitEvent(ChatEvent.ScrollToBottom)
    }

    // The first index is treated as the newest visible item and the last as the oldest, so each
    // setter updates its own UI piece only on change.
    fun onPartiallyVisibleMessageRangeChanged(firstIndex: Int, lastIndex: Int) {
        newestVisibleMessageIndex = firstIndex
        oldestVisibleMessageIndex = lastIndex
    }

    fun onScrollingStateChanged(isScrolling: Boolean) {
        floatingDateUseCase.onScrollingStateChanged(isScrolling)
    }

    // An index out of range, or an item without a time such as a marker, leaves the floating date
    // unchanged.
    private fun updateFloatingDate() {
        val oldestVisibleMessage = currentViewState.messages.data.getOrNull(oldestVisibleMessageIndex)
        floatingDateUseCase.setOldestVisibleMessage(oldestVisibleMessage as? MessageListItem.WithTime ?: return)
    }

    //region Attachments

    fun onFilesPicked(files: List<Uri>) {
        // The use case may return no event, in which case nothing is emitted.
        val event = onFilesPickedUseCase(OnFilesPickedUseCase.Params(context, files, chatId))
        if (event != null) emitEvent(event)
    }

    // An empty selection is ignored. The picker closes before the messages are sent.
    fun onFilesConfirmed(fileUploadIds: List<String>, caption: Spanned?) {
        if (fileUploadIds.isEmpty()) return
        closeAttachmentPicker()
        sendAttachments(fileUploadIds, caption)
    }

    private fun sendAttachments(
        fileUploadIds: List<String>,
        caption: Spanned?
    ) {
        // A null caption becomes an empty message body.
        val message = makeMessage(caption) ?: ""

        sendFileMessagesUseCase(
            SendFileMessagesUseCase.Params(
                chatId = chatId,
                mediaUploadIds = fileUploadIds,
                message = message,
            ),
        )
            .subscribe({
                // Scrolls to the bottom only after the send succeeds.
                chatMessagesUseCase.onJumpToBottom()
                emitEvent(ChatEvent.ScrollToBottom)
            }, ::handleError)
            .ownedBy(destroyer)
    }

    //endregion

    fun onMessageImageClicked(messageId: MessageId, imageWidth: Int) {
        // The gallery holds every visible attachment that converts to a medium, sized by
        // imageWidth. If the clicked message has no such attachment, the return inside the builder
        // leaves without sending any intent.
        val visibleMessages = chatMessagesUseCase.visibleMessages ?: return

        sendIntent(
            ImagesActivity.IntentBuilder()
                .images(
                    visibleMessages.mapNotNull { message ->
                        message.attachment?.toMedium()
                    },
                    imageWidth,
                )
                .selected(
                    visibleMessages
                        .firstOrNull { message ->
                            message.id == messageId
                        }
                        ?.attachment
                        ?.toMedium() ?: return,
                )
                .build(context),
        )
    }

    /**
     * Called when user selects a voice recording in chat to play it.
     */
    fun onMessageVoiceRecordingPlayClicked(messageId: MessageId, uri: Uri) {
        // The local recording preview is paused first, so only one player runs.
        pauseVoiceRecordingPlayback()

        val state = currentViewState.voiceMessagePlaybackState

        val actions = mutableListOf<RemotePlayerUseCase.Action>()

        // PLAYING with the same id gives [Pause]. PLAYING with another id gives [Pause, Play].
        // LOADING with the same id gives no actions. Every other case, including a paused or
        // loading other message, gives [Play].
        when {
            state.data?.playbackState == MessageVoiceRecordingState.PlaybackState.PLAYING
                    && state.messageId == messageId -> {
                // User clicked pause
                actions += RemotePlayerUseCase.Action.Pause
            }
            state.data?.playbackState == MessageVoiceRecordingState.PlaybackState.PLAYING -> {
                // Another message is loaded, pause and play new recording
                actions += RemotePlayerUseCase.Action.Pause
                actions += RemotePlayerUseCase.Action.Play(uri)
            }
            state.data?.playbackState == MessageVoiceRecordingState.PlaybackState.LOADING
                    && state.messageId == messageId -> {
                // User clicked a recording that is currently loading
                // Ignore it
            }
            else -> {
                // User clicked a paused recording to play it
                actions += RemotePlayerUseCase.Action.Play(uri)
            }
        }

        // Actions are sent in list order, so a pause reaches the player before the new play.
        for (action in actions) {
            messagesPlayerUseCase.onNewAction(messageId, action)
        }
    }

    // Dragging pauses that message, so it does not keep playing while the position changes.
    fun onMessageVoiceRecordingSeekBarDragged(messageId: MessageId) {
        pauseMessageVoiceRecordingPlayback(messageId)
    }

    // Seeks to the given percentage and then plays, in that order, after pausing the local
    // preview.
    fun onMessageVoiceRecordingSeekBarReleased(
        messageId: MessageId,
        uri: Uri,
        percentage: Int,
    ) {
        pauseVoiceRecordingPlayback()

        val actions = listOf(
            RemotePlayerUseCase.Action.SeekTo(uri, percentage),
            RemotePlayerUseCase.Action.Play(uri)
        )

        for (action in actions) {
            messagesPlayerUseCase.onNewAction(messageId, action)
        }
    }

    //endregion

    //region Attachment picker

    fun onSelectAttachmentButtonClicked() {
        // The button toggles the picker.
        if (isAttachmentPickerVisible()) {
            closeAttachmentPicker()
        } else {
            openAttachmentPicker()
        }
    }

    private fun isAttachmentPickerVisible(): Boolean =
        currentViewState.attachmentPickerOptions.visible

    /**
     * Pauses the playback of a message voice recording. If [messageId] is null, the
     * message of the current playback state is paused.
     */
    private fun pauseMessageVoiceRecordingPlayback(messageId: MessageId? = null) {
        messagesPlayerUseCase.onNewAction(
            messageId = messageId ?: currentViewState.voiceMessagePlaybackState.messageId,
            newAction = RemotePlayerUseCase.Action.Pause,
        )
    }

    // An open hyperlink editor is discarded first, because the picker and the link editor are not
    // shown together.
    private fun openAttachmentPicker() {
        if (isHyperlinkEditorVisible()) {
            discardLinkEdit()
        }

        updateAttachmentPicker(true)
    }

    private fun closeAttachmentPicker() {
        updateAttachmentPicker(false)
    }

    // The options are recomputed on every open and close.
    private fun updateAttachmentPicker(visible: Boolean) {
        updatePartialViewState(
            PartialChatViewState.AttachmentPickerOptions(
                visible,
                attachmentTypeOptionsUseCase(),
            )
        )
    }

    // True only in formatting mode with a hyperlink state other than Hidden. Every other bar state
    // counts as hidden.
    private fun isHyperlinkEditorVisible(): Boolean =
        (currentViewState.messageBarState as? MessageBarState.FullWithFormatting)?.let {
            it.hyperlinkState != HyperlinkState.Hidden
        } ?: false

    //endregion

    fun onBackPressed() {
        // Back closes the picker first, then discards a recording, and only then closes the
        // window. For example, with both open, the first press closes only the picker.
        when {
            isAttachmentPickerVisible() -> closeAttachmentPicker()
            hasVoiceRecording -> cancelVoiceRecording()
            else -> emitEvent(BaseActivityEvent.HideWindow)
        }
    }

    fun onAttachmentTypePicked(attachmentType: AttachmentType) {
        // Runs for every type, Format included. Its callback fires only when the failed-message
        // check reports nothing.
        prepareForSending {
            emitEvent(ChatEvent.ShowAttachmentPicker(attachmentType))
        }

        when (attachmentType) {
            AttachmentType.Format -> {
                closeAttachmentPicker()
                // Toggles formatting. If it was visible, the setting becomes false and the bar
                // becomes Full. Otherwise the setting becomes true and the bar becomes formatting
                // mode with no hyperlink editor.
                val isFormattingVisible = currentViewState.messageBarState is MessageBarState.FullWithFormatting
                updateIsRtfComposerVisibleSetting(show = !isFormattingVisible)
                if (isFormattingVisible) {
                    updateMessageBarState(MessageBarState.Full())
                } else {
                    updateMessageBarState(MessageBarState.FullWithFormatting(HyperlinkState.Hidden))
                }
            }

            else -> {}
        }
    }

    // Stores the composer visibility as the RtfComposer setting.
    private fun updateIsRtfComposerVisibleSetting(show: Boolean) {
        updateSettingUseCase(
            UpdateSettingUseCase.Params(
                updateType = UpdateSettingUseCase.Params.UpdateType.RtfComposer(show)
            )
        )
    }

    // Shows the link as a preview for the given text range.
    fun onPreviewLink(link: String, range: IntRange) {
        onHyperlinkFormatting(
            isPreview = true,
            link = link,
            range = range,
        )
    }

    // Opens the link editor for the given text range.
    fun onAddHyperlink(link: String, range: IntRange) {
        onHyperlinkFormatting(
            isPreview = false,
            link = link,
            range = range,
        )
    }

    // The picker is closed before the hyperlink state is shown in the formatting bar.
    private fun onHyperlinkFormatting(isPreview: Boolean, link: String, range: IntRange) {
        val hyperlinkState = if (isPreview) {
            HyperlinkState.Preview(link = link, range = range)
        } else {
            HyperlinkState.Edit(link = link, range = range)
        }

        closeAttachmentPicker()
        updateMessageBarState(MessageBarState.FullWithFormatting(hyperlinkState))
    }

    // Hides the link UI but stays in formatting mode.
    fun discardLinkEdit() {
        updateMessageBarState(MessageBarState.FullWithFormatting(HyperlinkState.Hidden))
    }

    /**
     * Called by UI framework to close the rich text composer.
     */
    fun closeRtfComposer() {
        // Stores the hidden setting, then switches to the plain bar.
        updateIsRtfComposerVisibleSetting(show = false)
        updateMessageBarState(MessageBarState.Full())
    }

    // Starting to type hides an open link preview or editor.
    fun onStartMessageCompose() {
        if (isHyperlinkEditorVisible()) {
            updateMessageBarState(MessageBarState.FullWithFormatting(HyperlinkState.Hidden))
        }
    }

    //region Custom keyboard actions

    fun onCustomKeyboardOptionSelected(index: Int) {
        // The previous selection is passed, so the use case can compare the new option with it.
        // The actions run one after another through Completable.concat, so each starts only after
        // the previous one completes, and an error stops the rest. For example, [SendMessage,
        // ArchiveChat] sends, scrolls, then archives and closes.
        customKeyboardOptionSelectedUseCase(
            CustomKeyboardOptionSelectedUseCase.Params(
                chatId = chatId,
                optionIndex = index,
                previouslySelected = currentViewState.selectedInputOptionIndex.data,
            ),
        )
            .subscribe({ result ->
                selectInputOption(result.selectedIndex)
                Completable.concat(result.actions.map(::performAction))
                    .subscribeWithExceptionLogging()
                    .ownedBy(destroyer)
            }, ::handleError)
            .ownedBy(destroyer)
    }

    // null clears the selection.
    private fun selectInputOption(index: Int?) {
            updatePartialViewState(PartialChatViewState.SelectedInputOptionIndex(index))
    }

    private fun performAction(action: CustomKeyboardOptionSelectedUseCase.Action): Completable =
        when (action) {
            is CustomKeyboardOptionSelectedUseCase.Action.SendMessage ->
                sendMessage(
                    SendMessageUseCase.Params(
                        chatId = chatId,
                        body = action.body,
                        chatStateAddons = action.chatStateAddons,
                        messageAddons = action.messageAddons,
                    ),
                )
            is CustomKeyboardOptionSelectedUseCase.Action.ArchiveChat ->
                archiveAndCloseChat()
        }

    // The window closes only after archiving completes.
    private fun archiveAndCloseChat(): Completable =
        archiveChatUseCase(ArchiveChatUseCase.Params(chatId = chatId, archive = true))
            .doOnComplete { hideWindow() }

    //endregion

    fun onDiscardButtonClicked() {
        // Discarding removes the recording, its preview and any upload.
        cancelVoiceRecording()
    }

    //region Voice recording playback

    private fun onAudioPlaybackProgressChanged(percentage: Int, offset: Duration) {
        // While playing, the duration text shows the elapsed offset. Progress updates are ignored
        // when no preview is shown.
        val playback = currentViewState.voiceRecordingState.data as? VoiceRecordingState.Playback
            ?: return
        updatePartialViewState(
            PartialChatViewState.VoiceRecordingState(
                playback.copy(
                    playbackProgress = percentage,
                    durationText = DateUtils.formatDuration(offset).toLocalizable(),
                )
            )
        )
    }

    private fun onAudioPlaybackComplete() {
        val playback = currentViewState.voiceRecordingState.data as? VoiceRecordingState.Playback
            ?: return
        // On completion the player is paused, progress returns to 0 and the text shows the full
        // length again, ready to replay.
        performVoiceRecordingPlayerAction(LocalPlayerUseCase.Action.Pause)
        updatePartialViewState(
            PartialChatViewState.VoiceRecordingState(
                playback.copy(
                    playbackProgress = 0,
                    state = MessageVoiceRecordingState.PlaybackState.PAUSED,
                    durationText = DateUtils
                        .formatDuration(playback.duration)
                        .toLocalizable(),
                )
            )
        )
    }

    private fun onAudioLoaded() {
        val playback = currentViewState.voiceRecordingState.data as? VoiceRecordingState.Playback
            ?: return
        // LOADING becomes PAUSED, which is the state in which the play button starts to respond.
        updatePartialViewState(
            PartialChatViewState.VoiceRecordingState(
                playback.copy(
                    state = MessageVoiceRecordingState.PlaybackState.PAUSED,
                )
            )
        )
    }

    private fun onAudioLoadFailed() {
        // Only a snackbar is shown, and the preview state is left as it is.
        showSnackbar(R.string.error_failed_to_load_voice_recording)
    }

    fun onVoiceRecordingPlayButtonClicked() {
        val playback = currentViewState.voiceRecordingState.data as? VoiceRecordingState.Playback
            ?: return
        // PAUSED pauses any voice message in the list and then plays the preview. PLAYING pauses
        // it. LOADING ignores the click.
        when (playback.state) {
            MessageVoiceRecordingState.PlaybackState.PAUSED -> {
                // Ensure only a single voice recording is playing at all times
                pauseMessageVoiceRecordingPlayback()

                performVoiceRecordingPlayerAction(LocalPlayerUseCase.Action.Play(playback.uri))

                updatePartialViewState(
                    PartialChatViewState.VoiceRecordingState(
                        playback.copy(
                            state = MessageVoiceRecordingState.PlaybackState.PLAYING,
                        )
                    )
                )
            }
            MessageVoiceRecordingState.PlaybackState.PLAYING -> {
                performVoiceRecordingPlayerAction(LocalPlayerUseCase.Action.Pause)
                updatePartialViewState(
                    PartialChatViewState.VoiceRecordingState(
                        playback.copy(
                            state = MessageVoiceRecordingState.PlaybackState.PAUSED,
                        )
                    )
                )
            }
            else -> {}
        }
    }

    fun onVoiceRecordingSeekBarDragStarted() {
        // Pausing while dragging keeps the position stable until the bar is released.
        pauseVoiceRecordingPlayback()
    }

    fun onVoiceRecordingSeekBarReleased(percentage: Int) {
        val playback =
            currentViewState.voiceRecordingState.data as? VoiceRecordingState.Playback ?: return

        // Ensure only a single voice recording is playing at all times
        pauseMessageVoiceRecordingPlayback()

        performVoiceRecordingPlayerAction(LocalPlayerUseCase.Action.SeekTo(playback.uri, percentage))
        performVoiceRecordingPlayerAction(LocalPlayerUseCase.Action.Play(playback.uri))

        updatePartialViewState(
            PartialChatViewState.VoiceRecordingState(
                playback.copy(
                    state = MessageVoiceRecordingState.PlaybackState.PLAYING,
                    playbackProgress = percentage,
                ),
            ),
        )
    }

    private fun pauseVoiceRecordingPlayback() {
        val oldState = currentViewState.voiceRecordingState.data as? VoiceRecordingState.Playback
            ?: return
        // Does nothing unless the preview is currently playing.
        if (oldState.state == MessageVoiceRecordingState.PlaybackState.PLAYING) {
            performVoiceRecordingPlayerAction(LocalPlayerUseCase.Action.Pause)
            updatePartialViewState(
                PartialChatViewState.VoiceRecordingState(
                    oldState.copy(state = MessageVoiceRecordingState.PlaybackState.PAUSED)
                )
            )
        }
    }

    private fun performVoiceRecordingPlayerAction(action: LocalPlayerUseCase.Action) {
        // All preview player commands pass through here to the local player.
        voiceRecordingPlayerUseCase.onNewAction(action)
    }

    //endregion

    /**
     * Handles files that another app shared into this chat.
     */
    private fun handleFilesToShare() {
        val files = filesToShare ?: return

        // When sharing files is not allowed, only a snackbar is shown. filesToShare is cleared in
        // both cases, so the files are handled once.
        if (canShareFilesUseCase(CanShareFilesUseCase.Params(files))) {
            onFilesPicked(files)
            trackContentShared(null, filesToShare = files)
        } else {
            showSnackbar(R.string.message_sharing_files_in_chat_disabled)
        }

        filesToShare = null
    }

    /**
     * Adds text that another app shared into this chat to the message bar.
     */
    private fun handleTextToShare() {
        val text = textToShare ?: return
        // Goes through onMessageTextChanged, so the usual setter effects apply, and the text is
        // then pushed to the view explicitly.
        onMessageTextChanged(
            text.asRichText()
        )
        emitEvent(ChatEvent.SetMessageBarText(messageText))
        this.textToShare = null
        trackContentShared(text, null)
    }

    private fun trackContentShared(text: String?, filesToShare: List<Uri>?) {
        // Tracking runs fire-and-forget, and errors are ignored.
        trackContentSharedIntoChatUseCase(
            TrackContentSharedIntoChatUseCase.Params(
                text = text,
                files = filesToShare,
            )
        ).emptySubscribe()
            .ownedBy(destroyer)
    }

    // Called without an action on a first tap, and with the selected action from
    // file_attachment_menu. The use case answers with either a dialog to show or an intent to
    // launch, with an error text for when no app can handle it.
    fun onFileAttachmentClicked(messageId: MessageId, action: Action? = null) {
        val message = getMessageById(messageId)
        val attachment = message?.attachment ?: return

        fileAttachmentClickedUseCase(
            FileAttachmentClickedUseCase.Params(
                messageId = messageId,
                uri = attachment.uri,
                fileName = attachment.name,
                mediaType = attachment.mediaType,
                action = action,
            ),
        )
            .subscribe({ event ->
                when (event) {
                    is FileAttachmentClickedUseCase.Event.OpenDialog ->
                        updatePartialViewState(PartialChatViewState.Dialog(event.dialogConfig))
                    is FileAttachmentClickedUseCase.Event.OpenIntent ->
                        emitEvent(
                            BaseActivityEvent.ActionIntent(
                                event.intent,
                                errorMessage = StringResLocalizable(R.string.error_no_application_for_file)
                            )
                        )
                }
            }, ::handleError)
            .ownedBy(destroyer)
    }

    fun onMessageLinkClicked(url: Uri) {
        // The use case turns the URL into a partial state that is published directly. That can be
        // an open_link confirmation dialog, whose POSITIVE button opens the link.
        updatePartialViewState(openLinkUseCase(OpenLinkUseCase.Params(url)))
    }

    companion object {
        /** How many messages the user has to scroll up in order to display the jump to
         * bottom button. */
        private const val JUMP_TO_BOTTOM_MESSAGE_THRESHOLD = 2

        const val REQUEST_SEND_PHOTOS_CONFIRMATION = 13
        const val REQUEST_SEND_FILES_CONFIRMATION = 14

        /** If a voice recording is shorter than this, it will be discarded. */
        private val MIN_VOICE_RECORDING_LENGTH = 1.seconds
    }
}
