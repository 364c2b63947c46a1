package ch.beekeeper.features.chat.extensions

import android.net.Uri
import ch.beekeeper.features.chat.xmpp.JIDTranslator
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.JID

fun ChatId.toJid(jidTranslator: JIDTranslator): JID = when (this) {
    is ChatId.UserChatId -> jidTranslator.getJIDForUserId(userId)
    is ChatId.GroupChatId -> jidTranslator.getJIDForGroupChat(groupChatId)
}

fun Collection<ChatId>.toJIDs(jidTranslator: JIDTranslator): List<JID> = map { it.toJid(jidTranslator) }

/**
 * A JID of the group chat form gives a group chat id, any other a user chat id.
 */
fun JID.toChatId(jidTranslator: JIDTranslator): ChatId =
    jidTranslator.getGroupChatIdFromJID(this)?.let { ChatId.GroupChatId(it) }
        ?: ChatId.UserChatId(jidTranslator.getUserIdFromJID(this) ?: username)

/**
 * The link that opens the chat; push notifications about the chat carry the same path.
 */
fun getUrl(chatId: ChatId): Uri = when (chatId) {
    is ChatId.UserChatId -> Uri.parse("$CHATS_URL/users/${Uri.encode(chatId.userId)}")
    is ChatId.GroupChatId -> Uri.parse("$CHATS_URL/groups/${Uri.encode(chatId.groupChatId)}")
}

private const val CHATS_URL = "app://chats"
