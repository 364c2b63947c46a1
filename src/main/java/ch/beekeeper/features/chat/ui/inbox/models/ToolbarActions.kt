package ch.beekeeper.features.chat.ui.inbox.models

/** Which bulk actions the selection toolbar offers for the chats selected. */
data class ToolbarActions(
    val archive: Boolean,
    val unarchive: Boolean,
    val mute: Boolean,
    val unmute: Boolean,
    val markAsRead: Boolean,
    val markAsUnread: Boolean,
)
