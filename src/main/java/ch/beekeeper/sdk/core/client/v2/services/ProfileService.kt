/*
 * Declares the profile requests: a batch lookup of short profiles by id, a paged directory listing
 * that can be filtered, and one full profile looked up by id or username. All of them return
 * Retrofit Calls that the caller runs.
 */
package ch.beekeeper.sdk.core.client.v2.services

import ch.beekeeper.sdk.core.domains.profiles.dbmodels.ProfileRealmModel
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.SimpleProfileRealmModel
import ch.beekeeper.sdk.core.domains.profiles.models.ProfileWrapper

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface ProfileService {
    /** [userIds] comma-separated; unknown users are left out of the answer. */
    @GET("profiles/simple")
    fun getSimpleProfiles(@Query(QUERY_USER_IDS) userIds: String): Call<List<SimpleProfileRealmModel>>

    /** One page of the user directory, sorted by name; [query] (if any) filters by name. */
    @GET("profiles")
    fun getProfiles(
        @Query("q") query: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): Call<List<ProfileRealmModel>>

    /** One profile, by user id when [byUserId], else by username. */
    @GET("profiles/{usernameOrId}")
    fun getProfile(
        @Path("usernameOrId") usernameOrId: String,
        @Query("by_user_id") byUserId: Boolean,
    ): Call<ProfileWrapper>

    companion object {
        // The caller joins the ids into one string, for example "3,7,9", and that string becomes
        // the single value of this parameter.
        private const val QUERY_USER_IDS = "user_ids"
    }
}
