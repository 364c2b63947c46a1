/*
 * Each subclass carries one slot of ChatViewState; the view model emits them one at a time and
 * ChatViewStateReducer routes each by type. The models named MessageBarState and
 * VoiceRecordingState are imported under aliases because subclasses here reuse those names.
 */
package ch.beekeeper.features.chat.ui.chat.viewstate

import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.ui.chat.models.AttachmentType
import ch.beekeeper.features.chat.ui.chat.models.MessageListItem
import ch.beekeeper.features.chat.ui.chat.models.MessageVoiceRecordingState
import ch.beekeeper.sdk.ui.dialogs.configs.DialogConfig
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.features.chat.ui.chat.models.MessageBarState as MessageBarStateModel
import ch.beekeeper.features.chat.ui.chat.models.VoiceRecordingState as VoiceRecordingStateModel

/** One part of the chat screen's state; the reducer puts each into its own slot of [ChatViewState]. */
sealed class PartialChatViewState {

    /** [initial] until the first list arrives; [loadingTop]/[loadingBottom] while older/newer pages load. */
    data class MessagesLoading(
        val initial: Boolean,
        val loadingTop: Boolean = false,
        val loadingBottom: Boolean = false,
    ) : PartialChatViewState()

    data class ActionLoading(val data: Boolean) : PartialChatViewState()

    /** The list items, newest first. */
    data class Messages(val data: List<MessageListItem>) : PartialChatViewState()

    /**
     * All three parts may be null independently; a null avatar is distinct from
     * ChatAvatar.Disabled, which is a definite value.
     */
    data class Toolbar(
        val title: Localizable?,
        val subtitle: Localizable?,
        val avatar: ChatAvatar?,
    ) : PartialChatViewState() {

        sealed class ChatAvatar {
            /** The user is deleted. */
            object Disabled : ChatAvatar()

            data class Avatar(val url: String?, val grayedOut: Boolean) : ChatAvatar()
        }
    }

    /**
     * Combined with ErrorState and the bar type in ChatViewState.sendButtonState to pick SEND,
     * RECORD or SEND_DISABLED.
     */
    data class HasTextToSend(val data: Boolean) : PartialChatViewState()

    /**
     * The base bar; a Recording or Playback voice state still takes its place on screen. Emitting
     * a bar unequal to the one shown clears SelectedInputOptionIndex.
     */
    data class MessageBarState(val data: MessageBarStateModel) : PartialChatViewState()

    /**
     * Null means no option is chosen, which is also what the reducer sets when the bar changes.
     */
    data class SelectedInputOptionIndex(val data: Int?) : PartialChatViewState()

    /**
     * Null means no recording; a Recording or Playback value overrides both the bar and the send
     * button.
     */
    data class VoiceRecordingState(val data: VoiceRecordingStateModel?) : PartialChatViewState()

    /** The chat's progress bar, in percent; null hides it. */
    data class ChatProgressBar(val percentage: Int?) : PartialChatViewState()

    /** The dialog to show; null closes it. */
    data class Dialog(val config: DialogConfig?) : PartialChatViewState() {

        /** The actions of a message's context menu. */
        enum class ActionType {
            COPY,
            SHOW_MESSAGE_INFO,
            RESEND,
            CANCEL_SENDING,
            DELETE,
            CREATE_TASK,
            SHOW_TRANSLATION,
            HIDE_TRANSLATION,
        }
    }

    data class JumpToBottomButtonVisible(val data: Boolean) : PartialChatViewState()

    data class JumpToBottomButtonBadgeVisible(val data: Boolean) : PartialChatViewState()

    /** The date of the oldest row on screen, shown while scrolling. */
    data class FloatingDate(val data: Localizable) : PartialChatViewState()

    /**
     * Visibility is kept apart from the list, so the picker can be hidden while its options stay
     * in the state.
     */
    data class AttachmentPickerOptions(
        val visible: Boolean,
        val data: List<AttachmentType>,
    ) : PartialChatViewState()

    /** The voice message of [messageId] that plays or played last, and its player state. */
    data class VoiceMessagePlaybackState(
        val messageId: MessageId?,
        val data: MessageVoiceRecordingState?,
    ) : PartialChatViewState()

    /**
     * Any non-null error disables sending on full and text-only bars; it does not affect a voice
     * preview, whose button depends only on canSendMessage.
     */
    data class ErrorState(val error: Localizable?) : PartialChatViewState()
}
