package ch.beekeeper.features.chat.xmpp.dto

/**
 * Everyone typing right now, across all chats.
 */
data class TypingNotifications(val list: List<TypingNotification>)
