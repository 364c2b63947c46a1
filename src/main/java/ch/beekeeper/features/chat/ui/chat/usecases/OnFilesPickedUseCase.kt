/*
 * Picks the confirmation screen for files picked in a chat. If every URI is an image according to
 * FileUtils, the photo confirmation screen is used, and otherwise the file confirmation screen.
 * The result is an ActionIntent that pairs the built intent with a request code, so the caller can
 * tell which screen returned a result. An empty selection yields null, so no screen is opened.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import android.content.Context
import android.net.Uri

import ch.beekeeper.features.chat.ui.sendconfirmation.files.SendFilesConfirmationActivity
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.SendPhotoConfirmationActivity
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.utils.file.FileUtils
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent.ActionIntent
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase

import javax.inject.Inject

class OnFilesPickedUseCase @Inject constructor(
    private val fileUtils: FileUtils
) : ParamsUseCase<OnFilesPickedUseCase.Params, ActionIntent?>() {

    override fun buildUseCase(params: Params): ActionIntent? {
        if (params.files.isEmpty()) return null

        // A single non-image sends the whole selection to the file screen. For example, two images
        // and one document all go there together.
        return if (params.files.all { fileUtils.isImage(it) }) {
            ActionIntent(
                intent = SendPhotoConfirmationActivity.IntentBuilder(params.chatId, params.files)
                    .build(params.context),
                requestCode = REQUEST_SEND_PHOTOS_CONFIRMATION
            )
        } else {
            ActionIntent(
                intent = SendFilesConfirmationActivity.IntentBuilder(params.chatId, params.files)
                    .build(params.context),
                requestCode = REQUEST_SEND_FILES_CONFIRMATION
            )
        }
    }

    data class Params(
        val context: Context,
        val files: List<Uri>,
        val chatId: ChatId
    )

    /**
     * The two codes differ, which lets a result handler match the result to the screen that
     * produced it.
     */
    companion object {
        const val REQUEST_SEND_PHOTOS_CONFIRMATION = 13
        const val REQUEST_SEND_FILES_CONFIRMATION = 14
    }
}
