/*
 * Builds a ChatViewState with a chosen message bar and feeds PartialChatViewState updates through
 * ChatViewStateReducer. It then checks the derived send button state, message bar and custom
 * keyboard prompt. state sets every part to an empty or idle value, so each change seen comes from
 * the partials applied after it. with applies them in order, each to the result of the one before.
 * The test follows one text-then-voice-message flow and then a few other bar kinds.
 */
package ch.beekeeper.features.chat.ui.chat

import android.net.Uri
import ch.beekeeper.features.chat.ui.chat.models.HyperlinkState
import ch.beekeeper.features.chat.ui.chat.models.InputOptions
import ch.beekeeper.features.chat.ui.chat.models.MessageBarState
import ch.beekeeper.features.chat.ui.chat.models.MessageVoiceRecordingState.PlaybackState
import ch.beekeeper.features.chat.ui.chat.models.SendButtonState
import ch.beekeeper.features.chat.ui.chat.models.VoiceRecordingState
import ch.beekeeper.features.chat.ui.chat.viewstate.ChatViewState
import ch.beekeeper.features.chat.ui.chat.viewstate.ChatViewStateReducer
import ch.beekeeper.features.chat.ui.chat.viewstate.PartialChatViewState
import ch.beekeeper.sdk.ui.utils.extensions.toLocalizable
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.time.Duration.Companion.seconds

/** The bar and the send button the chat screen shows follow the bar state, the text and a voice recording. */
@RunWith(RobolectricTestRunner::class)
class ChatViewStateTest {

    /**
     * Every part idle except messagesLoading, which is initial, and the bar given.
     */
    private fun state(bar: MessageBarState) = ChatViewState(
        messagesLoading = PartialChatViewState.MessagesLoading(initial = true),
        actionLoading = PartialChatViewState.ActionLoading(false),
        messages = PartialChatViewState.Messages(emptyList()),
        toolbar = PartialChatViewState.Toolbar(null, null, null),
        hasTextToSend = PartialChatViewState.HasTextToSend(false),
        messageBarState = PartialChatViewState.MessageBarState(bar),
        selectedInputOptionIndex = PartialChatViewState.SelectedInputOptionIndex(null),
        voiceRecordingState = PartialChatViewState.VoiceRecordingState(null),
        progressBar = PartialChatViewState.ChatProgressBar(null),
        dialog = PartialChatViewState.Dialog(null),
        jumpToBottomButtonVisible = PartialChatViewState.JumpToBottomButtonVisible(false),
        jumpToBottomButtonBadgeVisible = PartialChatViewState.JumpToBottomButtonBadgeVisible(false),
        floatingDate = PartialChatViewState.FloatingDate(Localizable.EMPTY),
        attachmentPickerOptions = PartialChatViewState.AttachmentPickerOptions(false, emptyList()),
        voiceMessagePlaybackState = PartialChatViewState.VoiceMessagePlaybackState(null, null),
        errorState = PartialChatViewState.ErrorState(null),
    )

    /**
     * Folds partials into the state through the reducer, each applied to the result of the one
     * before.
     */
    private fun ChatViewState.with(vararg partials: PartialChatViewState) =
        partials.fold(this) { state, partial -> ChatViewStateReducer.reduce(state, partial) }

    @Test
    fun sendButtonAndBarFollowTextRecordingAndBar() {
        val formatting = MessageBarState.FullWithFormatting(HyperlinkState.Hidden)
        val empty = state(formatting)
        // pageLoading follows the initial messagesLoading that state sets.
        assertEquals(true, empty.pageLoading)
        // With no text the button records a voice message.
        assertEquals(SendButtonState.RECORD, empty.sendButtonState)
        val typed = empty.with(PartialChatViewState.HasTextToSend(true))
        assertEquals(SendButtonState.SEND, typed.sendButtonState)
        // Typing leaves the formatting bar in place.
        assertEquals(formatting, typed.messageBarState)

        // A recording takes the bar's place and keeps the button recording; the bar returns after it.
        val recording = typed.with(PartialChatViewState.VoiceRecordingState(VoiceRecordingState.Recording(3.seconds, null)))
        // A 3-second recording shows as 0:03 in the bar.
        assertEquals(SendButtonState.RECORD, recording.sendButtonState)
        assertEquals(MessageBarState.Recording("0:03".toLocalizable()), recording.messageBarState)
        // A recorded clip in playback, still loading, with canSendMessage false; its value 40
        // carries into the bar state as well.
        val preview = VoiceRecordingState.Playback(3.seconds, false, PlaybackState.LOADING, "0:03".toLocalizable(), Uri.EMPTY, 40)
        val uploading = recording.with(PartialChatViewState.VoiceRecordingState(preview))
        // While the clip cannot be sent yet, the button is disabled.
        assertEquals(SendButtonState.SEND_DISABLED, uploading.sendButtonState)
        assertEquals(MessageBarState.Playback(PlaybackState.LOADING, "0:03".toLocalizable(), 40), uploading.messageBarState)
        val uploaded = uploading.with(PartialChatViewState.VoiceRecordingState(preview.copy(canSendMessage = true)))
        // Once canSendMessage is true the button sends.
        assertEquals(SendButtonState.SEND, uploaded.sendButtonState)
        // Clearing the recording brings back the bar that state was built with.
        assertEquals(formatting, uploaded.with(PartialChatViewState.VoiceRecordingState(null)).messageBarState)

        // Text-only bars cannot record; bars without input have no button; a bot's prompt shows with its options.
        assertEquals(SendButtonState.SEND_DISABLED, state(MessageBarState.TextOnly).sendButtonState)
        // A custom keyboard with Yes and No options and the prompt Ready?.
        val keyboard = state(MessageBarState.CustomKeyboard(InputOptions(listOf("Yes", "No"), prompt = "Ready?")))
        assertEquals(SendButtonState.HIDDEN, keyboard.sendButtonState)
        assertEquals("Ready?".toLocalizable(), keyboard.customKeyboardPrompt)
        // A bar that is not a custom keyboard gives an empty prompt.
        assertEquals(Localizable.EMPTY, empty.customKeyboardPrompt)
    }
}
