/*
 * Turns a stored inbox item into the row the inbox shows, chiefly by building the one-line preview
 * of its newest message. toInboxItem copies the stored fields and asks getMessagePreview for the
 * text. getMessagePreview either describes an event through toPreview or builds a content string,
 * then prefixes the sender. Names of people in events come from the profileLookup function passed
 * in, so a missing profile reaches getLocalizableName as null. A chat counts as muted only while
 * mutedUntil lies after the current time: a date an hour ahead gives true, and a past or null date
 * gives false.
 */
package ch.beekeeper.features.chat.ui.inbox.viewmodels

import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.data.dbmodels.InboxItemRealmModel
import ch.beekeeper.features.chat.data.models.EventMessageWrapper
import ch.beekeeper.features.chat.data.models.EventMessageWrapper.EventMessage
import ch.beekeeper.features.chat.ui.inbox.models.InboxItem
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.domains.files.models.FileUsageType
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.SimpleProfileRealmModel
import ch.beekeeper.sdk.ui.domains.profiles.getLocalizableName
import ch.beekeeper.sdk.ui.domains.profiles.getLocalizableNames
import ch.beekeeper.sdk.ui.utils.extensions.toHtmlLocalizable
import ch.beekeeper.sdk.ui.utils.extensions.toLocalizable
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable
import java.util.Date

/**
 * The row of a stored inbox item. The preview names the sender of the newest message: "You" for
 * the current user, [senderName] for others in a group chat.
 */
internal fun InboxItemRealmModel.toInboxItem(
    currentUserId: String,
    title: Localizable,
    avatar: String?,
    senderName: Localizable,
    isSelected: Boolean,
    hasFailedMessage: Boolean,
    hasSuspendedProfile: Boolean,
    hasDeletedProfile: Boolean,
    profileLookup: (String) -> SimpleProfileRealmModel?,
): InboxItem = InboxItem(
    chatId = chatId,
    title = title,
    avatarUrl = avatar,
    message = getMessagePreview(currentUserId, senderName, profileLookup),
    updated = updated,
    unreadMessageCount = unreadMessageCount,
    isMuted = mutedUntil?.after(Date()) ?: false,
    isSelected = isSelected,
    hasFailedMessage = hasFailedMessage,
    hasSuspendedProfile = hasSuspendedProfile,
    hasDeletedProfile = hasDeletedProfile,
)

/**
 * Precedence is event, then deleted, then attachment, then text. A message with none of these
 * gives no preview at all, not an empty one.
 */
private fun InboxItemRealmModel.getMessagePreview(
    currentUserId: String,
    senderName: Localizable,
    profileLookup: (String) -> SimpleProfileRealmModel?,
): Localizable? {
    // An event names who did it, so it is shown without a sender.
    eventMessage?.let { return it.toPreview(profileLookup) }
    // Copied to a local so that the null check below can smart-cast it.
    val body = messageBody
    val content = when {
        messageIsDeleted -> StringResLocalizable(R.string.inbox_message_deleted)
        // A deleted attachment message still reads as deleted, because that branch comes first.
        messageAttachmentUsageType != null -> StringResLocalizable(messageAttachmentUsageType.previewRes())
        body != null -> body.toHtmlLocalizable()
        else -> return null
    }
    return when {
        // Checked before the group case, so the user's own message in a group reads as from you
        // and not by name. Example: a photo sent by someone else in a group chat gives
        // inbox_message_from_sender with senderName and the photo text.
        messageSenderUserId == currentUserId -> StringResLocalizable(R.string.inbox_message_from_you, content)
        chatId is ChatId.GroupChatId && messageSenderUserId != null ->
            StringResLocalizable(R.string.inbox_message_from_sender, senderName, content)
        else -> content
    }
}

/**
 * Any other usage type, and null, falls back to the generic file text.
 */
private fun FileUsageType?.previewRes(): Int = when (this) {
    FileUsageType.ATTACHMENT_IMAGE -> R.string.inbox_message_photo
    FileUsageType.ATTACHMENT_VIDEO -> R.string.inbox_message_video
    FileUsageType.VOICE_RECORDING -> R.string.inbox_message_voice_recording
    else -> R.string.inbox_message_file
}

private fun EventMessageWrapper.toPreview(profileLookup: (String) -> SimpleProfileRealmModel?): Localizable {
    val name = { userId: String -> profileLookup(userId).getLocalizableName() }
    // A wrapper that does not turn into an event, null here, is shown like a deleted chat, as
    // unsupported.
    return when (val event = toEventMessage()) {
        is EventMessage.ChatDeleted, null -> StringResLocalizable(R.string.chat_snippet_unsupported_message)
        is EventMessage.Generic -> event.body.toLocalizable()
        is EventMessage.ChatCreated -> StringResLocalizable(R.string.chat_event_chat_created, name(event.actor))
        is EventMessage.MembersAdded -> StringResLocalizable(
            R.string.chat_event_chat_members_added,
            name(event.actor),
            event.members.map(profileLookup).getLocalizableNames(),
        )
        is EventMessage.MemberRemoved ->
            if (event.actor == event.member) {
                // An actor who removes themselves is shown as leaving, not as removed.
                StringResLocalizable(R.string.chat_event_chat_member_left, name(event.actor))
            } else {
                StringResLocalizable(R.string.chat_event_chat_member_removed, name(event.actor), name(event.member))
            }
        is EventMessage.ChatTitleChangedCreated ->
            StringResLocalizable(R.string.chat_event_chat_renamed, name(event.actor), event.newTitle)
        is EventMessage.ChatDescriptionChangedCreated ->
            StringResLocalizable(R.string.chat_event_chat_description_changed, name(event.actor))
        is EventMessage.ChatAvatarChangedCreated ->
            StringResLocalizable(R.string.chat_event_chat_avatar_changed, name(event.actor))
    }
}
