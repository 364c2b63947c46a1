/*
 * Decides whether a chat message may be deleted and, if so, describes the confirmation dialog as a
 * PartialChatViewState. The dialog is named by DIALOG_ID, and its data field holds the message's
 * id. Its texts are string resources, localized only when shown.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.data.dbmodels.ChatMessage
import ch.beekeeper.features.chat.ui.chat.viewstate.PartialChatViewState
import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.ui.dialogs.configs.AlertDialogConfig
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import javax.inject.Inject

/**
 * The confirmation before a message is deleted, carrying the message's id; null when the user may
 * not delete it (only the sender deletes sent messages, and only where deleting is enabled).
 */
class DeleteMessageDialogUseCase @Inject constructor(
    private val featureFlags: FeatureFlags,
) : ParamsUseCase<DeleteMessageDialogUseCase.Params, PartialChatViewState.Dialog?>() {

    override fun buildUseCase(params: Params): PartialChatViewState.Dialog? {
        val message = params.message
        // All five conditions must hold, and any false one returns null. For example, no dialog is
        // given even with the feature flag on for any of these: a message from another user, one
        // not yet sent, one without a stanzaId, or one already deleted.
        val canDelete = featureFlags.canDeleteMessages() && message.isSent && !message.isDeleted &&
            message.stanzaId != null && message.senderUserId == params.userId
        if (!canDelete) return null

        return PartialChatViewState.Dialog(
            AlertDialogConfig(
                dialogId = DIALOG_ID,
                title = StringResLocalizable(R.string.dialog_title_delete_message),
                message = StringResLocalizable(R.string.dialog_body_delete_message),
                positiveButtonLabel = StringResLocalizable(R.string.btn_message_delete),
                negativeButtonLabel = StringResLocalizable(R.string.btn_cancel),
                data = message.id,
            ),
        )
    }

    data class Params(val message: ChatMessage, val userId: String)

    companion object {
        const val DIALOG_ID = "delete_message"
    }
}
