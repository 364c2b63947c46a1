/*
 * Makes the profile calls on the backend through ProfileService and BaseServiceProvider's call
 * helpers, returning the Realm models ProfileRepository stores.
 */
package ch.beekeeper.sdk.core.domains.profiles

import ch.beekeeper.sdk.core.client.v2.APIManager
import ch.beekeeper.sdk.core.client.v2.BeekeeperClient
import ch.beekeeper.sdk.core.client.v2.services.BaseServiceProvider
import ch.beekeeper.sdk.core.client.v2.services.ProfileService
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.ProfileRealmModel
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.SimpleProfileRealmModel
import ch.beekeeper.sdk.core.domains.profiles.models.ProfileWrapper

import io.reactivex.Single

import javax.inject.Inject

internal class ProfileServiceProvider @Inject constructor(
    apiManager: APIManager,
    client: BeekeeperClient
) : BaseServiceProvider<ProfileService>(apiManager, client, ProfileService::class.java) {

    /**
     * Each group of ids handed to the lambda goes out as one comma-separated parameter, and the
     * lists from all groups are flattened into one.
     */
    fun fetchSimpleProfiles(userIds: Set<String>): Single<List<SimpleProfileRealmModel>> =
        callInChunks(userIds, CHUNK_SIZE) { ids -> service.getSimpleProfiles(ids.joinToString(",")) }
            .map { chunks -> chunks.flatten() }

    /**
     * A null query asks for the unfiltered directory; ProfileRepository turns an empty query into
     * null.
     */
    fun fetchProfiles(query: String?, offset: Int, limit: Int): Single<List<ProfileRealmModel>> =
        call(service.getProfiles(query, offset, limit))

    /** [usernameOrId] is a user id when [isUserId], else a username. */
    fun fetchProfileByUsernameOrId(usernameOrId: String, isUserId: Boolean): Single<ProfileWrapper> =
        call(service.getProfile(usernameOrId, isUserId))

    private companion object {
        const val CHUNK_SIZE = 50
    }
}
