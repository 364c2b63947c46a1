/*
 * A quoted message shown with a reply, either still loading or loaded with its sender name, body
 * and optional medium or file attachment.
 */
package ch.beekeeper.features.chat.ui.chat.models

import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import ch.beekeeper.sdk.ui.domains.files.models.FileAttachment
import ch.beekeeper.sdk.ui.utils.localization.Localizable

sealed interface RepliedMessage {
    object Loading : RepliedMessage
    data class Message(
        val senderName: Localizable,
        val body: Localizable,
        val medium: MediumRealmModel?,
        val fileAttachment: FileAttachment?,
    ) : RepliedMessage
}
