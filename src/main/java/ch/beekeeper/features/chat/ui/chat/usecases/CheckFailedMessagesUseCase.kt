/*
 * Reads the chat's outgoing messages with FAILED status once and turns the result into an optional
 * dialog view state.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.models.OutgoingChatMessageStatus
import ch.beekeeper.features.chat.ui.chat.viewstate.PartialChatViewState
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.utils.Optional
import ch.beekeeper.sdk.ui.dialogs.configs.AlertDialogConfig
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable
import ch.beekeeper.sdk.ui.viewmodels.usecases.SingleParamsUseCase
import io.reactivex.Single
import javax.inject.Inject

/**
 * Before a new message is sent: when messages of the chat failed to send, the dialog asking
 * whether to resend or cancel them all; empty when none failed.
 */
class CheckFailedMessagesUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
) : SingleParamsUseCase<CheckFailedMessagesUseCase.Params, Optional<PartialChatViewState>>() {

    /**
     * Only emptiness matters: one failed message or ten give the same dialog.
     */
    override fun buildUseCase(params: Params): Single<Optional<PartialChatViewState>> =
        chatRepository.getOutgoingMessages(chatId = params.chatId, status = OutgoingChatMessageStatus.FAILED)
            .map { failedMessages ->
                if (failedMessages.isEmpty()) {
                    Optional.empty()
                } else {
                    // Wrapped in PartialChatViewState.Dialog, so the result has the same type as
                    // other partial chat states.
                    Optional(PartialChatViewState.Dialog(createDialog()))
                }
            }

    /**
     * Builds a new config on each call; it holds only the id and string resources, with no button
     * actions.
     */
    private fun createDialog() =
        AlertDialogConfig(
            dialogId = DIALOG_ID,
            message = StringResLocalizable(R.string.dialog_body_failed_messages_before_sending),
            positiveButtonLabel = StringResLocalizable(R.string.btn_resend_all_messages),
            negativeButtonLabel = StringResLocalizable(R.string.btn_cancel_all_messages),
        )

    data class Params(val chatId: ChatId)

    companion object {
        // Public, so code outside this class can recognise this dialog by its id.
        const val DIALOG_ID = "failed_messages_before_sending"
    }
}
