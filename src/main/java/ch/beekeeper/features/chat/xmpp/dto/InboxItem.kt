package ch.beekeeper.features.chat.xmpp.dto

import java.util.Date

/**
 * One conversation of the inbox: its newest message, unread count and flags.
 */
data class InboxItem(
    val jid: JID,
    val isGroupChat: Boolean,
    val message: Message?,
    val unreadMessageCount: Int,
    val updated: Date,
    val archived: Boolean,
    val mutedUntil: Date?,
)
