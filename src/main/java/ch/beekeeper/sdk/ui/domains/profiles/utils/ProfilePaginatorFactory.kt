/*
 * Builds a ProfilePaginator for each query, supplying the injected repository.
 */
package ch.beekeeper.sdk.ui.domains.profiles.utils

import ch.beekeeper.sdk.core.domains.profiles.ProfilePaginator
import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository
import javax.inject.Inject

/** Makes the paginator of the directory ([filtering] false) or of a search for [query]. */
class ProfilePaginatorFactory @Inject constructor(
    private val profileRepository: ProfileRepository,
) {
    /**
     * Each call returns a new paginator, with query and filtering passed unchanged.
     */
    operator fun invoke(query: String, filtering: Boolean): ProfilePaginator =
        ProfilePaginator(query, filtering, profileRepository)
}
