package ch.beekeeper.features.chat.ui.chatdetails

import ch.beekeeper.features.chat.data.dbmodels.GroupChatMemberRealmModel
import ch.beekeeper.features.chat.data.models.GroupChatMember
import ch.beekeeper.features.chat.data.toGroupChatMembers
import ch.beekeeper.features.chat.ui.chatdetails.models.MemberItem
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.SimpleProfileRealmModel
import ch.beekeeper.sdk.ui.domains.profiles.getLocalizableName

/** The members with their profiles (once loaded), admins first, each group by name. */
internal fun List<GroupChatMemberRealmModel>.toMemberItems(
    currentUserId: String,
    profileLookup: (String) -> SimpleProfileRealmModel?,
): List<MemberItem> =
    toGroupChatMembers()
        .map { it to profileLookup(it.userId) }
        .sortedWith(MemberOrderComparator.INSTANCE)
        .map { (member, profile) ->
            MemberItem(
                userId = member.userId,
                name = profile.getLocalizableName(),
                avatarUrl = profile?.takeIf { !it.isDeleted }?.avatarUrl,
                role = member.role,
                isCurrentUser = member.userId == currentUserId,
                isSuspended = profile?.isSuspended ?: false,
            )
        }

/** The order of member rows: admins before members, then by name, then by user id. */
fun compareMembers(
    first: Pair<GroupChatMember, SimpleProfileRealmModel?>,
    second: Pair<GroupChatMember, SimpleProfileRealmModel?>,
): Int = compareValuesBy(
    first,
    second,
    { it.first.role != GroupChatMember.Role.ADMIN },
    { it.second?.name?.lowercase() },
    { it.first.userId },
)
