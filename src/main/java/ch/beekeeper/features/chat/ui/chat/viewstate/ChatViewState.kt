/*
 * Holds the whole chat screen as one immutable value made of partial-state slots. The bar, the
 * send button and the keyboard prompt are computed once in the constructor from the voice
 * recording slot, the base bar, the text flag and the error slot. Changing any input therefore
 * means building a new instance through copy, which ChatViewStateReducer does for every update. It
 * is a plain class without an equals override, so two states with identical slots still compare
 * unequal.
 */
package ch.beekeeper.features.chat.ui.chat.viewstate

import ch.beekeeper.features.chat.ui.chat.models.MessageBarState
import ch.beekeeper.features.chat.ui.chat.models.SendButtonState
import ch.beekeeper.features.chat.ui.chat.models.VoiceRecordingState
import ch.beekeeper.sdk.ui.utils.DateUtils
import ch.beekeeper.sdk.ui.utils.extensions.toLocalizable
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import kotlin.time.Duration

/**
 * The chat screen's state. The message bar the screen shows, the send button and the custom
 * keyboard's prompt are derived: a voice recording or its preview takes the place of the bar set
 * by [PartialChatViewState.MessageBarState].
 */
class ChatViewState(
    val messagesLoading: PartialChatViewState.MessagesLoading,
    val actionLoading: PartialChatViewState.ActionLoading,
    val messages: PartialChatViewState.Messages,
    val toolbar: PartialChatViewState.Toolbar,
    val hasTextToSend: PartialChatViewState.HasTextToSend,
    messageBarState: PartialChatViewState.MessageBarState,
    val selectedInputOptionIndex: PartialChatViewState.SelectedInputOptionIndex,
    val voiceRecordingState: PartialChatViewState.VoiceRecordingState,
    val progressBar: PartialChatViewState.ChatProgressBar,
    val dialog: PartialChatViewState.Dialog,
    val jumpToBottomButtonVisible: PartialChatViewState.JumpToBottomButtonVisible,
    val jumpToBottomButtonBadgeVisible: PartialChatViewState.JumpToBottomButtonBadgeVisible,
    val floatingDate: PartialChatViewState.FloatingDate,
    val attachmentPickerOptions: PartialChatViewState.AttachmentPickerOptions,
    val voiceMessagePlaybackState: PartialChatViewState.VoiceMessagePlaybackState,
    val errorState: PartialChatViewState.ErrorState,
) {
    /** The bar as set by the view model, before a voice recording replaces it. */
    private val baseMessageBarState = messageBarState

    /** The screen waits for the first message list. */
    val pageLoading: Boolean get() = messagesLoading.initial

    /**
     * Reads the slot's flag as is; MessagesLoading defaults it to false, so a slot built with only
     * initial reports no older page loading.
     */
    val messagesLoadingTop: Boolean get() = messagesLoading.loadingTop

    /**
     * Same for the bottom edge, which is also false unless set.
     */
    val messagesLoadingBottom: Boolean get() = messagesLoading.loadingBottom

    /**
     * The constructor parameter shares this name, which is why it is kept in baseMessageBarState.
     * copy passes that base on, so a Recording or Playback bar derived here is never stored as the
     * view model's bar. Example: a Recording whose duration is still null shows the formatted
     * Duration.ZERO.
     */
    val messageBarState: MessageBarState =
        when (val recording = voiceRecordingState.data) {
            is VoiceRecordingState.Recording -> MessageBarState.Recording(
                DateUtils.formatDuration(recording.duration ?: Duration.ZERO).toLocalizable(),
            )
            is VoiceRecordingState.Playback -> MessageBarState.Playback(
                recording.state,
                recording.durationText,
                recording.playbackProgress,
            )
            // With no recording or preview, the screen shows exactly the bar the view model last
            // set.
            null -> baseMessageBarState.data
        }

    /**
     * A preview is sent once uploaded; while recording the button records. Otherwise the bar with
     * text sends it unless the text has an error (too long); an empty full bar records and an empty
     * text-only bar cannot send.
     */
    val sendButtonState: SendButtonState =
        when (val recording = voiceRecordingState.data) {
            is VoiceRecordingState.Playback ->
                if (recording.canSendMessage) SendButtonState.SEND else SendButtonState.SEND_DISABLED
            is VoiceRecordingState.Recording -> SendButtonState.RECORD
            // The error is checked before the text, so on a full bar an error disables the button
            // even when it is empty. Examples: full, text, no error gives SEND; full, empty, no
            // error gives RECORD; text-only with text and an error gives SEND_DISABLED; a custom
            // keyboard bar gives HIDDEN.
            null -> when (baseMessageBarState.data) {
                is MessageBarState.Full ->
                    if (errorState.error != null) SendButtonState.SEND_DISABLED
                    else if (hasTextToSend.data) SendButtonState.SEND else SendButtonState.RECORD
                is MessageBarState.TextOnly ->
                    if (hasTextToSend.data && errorState.error == null) SendButtonState.SEND else SendButtonState.SEND_DISABLED
                else -> SendButtonState.HIDDEN
            }
        }

    /** The prompt of the bot's options, when the bar shows them. */
    val customKeyboardPrompt: Localizable =
        (baseMessageBarState.data as? MessageBarState.CustomKeyboard)?.inputOptions?.prompt?.toLocalizable()
            ?: Localizable.EMPTY

    /**
     * Every slot defaults to this instance's value, with the bar defaulting to the base rather
     * than the derived one, and the constructor call recomputes the derived properties. For
     * example, copy(voiceRecordingState = VoiceRecordingState(null)) brings back the base bar and
     * its send button.
     */
    fun copy(
        messagesLoading: PartialChatViewState.MessagesLoading = this.messagesLoading,
        actionLoading: PartialChatViewState.ActionLoading = this.actionLoading,
        messages: PartialChatViewState.Messages = this.messages,
        toolbar: PartialChatViewState.Toolbar = this.toolbar,
        hasTextToSend: PartialChatViewState.HasTextToSend = this.hasTextToSend,
        messageBarState: PartialChatViewState.MessageBarState = this.baseMessageBarState,
        selectedInputOptionIndex: PartialChatViewState.SelectedInputOptionIndex = this.selectedInputOptionIndex,
        voiceRecordingState: PartialChatViewState.VoiceRecordingState = this.voiceRecordingState,
        progressBar: PartialChatViewState.ChatProgressBar = this.progressBar,
        dialog: PartialChatViewState.Dialog = this.dialog,
        jumpToBottomButtonVisible: PartialChatViewState.JumpToBottomButtonVisible = this.jumpToBottomButtonVisible,
        jumpToBottomButtonBadgeVisible: PartialChatViewState.JumpToBottomButtonBadgeVisible =
            this.jumpToBottomButtonBadgeVisible,
        floatingDate: PartialChatViewState.FloatingDate = this.floatingDate,
        attachmentPickerOptions: PartialChatViewState.AttachmentPickerOptions = this.attachmentPickerOptions,
        voiceMessagePlaybackState: PartialChatViewState.VoiceMessagePlaybackState = this.voiceMessagePlaybackState,
        errorState: PartialChatViewState.ErrorState = this.errorState,
    ) = ChatViewState(
        messagesLoading, actionLoading, messages, toolbar, hasTextToSend, messageBarState,
        selectedInputOptionIndex, voiceRecordingState, progressBar, dialog, jumpToBottomButtonVisible,
        jumpToBottomButtonBadgeVisible, floatingDate, attachmentPickerOptions, voiceMessagePlaybackState,
        errorState,
    )
}
