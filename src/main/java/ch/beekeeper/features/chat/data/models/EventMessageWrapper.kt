package ch.beekeeper.features.chat.data.models

/**
 * A chat event as stored with its message; [toEventMessage] reads it as the event it stands for.
 * actor, members and member are user ids.
 */
data class EventMessageWrapper(
    val type: String,
    val actor: String? = null,
    val members: List<String> = emptyList(),
    val title: String? = null,
    val body: String? = null,
) {
    sealed class EventMessage {
        object ChatDeleted : EventMessage()
        data class Generic(val body: String) : EventMessage()
        data class ChatCreated(val actor: String) : EventMessage()
        data class MembersAdded(val actor: String, val members: List<String>) : EventMessage()
        data class MemberRemoved(val actor: String, val member: String) : EventMessage()
        data class ChatTitleChangedCreated(val actor: String, val newTitle: String) : EventMessage()
        data class ChatDescriptionChangedCreated(val actor: String) : EventMessage()
        data class ChatAvatarChangedCreated(val actor: String) : EventMessage()
    }

    /** Null for an unknown type or one that lacks what its event needs. */
    fun toEventMessage(): EventMessage? =
        when (type) {
            TYPE_CHAT_DELETED -> EventMessage.ChatDeleted
            TYPE_GENERIC -> body?.let { EventMessage.Generic(it) }
            TYPE_CHAT_CREATED -> actor?.let { EventMessage.ChatCreated(it) }
            TYPE_MEMBERS_ADDED -> actor?.let { EventMessage.MembersAdded(it, members) }
            TYPE_MEMBER_REMOVED -> actor?.let { actorId -> members.firstOrNull()?.let { EventMessage.MemberRemoved(actorId, it) } }
            TYPE_CHAT_TITLE_CHANGED -> actor?.let { actorId -> title?.let { EventMessage.ChatTitleChangedCreated(actorId, it) } }
            TYPE_CHAT_DESCRIPTION_CHANGED -> actor?.let { EventMessage.ChatDescriptionChangedCreated(it) }
            TYPE_CHAT_AVATAR_CHANGED -> actor?.let { EventMessage.ChatAvatarChangedCreated(it) }
            else -> null
        }

    companion object {
        const val TYPE_CHAT_DELETED = "chat_deleted"
        const val TYPE_GENERIC = "generic"
        const val TYPE_CHAT_CREATED = "chat_created"
        const val TYPE_MEMBERS_ADDED = "members_added"
        const val TYPE_MEMBER_REMOVED = "member_removed"
        const val TYPE_CHAT_TITLE_CHANGED = "chat_title_changed"
        const val TYPE_CHAT_DESCRIPTION_CHANGED = "chat_description_changed"
        const val TYPE_CHAT_AVATAR_CHANGED = "chat_avatar_changed"
    }
}
