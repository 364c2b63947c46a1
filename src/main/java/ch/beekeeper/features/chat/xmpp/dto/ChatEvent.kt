/*
 * Lists the chat changes the server can push, each as a data class that compares and prints by
 * value. Group-only events take a GroupChatId, while ChatStateChanged and MessageDeleted take any
 * ChatId; because the class is sealed, a when expression over ChatEvent is checked for
 * completeness.
 */
package ch.beekeeper.features.chat.xmpp.dto

import android.net.Uri

/**
 * A change the server pushes about a chat, in the app's ids.
 */
sealed class ChatEvent {
    data class AddedToGroupChat(val chatId: ChatId.GroupChatId) : ChatEvent()
    data class RemovedFromGroupChat(val chatId: ChatId.GroupChatId, val userId: String) : ChatEvent()
    data class ChatStateChanged(val chatId: ChatId, val addons: List<ChatStateAddon>) : ChatEvent()
    data class GroupChatTitleChanged(val chatId: ChatId.GroupChatId, val newTitle: String) : ChatEvent()
    data class GroupChatDescriptionChanged(val chatId: ChatId.GroupChatId, val newDescription: String?) : ChatEvent()
    data class GroupChatAvatarChanged(val chatId: ChatId.GroupChatId, val newAvatar: Uri?) : ChatEvent()
    data class UnreadCountChanged(val count: Int) : ChatEvent()
    data class MessageDeleted(val chatId: ChatId, val senderUserId: String, val stanzaId: String) : ChatEvent()
    data class ChatDeleted(val chatId: ChatId.GroupChatId) : ChatEvent()
}
