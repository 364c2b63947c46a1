/*
 * Converts chat data into UI values: event messages into localized text, stored attachments into
 * medium or file-attachment models, and messages into MessageInfo with a receipt state. Both
 * toMessageInfo functions pass the attachment through toMedium and toFileAttachment and delegate
 * status to getMessageReceiptState. An attachment whose usage type is neither a medium nor a file
 * attachment yields null for both. No state is shared between calls.
 */
package ch.beekeeper.features.chat.ui.chat.viewmodels

import android.net.Uri
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.data.dbmodels.AttachmentRealmModel
import ch.beekeeper.features.chat.data.dbmodels.ChatMessageRealmModel
import ch.beekeeper.features.chat.data.models.EventMessageWrapper
import ch.beekeeper.features.chat.data.models.EventMessageWrapper.EventMessage
import ch.beekeeper.features.chat.data.toMedium
import ch.beekeeper.features.chat.data.toRealmModel
import ch.beekeeper.features.chat.ui.chat.models.MessageReceiptState
import ch.beekeeper.features.chat.ui.messageinfo.models.MessageInfo
import ch.beekeeper.features.chat.xmpp.dto.Message
import ch.beekeeper.features.chat.xmpp.dto.MessageReceiptState as XmppMessageReceiptState
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumVersionRealmModel
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.SimpleProfileRealmModel
import ch.beekeeper.sdk.ui.domains.files.models.FileAttachment
import ch.beekeeper.sdk.ui.domains.files.models.FileAttachmentStatus
import ch.beekeeper.sdk.ui.domains.files.models.FileAttachmentType
import ch.beekeeper.sdk.ui.domains.profiles.getLocalizableName
import ch.beekeeper.sdk.ui.domains.profiles.getLocalizableNames
import ch.beekeeper.sdk.ui.utils.extensions.toHtmlLocalizable
import ch.beekeeper.sdk.ui.utils.extensions.toLocalizable
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable
import io.realm.RealmList

/**
 * profileLookup is called once per actor or member id; a profile not loaded yet shows as an
 * unknown user.
 */
internal fun EventMessageWrapper.toLocalizable(
    profileLookup: (String) -> SimpleProfileRealmModel?
): Localizable {
    // A null result from toEventMessage, like ChatDeleted, falls to the unsupported-message
    // snippet instead of failing.
    return when (val eventMessage = toEventMessage()) {
        is EventMessage.ChatDeleted, null -> StringResLocalizable(R.string.chat_snippet_unsupported_message)
        is EventMessage.Generic -> eventMessage.body.toLocalizable()

        is EventMessage.ChatCreated -> StringResLocalizable(
            R.string.chat_event_chat_created,
            eventMessage.actor.let(profileLookup).getLocalizableName()
        )
        is EventMessage.MembersAdded -> StringResLocalizable(
            R.string.chat_event_chat_members_added,
            eventMessage.actor.let(profileLookup).getLocalizableName(),
            eventMessage.members.map(profileLookup).getLocalizableNames()
        )
        is EventMessage.MemberRemoved -> with(eventMessage) {
            // An actor removing themselves, for example actor "a" with member "a", reads as "left"
            // with one name; any other pair reads as a removal naming both.
            if (actor == member) {
                StringResLocalizable(
                    R.string.chat_event_chat_member_left,
                    actor.let(profileLookup).getLocalizableName()
                )
            } else {
                StringResLocalizable(
                    R.string.chat_event_chat_member_removed,
                    actor.let(profileLookup).getLocalizableName(),
                    member.let(profileLookup).getLocalizableName()
                )
            }
        }
        is EventMessage.ChatTitleChangedCreated -> StringResLocalizable(
            R.string.chat_event_chat_renamed,
            eventMessage.actor.let(profileLookup).getLocalizableName(),
            eventMessage.newTitle
        )
        is EventMessage.ChatDescriptionChangedCreated -> {
            StringResLocalizable(
                R.string.chat_event_chat_description_changed,
                eventMessage.actor.let(profileLookup).getLocalizableName()
            )
        }
        is EventMessage.ChatAvatarChangedCreated -> {
            StringResLocalizable(
                R.string.chat_event_chat_avatar_changed,
                eventMessage.actor.let(profileLookup).getLocalizableName()
            )
        }
    }
}

/**
 * Fallback dimensions (300x300) used when an attachment has no width or height.
 */
private const val MEDIUM_FALLBACK_WIDTH = 300
private const val MEDIUM_FALLBACK_HEIGHT = 300

