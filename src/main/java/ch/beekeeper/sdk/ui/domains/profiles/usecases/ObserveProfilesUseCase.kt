/*
 * Exposes the repository's observable profile list as a use case whose one parameter chooses
 * between the directory and the filtered results.
 */
package ch.beekeeper.sdk.ui.domains.profiles.usecases

import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.ProfileRealmModel
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import io.reactivex.Observable
import javax.inject.Inject

/** The stored directory, or the stored search results when [Params.filtering], as they change. */
class ObserveProfilesUseCase @Inject constructor(
    private val profileRepository: ProfileRepository,
) : ParamsUseCase<ObserveProfilesUseCase.Params, Observable<List<ProfileRealmModel>>>() {

    /**
     * Passes the flag through unchanged; ProfileRepository decides which list each value selects.
     */
    override fun buildUseCase(params: Params): Observable<List<ProfileRealmModel>> =
        profileRepository.getObservableProfiles(params.filtering)

    /**
     * A data class, so two Params with the same flag are equal.
     */
    data class Params(val filtering: Boolean)
}
