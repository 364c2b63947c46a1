/*
 * Creates a group chat in steps chained on the current user. The user's own id is removed from the
 * members, a title is settled, and the repository creates the chat, whose id is the result.
 * Analytics records a group chat only after success.
 */
package ch.beekeeper.features.chat.ui.groupcreation.usecases

import android.net.Uri
import ch.beekeeper.features.chat.analytics.ChatAnalytics
import ch.beekeeper.features.chat.data.repositories.GroupChatRepository
import ch.beekeeper.sdk.core.domains.config.ConfigRepository
import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository
import ch.beekeeper.sdk.ui.viewmodels.usecases.SingleParamsUseCase
import io.reactivex.Single
import javax.inject.Inject

/**
 * Creates a group chat of the current user and [Params.userIds] and gives its id. Without a
 * title, the chat is named after its members.
 */
class CreateGroupChatUseCase @Inject constructor(
    private val groupChatRepository: GroupChatRepository,
    private val profileRepository: ProfileRepository,
    private val configRepository: ConfigRepository,
    private val chatAnalytics: ChatAnalytics,
) : SingleParamsUseCase<CreateGroupChatUseCase.Params, String>() {

    data class Params(val title: String, val avatar: Uri?, val userIds: Set<String>)

    override fun buildUseCase(params: Params): Single<String> =
        configRepository.getCurrentUser().flatMap { currentUser ->
            val userIds = params.userIds - currentUser.id
            getTitle(params.title, userIds, currentUser.name)
                .flatMap { title -> groupChatRepository.createGroupChat(title, params.avatar, userIds) }
        }.doOnSuccess { chatAnalytics.trackChatCreated(isGroupChat = true) }

    private fun getTitle(title: String, userIds: Set<String>, currentUserName: String?): Single<String> =
        if (title.isNotBlank()) {
            // A given title is only trimmed: "  Team " becomes "Team".
            Single.just(title.trim())
        } else {
            // The fallback joins the current user's name, when known, with each member's first
            // name or else full name, and leaves out profiles with neither. For example, A with
            // members B and C gives "A, B, C".
            profileRepository.getSimpleProfiles(userIds)
                .map { profiles -> (listOfNotNull(currentUserName) + profiles.mapNotNull { it.firstName ?: it.name }).joinToString(", ") }
        }
}
