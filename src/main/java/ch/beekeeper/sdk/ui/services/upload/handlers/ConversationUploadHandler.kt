/*
 * Only the notification title differs; the click intent and the completion broadcasts come from
 * DefaultUploadHandler.
 */
package ch.beekeeper.sdk.ui.services.upload.handlers

import android.content.Context
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileUploadRealmModel
import ch.beekeeper.sdk.ui.R

/**
 * Files sent to a chat.
 */
class ConversationUploadHandler : DefaultUploadHandler() {

    /**
     * The title is the same for every upload.
     */
    override fun getUploadNotificationTitle(context: Context, fileUpload: FileUploadRealmModel): String =
        context.getString(R.string.upload_notification_title_conversation)
}
