package ch.beekeeper.features.chat.usecases.featureFlags

import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.ui.viewmodels.usecases.UseCase
import javax.inject.Inject

/**
 * Whether the tenant lets users start group chats.
 */
class CanCreateGroupChatUseCase @Inject constructor(
    private val featureFlags: FeatureFlags,
) : UseCase<Boolean>() {

    override fun buildUseCase(): Boolean = featureFlags.canCreateGroupChats()
}
