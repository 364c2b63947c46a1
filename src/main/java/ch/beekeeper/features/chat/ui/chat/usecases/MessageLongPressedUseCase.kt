/*
 * Builds the context menu shown when a chat message is long-pressed. buildUseCase first runs the
 * tracking use case, then asks the translation repository whether the message already has a
 * translation, and maps that flag into a Dialog. The actions come from separate checks that
 * combine message state, the current user and feature flags. When no check passes, the Dialog
 * carries no menu config.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.data.dbmodels.ChatMessage
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.data.repositories.MessageTranslationRepository
import ch.beekeeper.features.chat.ui.chat.viewstate.PartialChatViewState.Dialog
import ch.beekeeper.features.chat.ui.chat.viewstate.PartialChatViewState.Dialog.ActionType
import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.core.utils.extensions.takeUnlessEmpty
import ch.beekeeper.sdk.ui.dialogs.configs.MenuDialogConfig
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable
import ch.beekeeper.sdk.ui.viewmodels.usecases.SingleParamsUseCase

import io.reactivex.Single

import javax.inject.Inject

class MessageLongPressedUseCase @Inject constructor(
    private val featureFlags: FeatureFlags,
    private val trackMessageContextMenuUseCase: TrackMessageContextMenuUseCase,
    private val messageTranslationsRepository: MessageTranslationRepository
) : SingleParamsUseCase<MessageLongPressedUseCase.Params, Dialog>() {

    override fun buildUseCase(params: Params): Single<Dialog> {
        // andThen starts the translation lookup only after tracking completes; if tracking fails,
        // the lookup never runs and the Single fails with the tracking error.
        return trackMessageContextMenuUseCase(TrackMessageContextMenuUseCase.Params(params.messageId))
            .andThen(messageTranslationsRepository.hasMessageTranslation(params.messageId))
            .map { hasMessageTranslation -> params.toDialog(hasMessageTranslation) }
    }

    private fun Params.toDialog(hasMessageTranslation: Boolean): Dialog {
        // With no applicable action the list is empty and messageActions ends up null, so the
        // Dialog below is built with a null config instead of an empty menu.
        val messageActions = getActions(hasMessageTranslation).takeUnlessEmpty()
        val dialogConfig = messageActions?.let {
            MenuDialogConfig(id = DIALOG_ID, data = messageActions)
        }
        return Dialog(config = dialogConfig)
    }

    private fun Params.getActions(
        hasMessageTranslation: Boolean
    ): List<MenuDialogConfig.Action<ActionType, MessageId>> = buildList {
        if (message.canResend()) {
            add(
                MenuDialogConfig.Action(
                    id = message.id,
                    title = StringResLocalizable(R.string.btn_message_resend),
                    data = ActionType.RESEND
                )
            )
        }
        if (message.canCancelSending()) {
            add(
                MenuDialogConfig.Action(
                    id = message.id,
                    title = StringResLocalizable(R.string.btn_cancel_message_sending),
                    data = ActionType.CANCEL_SENDING
                )
            )
        }
        if (message.canDelete(currentUserId)) {
            add(
                MenuDialogConfig.Action(
                    id = message.id,
                    title = StringResLocalizable(R.string.btn_message_delete),
                    data = ActionType.DELETE
                )
            )
        }
        if (message.canCopy()) {
            add(
                MenuDialogConfig.Action(
                    id = message.id,
                    title = StringResLocalizable(R.string.btn_copy_message),
                    data = ActionType.COPY
                )
            )
        }
        // Offered only while no translation exists. For example, a message with a body and a
        // stanzaId, with the inline translation flag on, gets Translate; once it has a
        // translation, it gets Show original instead.
        if (!hasMessageTranslation && message.canTranslate()) { // Show translation option
            add(
                MenuDialogConfig.Action(
                    id = message.id,
                    title = StringResLocalizable(R.string.btn_translate_message),
                    data = ActionType.SHOW_TRANSLATION
                )
            )
        }
        // No feature flag, body or stanzaId check here: a stored translation alone adds this
        // entry.
        if (hasMessageTranslation) { // Hide translation option
            add(
                MenuDialogConfig.Action(
                    id = message.id,
                    title = StringResLocalizable(R.string.btn_show_original),
                    data = ActionType.HIDE_TRANSLATION
                )
            )
        }
        if (message.canAddShowMessageInfoAction(currentUserId)) {
            add(
                MenuDialogConfig.Action(
                    id = message.id,
                    title = StringResLocalizable(R.string.btn_show_message_info),
                    data = ActionType.SHOW_MESSAGE_INFO
                )
            )
        }
        if (message.canCreateTask()) {
            add(
                MenuDialogConfig.Action(
                    id = message.id,
                    title = StringResLocalizable(R.string.btn_create_task_from_message),
                    data = ActionType.CREATE_TASK
                )
            )
        }
    }

    private fun ChatMessage.canResend(): Boolean {
        return this.isFailed
    }

    /**
     * Depends only on isSent, not isFailed, so a message that is both failed and unsent gets both
     * Resend and Cancel.
     */
    private fun ChatMessage.canCancelSending(): Boolean {
        return !this.isSent
    }

    /**
     * Only the sender may delete, only once the message is sent, and only with the delete flag on.
     */
    private fun ChatMessage.canDelete(currentUserId: String): Boolean {
        return featureFlags.canDeleteMessages() && this.isSent && senderUserId == currentUserId
    }

    private fun ChatMessage.canAddShowMessageInfoAction(currentUserId: String): Boolean {
        return senderUserId == currentUserId && stanzaId != null && featureFlags.areChatMessageReceiptsEnabled()
    }

    private fun ChatMessage.canCopy(): Boolean {
        return !body.isNullOrEmpty()
    }

    /**
     * Translation and task creation both need a stanzaId and a non-null, non-empty body, each
     * behind its own feature flag.
     */
    private fun ChatMessage.canTranslate(): Boolean {
        return featureFlags.isInlineTranslationForChatsEnabled() && stanzaId != null && !body.isNullOrEmpty()
    }

    private fun ChatMessage.canCreateTask(): Boolean {
        return featureFlags.canCreateTaskFromChatMessage() && stanzaId != null && !body.isNullOrEmpty()
    }

    data class Params(
        val message: ChatMessage,
        val currentUserId: String
    ) {
        /**
         * Recomputed on every access from chatId, stanzaId and queryId, so a null stanzaId goes
         * into the MessageId unchanged.
         */
        val messageId: MessageId
            get() = MessageId(message.chatId, message.stanzaId, message.queryId)
    }


    companion object {
        const val DIALOG_ID = "message_context_menu"
    }
}
