package ch.beekeeper.features.chat.ui.chatdetails.models

import ch.beekeeper.features.chat.data.models.GroupChatMember
import ch.beekeeper.sdk.ui.utils.localization.Localizable

/** One member row of a group chat's details. */
data class MemberItem(
    val userId: String,
    val name: Localizable,
    val avatarUrl: String?,
    val role: GroupChatMember.Role,
    val isCurrentUser: Boolean,
    val isSuspended: Boolean,
)