internal fun AttachmentRealmModel.toMedium(): MediumRealmModel? {
    // Properties are read once into locals, and the copies below use these same reads.
    val usageType = usageType
    val url = url
    val versions = versions
    return if (usageType?.isMedium == true) {
        MediumRealmModel().also {
            it.id = id
            // Each dimension falls back on its own, so width 640 with a null height gives 640x300.
            it.width = width ?: MEDIUM_FALLBACK_WIDTH
            it.height = height ?: MEDIUM_FALLBACK_HEIGHT
            it.usageType = usageType
            it.url = url
            it.duration = duration
            // The list is always created, so a medium with null source versions gets an empty list
            // rather than null.
            it.versions = RealmList()
            // Each version is copied into a new MediumVersionRealmModel carrying only url, name,
            // width and height.
            versions?.forEach { versionModel ->
                it.versions!!.add(
                    MediumVersionRealmModel(
                        url = versionModel.url,
                        name = versionModel.name,
                        width = versionModel.width,
                        height = versionModel.height
                    )
                )
            }
        }
    } else null
}

internal fun AttachmentRealmModel.toFileAttachment(
    fileDownloads: Map<Uri, FileAttachmentStatus>? = null,
    fileDownloadsLocked: Boolean = false
): FileAttachment? {
    // Only file-attachment usage types produce a result; every other attachment returns null.
    return if (usageType?.isFileAttachment == true) {
        // With no fileDownloads map at all the status is Disabled; with a map lacking this uri it
        // is Locked when fileDownloadsLocked is true, else Initial; otherwise the mapped status is
        // used.
        val attachmentDownloadStatus = fileDownloads?.getOrDefault(
            uri,
            if (fileDownloadsLocked) FileAttachmentStatus.Locked else FileAttachmentStatus.Initial
        ) ?: FileAttachmentStatus.Disabled

        FileAttachment(
            fileName = name,
            type = FileAttachmentType.fromMimeType(mediaType),
            status = attachmentDownloadStatus,
            fileSize = size
        )
    } else null
}

/**
 * Builds the message info with `isAggregated` set to true and `isFailed` set to false.
 */
internal fun Message.toMessageInfo(): MessageInfo {
    // A null body becomes Localizable.EMPTY, so the text is never null.
    val body = body?.toHtmlLocalizable() ?: Localizable.EMPTY
    val medium: MediumRealmModel? = fileAttachment?.toMedium()
    val attachment: AttachmentRealmModel? =
        fileAttachment?.takeIf { it.usageType?.isFileAttachment == true }?.toRealmModel()
    val fileAttachment: FileAttachment? = attachment?.toFileAttachment()
    // Receipts are treated as enabled and the message as not failed, so a null receipt state shows
    // as SENDING.
    return MessageInfo(
        textLocalizable = body,
        medium = medium,
        file = fileAttachment,
        created = created,
        messageReceiptState = getMessageReceiptState(
            receiptState = receiptState,
            isFailed = false,
            areChatMessageReceiptsEnabled = true
        ),
        isAggregated = true
    )
}

/**
 * Builds the message info with `isAggregated` set to true.
 */
internal fun ChatMessageRealmModel.toMessageInfo(): MessageInfo {
    val body = body?.toHtmlLocalizable() ?: Localizable.EMPTY
    val medium: MediumRealmModel? = attachment?.toMedium()
    // No download map is passed, so any file attachment built here has status Disabled;
    // toFileAttachment itself returns null for non-file types.
    val fileAttachment = attachment?.toFileAttachment()
    return MessageInfo(
        textLocalizable = body,
        medium = medium,
        file = fileAttachment,
        created = created,
        messageReceiptState = getMessageReceiptState(
            receiptState = receiptState,
            isFailed = isFailed,
            areChatMessageReceiptsEnabled = true,
            isDeleted = isDeleted
        ),
        isAggregated = true
    )
}

/**
 * Rules apply in order: deleted first, then a missing receipt state, then the receipts setting,
 * then the receipt value itself.
 */
internal fun getMessageReceiptState(
    receiptState: XmppMessageReceiptState?,
    isFailed: Boolean,
    areChatMessageReceiptsEnabled: Boolean,
    isDeleted: Boolean = false
): MessageReceiptState {
    return when {
        // Deletion hides the indicator even for a failed message or one with no receipt state.
        isDeleted ->
            MessageReceiptState.INVISIBLE
        // This check precedes the receipts setting, so FAILED and SENDING still show when receipts
        // are disabled.
        receiptState == null ->
            when {
                isFailed -> MessageReceiptState.FAILED
                else -> MessageReceiptState.SENDING
            }
        // Reached only with a non-null receipt state, which is hidden when receipts are off.
        !areChatMessageReceiptsEnabled ->
            MessageReceiptState.INVISIBLE
        else ->
            when (receiptState) {
                // Any non-null state other than FULLY_READ and PARTIALLY_READ maps to SENT.
                XmppMessageReceiptState.FULLY_READ -> MessageReceiptState.READ
                XmppMessageReceiptState.PARTIALLY_READ -> MessageReceiptState.PARTIALLY_READ
                else -> MessageReceiptState.SENT
            }
    }
}
