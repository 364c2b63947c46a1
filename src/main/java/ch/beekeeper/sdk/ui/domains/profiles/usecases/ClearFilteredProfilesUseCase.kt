/*
 * Wraps the repository's clearing of the filtered profiles as a completable use case with no
 * parameters.
 */
package ch.beekeeper.sdk.ui.domains.profiles.usecases

import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableUseCase
import io.reactivex.Completable
import javax.inject.Inject

/** Forgets the stored search results. */
class ClearFilteredProfilesUseCase @Inject constructor(
    private val profileRepository: ProfileRepository,
) : CompletableUseCase() {

    /**
     * Delegates to the repository and adds no work of its own.
     */
    override fun buildUseCase(): Completable = profileRepository.clearFilteredProfiles()
}
