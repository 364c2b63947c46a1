/*
 * Decides which actions the member menu offers, from the tapped member's role and from who is
 * looking. The view model opens the profile directly when SHOW_PROFILE is the only option.
 */
package ch.beekeeper.features.chat.ui.chatdetails.usecases

import ch.beekeeper.features.chat.data.models.GroupChatMember
import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import javax.inject.Inject

/**
 * What can be done with a member of a group chat: everyone's profile can be opened; an admin can
 * also change the role of the others and remove them.
 */
class GetMemberMenuOptionsUseCase @Inject constructor(
    featureFlags: FeatureFlags,
) : ParamsUseCase<GetMemberMenuOptionsUseCase.Params, List<GetMemberMenuOptionsUseCase.Option>>() {

    enum class Option { SHOW_PROFILE, MAKE_ADMIN, REMOVE_ADMIN, REMOVE_MEMBER }

    data class Params(val memberRole: GroupChatMember.Role, val isCurrentUser: Boolean, val isCurrentUserAdmin: Boolean)

    override fun buildUseCase(params: Params): List<Option> {
        /**
         * The user's own row gets no options whatever the roles, so tapping yourself does nothing.
         */
        if (params.isCurrentUser) return emptyList()
        if (!params.isCurrentUserAdmin) return listOf(Option.SHOW_PROFILE)
        /**
         * Each member gets exactly one role toggle: an ADMIN gets REMOVE_ADMIN, and any other role
         * gets MAKE_ADMIN.
         */
        val roleOption = if (params.memberRole == GroupChatMember.Role.ADMIN) Option.REMOVE_ADMIN else Option.MAKE_ADMIN
        return listOf(Option.SHOW_PROFILE, roleOption, Option.REMOVE_MEMBER)
    }
}
