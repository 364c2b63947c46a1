/*
 * Produces one Boolean for whether the invite option shows: the feature flag is read when the
 * Single is subscribed, and the current user is fetched only when that flag is on.
 */
package ch.beekeeper.sdk.ui.domains.profiles.usecases

import ch.beekeeper.sdk.core.domains.config.ConfigRepository
import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.ui.viewmodels.usecases.UseCase
import io.reactivex.Single
import javax.inject.Inject

internal class ShowInviteButtonUseCase @Inject constructor(
    private val configRepository: ConfigRepository,
    private val featureFlags: FeatureFlags
) : UseCase<Single<Boolean>>() {
    /**
     * Returns true if
     * - feature flag [FeatureFlags.shouldShowInviteUserInUserDirectory] is true
     * - current user is a global admin
     */
    override fun buildUseCase(): Single<Boolean> =
        Single.fromCallable { featureFlags.shouldShowInviteUserInUserDirectory() }
            .flatMap { isFeatureFlagOn ->
                if (isFeatureFlagOn)
                    // Only reached when the flag is on, so a failure loading the current user
                    // comes out as an error rather than false.
                    configRepository
                        .getCurrentUser()
                        .map { it.isGlobalAdmin() }
                else
                    Single.just(false)
            }
}
