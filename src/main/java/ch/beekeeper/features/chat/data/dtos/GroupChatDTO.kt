package ch.beekeeper.features.chat.data.dtos

import com.google.gson.annotations.SerializedName

data class GroupChatDTO(
    val id: String,
    val title: String,
    val description: String? = null,
    val avatar: String? = null,
    @SerializedName("can_add_member")
    val canAddMember: Boolean = false,
    @SerializedName("can_leave")
    val canLeave: Boolean = false,
    @SerializedName("can_update_title")
    val canUpdateTitle: Boolean = false,
    @SerializedName("can_update_description")
    val canUpdateDescription: Boolean = false,
    @SerializedName("can_update_avatar")
    val canUpdateAvatar: Boolean = false,
)
