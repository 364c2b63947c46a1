/*
 * Turns a user id into an event that opens that user's profile link, or completes empty when the
 * profile is missing or disabled.
 */
package ch.beekeeper.sdk.ui.domains.profiles.usecases

import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository
import ch.beekeeper.sdk.core.utils.UrlRepository
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import io.reactivex.Maybe
import javax.inject.Inject

class ShowProfileUseCase @Inject constructor(
    private val profileRepository: ProfileRepository
) : ParamsUseCase<ShowProfileUseCase.Params, Maybe<BaseActivityEvent>>() {
    /**
     * A single id is looked up; an empty result makes the check null, which is not false, so a
     * missing profile also yields an empty Maybe.
     */
    override fun buildUseCase(params: Params): Maybe<BaseActivityEvent> =
        profileRepository
            .getSimpleProfiles(setOf(params.userId))
            .flatMapMaybe { profiles ->
                when (profiles.firstOrNull()?.isDisabled() == false) {
                    true -> Maybe.just(BaseActivityEvent.HandleLink(UrlRepository.profileUrl(params.userId)))
                    else -> Maybe.empty()
                }
            }

    data class Params(
        val userId: String
    )
}
