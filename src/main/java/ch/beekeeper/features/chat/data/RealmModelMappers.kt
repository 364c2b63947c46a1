/*
 * Converts data between three layers. XMPP messages, XMPP inbox items and REST group chat DTOs
 * become Realm models, while receipts, typing notifications and stored group chats become domain
 * models. JIDs turn into user ids through the JIDTranslator: senders and reply authors fall back
 * to the JID's username when translation gives null, while receipts and typing notifications take
 * the translator's result as is. Inbox items prefer the snippet text to the message body, and each
 * gets its cache timestamp set at mapping time.
 */
package ch.beekeeper.features.chat.data

import ch.beekeeper.features.chat.data.dbmodels.AttachmentRealmModel
import ch.beekeeper.features.chat.data.dbmodels.AttachmentVersionRealmModel
import ch.beekeeper.features.chat.data.dbmodels.ChatMessageRealmModel
import ch.beekeeper.features.chat.data.dbmodels.GroupChatMemberRealmModel
import ch.beekeeper.features.chat.data.dbmodels.GroupChatRealmModel
import ch.beekeeper.features.chat.data.dbmodels.InboxItemRealmModel
import ch.beekeeper.features.chat.data.dtos.GroupChatDTO
import ch.beekeeper.features.chat.data.dtos.GroupChatMemberDTO
import ch.beekeeper.features.chat.data.models.EventMessageWrapper
import ch.beekeeper.features.chat.data.models.GroupChat
import ch.beekeeper.features.chat.data.models.GroupChatMember
import ch.beekeeper.features.chat.data.models.MessageDetails
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.data.models.Reply
import ch.beekeeper.features.chat.data.models.TypingNotification
import ch.beekeeper.features.chat.extensions.toChatId
import ch.beekeeper.features.chat.xmpp.JIDTranslator
import ch.beekeeper.features.chat.xmpp.dto.EventMessage
import ch.beekeeper.features.chat.xmpp.dto.InboxItem
import ch.beekeeper.features.chat.xmpp.dto.JID
import ch.beekeeper.features.chat.xmpp.dto.Message
import ch.beekeeper.features.chat.xmpp.stanzas.extensions.FileAttachment
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileUploadRealmModel
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumVersionRealmModel
import io.realm.RealmList
import org.jivesoftware.smackx.chatstates.ChatState
import ch.beekeeper.features.chat.xmpp.dto.MessageDetails as XmppMessageDetails
import ch.beekeeper.features.chat.xmpp.dto.TypingNotification as XmppTypingNotification

// ---- messages ------------------------------------------------------------------------------------

private fun JIDTranslator.userIdOf(jid: JID): String = getUserIdFromJID(jid) ?: jid.username

fun Message.toRealmModel(jidTranslator: JIDTranslator): ChatMessageRealmModel {
    // The chat id is derived once and reused below, so the serialized message id and the chat id
    // field can't disagree.
    val chatId = chat.toChatId(jidTranslator)
    // The message id combines chat id, stanza id and query id; its serialized form is what
    // getMessageById matches.
    return ChatMessageRealmModel(
        serializedMessageId = MessageId(chatId, stanzaId, queryId).serialized,
        serializedChatId = chatId.toString(),
        body = body,
        queryId = queryId,
        stanzaId = stanzaId,
        created = created,
        senderUserId = sender?.let(jidTranslator::userIdOf),
        isDeleted = isDeleted,
        isMarkedAsRead = isMarkedAsRead,
        isInvisible = isInvisible,
        attachment = fileAttachment?.toRealmModel(),
    ).also { model ->
        model.receiptState = receiptState
        // A reply keeps only the replied-to stanza id and its author, resolved with the username
        // fallback.
        model.reply = reply?.let { Reply(stanzaId = it.stanzaId, senderUserId = jidTranslator.userIdOf(it.jid)) }
        model.eventMessage = eventMessage?.toWrapper()
    }
}

/**
 * Keeps the input's iteration order.
 */
fun Collection<Message>.toRealmModels(jidTranslator: JIDTranslator): List<ChatMessageRealmModel> =
    map { it.toRealmModel(jidTranslator) }

/**
 * Shared by message and inbox mapping, so both store the same five event fields.
 */
private fun EventMessage.toWrapper() = EventMessageWrapper(type = type, actor = actor, members = members, title = title, body = body)

// ---- attachments ---------------------------------------------------------------------------------

fun FileAttachment.toRealmModel(): AttachmentRealmModel =
    AttachmentRealmModel(
        id = id?.toIntOrNull() ?: 0,
        serializedUsageType = usageType?.name,
        url = url.orEmpty(),
        name = name,
        mediaType = mediaType,
        size = size,
        width = width,
        height = height,
        duration = duration,
        versions = RealmList<AttachmentVersionRealmModel>().apply {
            // Versions are copied into a new RealmList; no versions gives an empty list, never
            // null.
            versions.forEach { add(AttachmentVersionRealmModel(url = it.url, name = it.name, width = it.width, height = it.height)) }
        },
    )

/** The medium of an image, video or voice recording attachment; null for a file. */
fun FileAttachment.toMedium(): MediumRealmModel? =
    if (usageType?.isMedium == true) {
        // Ids follow the attachment rule above: a missing or non-numeric id becomes 0, e.g. "42"
        // gives 42 and "abc" gives 0.
        MediumRealmModel().also { medium ->
            medium.id = id?.toIntOrNull() ?: 0
            // Unlike the attachment mapping, which passes width and height through unchanged, a
            // missing value is stored here as 0.
            medium.width = width ?: 0
            medium.height = height ?: 0
            medium.usageType = usageType
            // The url stays as is, null included, whereas the attachment mapping turns a null url
            // into an empty string.
            medium.url = url
            medium.duration = duration
            medium.versions = RealmList<MediumVersionRealmModel>().apply {
                versions.forEach { add(MediumVersionRealmModel(url = it.url, name = it.name, width = it.width, height = it.height)) }
            }
        }
    } else {
        // A null usage type also lands here, since null == true is false.
        null
    }

