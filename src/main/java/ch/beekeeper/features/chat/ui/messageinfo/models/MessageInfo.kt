package ch.beekeeper.features.chat.ui.messageinfo.models

import ch.beekeeper.features.chat.ui.chat.models.MessageReceiptState
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import ch.beekeeper.sdk.ui.domains.files.models.FileAttachment
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import java.util.Date

/**
 * The message the message info screen shows above its receipts; empty until the message is known.
 * [isAggregated] marks a message whose receipt state sums up all receivers.
 */
data class MessageInfo(
    val textLocalizable: Localizable = Localizable.EMPTY,
    val medium: MediumRealmModel? = null,
    val file: FileAttachment? = null,
    val created: Date? = null,
    val messageReceiptState: MessageReceiptState? = null,
    val isAggregated: Boolean = false,
)
