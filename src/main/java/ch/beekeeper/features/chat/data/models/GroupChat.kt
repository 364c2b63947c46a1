package ch.beekeeper.features.chat.data.models

data class GroupChat(
    val id: String,
    val title: String,
    val description: String?,
    val avatarUrl: String?,
    val canAddMember: Boolean,
    val canLeave: Boolean,
    val canUpdateTitle: Boolean,
    val canUpdateDescription: Boolean,
    val canUpdateAvatar: Boolean,
)