/**
 * The attachment an outgoing message shows while it waits: the registered medium or file once
 * there is one, else the local file being uploaded.
 */
fun FileUploadRealmModel.toAttachment(): AttachmentRealmModel {
    // Read once so every field below sees the same medium and copied file.
    val medium = medium
    val file = copiedFile
    // Each field prefers the registered medium, then the copied file, then the upload's own
    // values. With only a copied file of id 7 the id is 7; with neither, the id is 0 and the url
    // is the original URI as a string. Size comes only from the copied file.
    return AttachmentRealmModel(
        id = medium?.id ?: file?.id ?: 0,
        serializedUsageType = usageType.name,
        url = medium?.url ?: file?.url ?: originalUri.toString(),
        name = fileName,
        mediaType = mimeType,
        size = file?.size,
        width = medium?.width ?: mediaWidth,
        height = medium?.height ?: mediaHeight,
        duration = medium?.duration ?: mediaDuration,
        versions = RealmList<AttachmentVersionRealmModel>().apply {
            // Versions come only from the medium; before one is registered the list is empty.
            medium?.versions?.forEach { add(AttachmentVersionRealmModel(url = it.url, name = it.name, width = it.width, height = it.height)) }
        },
    )
}

// ---- inbox ---------------------------------------------------------------------------------------

fun List<InboxItem>.toRealmModels(isArchived: Boolean, jidTranslator: JIDTranslator): List<InboxItemRealmModel> =
    map { item ->
        InboxItemRealmModel(
            chatId = item.jid.toChatId(jidTranslator),
            updated = item.updated,
            messageBody = item.message?.let { it.inboxSnippet?.text ?: it.body },
            messageAttachmentUsageType = item.message?.fileAttachment?.usageType,
            messageSenderUserId = item.message?.sender?.let(jidTranslator::userIdOf),
            messageStanzaId = item.message?.stanzaId,
            messageIsDeleted = item.message?.isDeleted ?: false,
            eventMessage = item.message?.eventMessage?.toWrapper(),
            unreadMessageCount = item.unreadMessageCount,
            isArchived = isArchived,
            mutedUntil = item.mutedUntil,
        ).apply { updateCacheTimestamp() }
    }

// ---- message details, typing ---------------------------------------------------------------------

fun XmppMessageDetails.toMessageDetails(jidTranslator: JIDTranslator): MessageDetails =
    MessageDetails(
        stanzaId = stanzaId,
        readList = readList.map { MessageDetails.Receipt(jidTranslator.getUserIdFromJID(it.jid), it.timestamp) },
        unreadList = unreadList.map { MessageDetails.Receipt(jidTranslator.getUserIdFromJID(it.jid), it.timestamp) },
    )

/**
 * The state is matched by its upper-cased name, and valueOf throws IllegalArgumentException when
 * TypingNotification.State has no constant of that name. The user id is whatever getUserIdFromJID
 * returns, with no username fallback.
 */
fun XmppTypingNotification.toTypingNotification(jidTranslator: JIDTranslator): TypingNotification =
    TypingNotification(
        userId = jidTranslator.getUserIdFromJID(user),
        state = TypingNotification.State.valueOf(state.name.uppercase()),
    )

/**
 * The reverse step lower-cases the name to match Smack's ChatState constants, so a State named
 * PAUSED would map to ChatState.paused. A state with no such constant throws.
 */
fun TypingNotification.State.toChatState(): ChatState = ChatState.valueOf(name.lowercase())

// ---- group chats ---------------------------------------------------------------------------------

fun GroupChatDTO.toRealmModel(): GroupChatRealmModel =
    GroupChatRealmModel(
        id = id,
        title = title,
        description = description,
        avatar = avatar,
        canAddMember = canAddMember,
        canLeave = canLeave,
        canUpdateTitle = canUpdateTitle,
        canUpdateDescription = canUpdateDescription,
        canUpdateAvatar = canUpdateAvatar,
    )

fun List<GroupChatDTO>.toRealmModels(): List<GroupChatRealmModel> = map { it.toRealmModel() }

/**
 * The group chat id comes from the caller and is stamped on each member.
 */
fun GroupChatMemberDTO.toRealmModel(groupChatId: String): GroupChatMemberRealmModel =
    GroupChatMemberRealmModel(groupChatId = groupChatId, userId = userId, role = role)

fun List<GroupChatMemberDTO>.toRealmModels(groupChatId: String): List<GroupChatMemberRealmModel> =
    map { it.toRealmModel(groupChatId) }

/**
 * The stored avatar field becomes avatarUrl; the permission flags copy across unchanged.
 */
fun List<GroupChatRealmModel>.toGroupChats(): List<GroupChat> =
    map {
        GroupChat(
            id = it.id,
            title = it.title,
            description = it.description,
            avatarUrl = it.avatar,
            canAddMember = it.canAddMember,
            canLeave = it.canLeave,
            canUpdateTitle = it.canUpdateTitle,
            canUpdateDescription = it.canUpdateDescription,
            canUpdateAvatar = it.canUpdateAvatar,
        )
    }

/**
 * The role is converted by enum name, so a stored role without a same-named GroupChatMember.Role
 * throws IllegalArgumentException.
 */
fun List<GroupChatMemberRealmModel>.toGroupChatMembers(): List<GroupChatMember> =
    map { GroupChatMember(userId = it.userId, role = GroupChatMember.Role.valueOf(it.role.name)) }
