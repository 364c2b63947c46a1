/*
 * Declares the requests on user accounts: reading and updating the signed-in user, changing that
 * user's password, and creating and inviting other users. inviteUser needs the id that
 * createUser's answer carries, so the create call has to finish first.
 */
package ch.beekeeper.sdk.core.client.v2.services

import ch.beekeeper.sdk.core.client.v2.dto.PasswordUpdate
import ch.beekeeper.sdk.core.domains.config.dbmodels.UserRealmModel

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

internal interface UserService {
    @GET("users/me")
    fun getCurrentUser(): Call<UserRealmModel>

    @PUT("users/me")
    fun updateCurrentUser(@Body user: UserRealmModel): Call<UserRealmModel>

    /**
     * The answer is taken as a raw ResponseBody, and nothing is mapped from it.
     */
    @PUT("users/me/password")
    fun updatePassword(@Body passwordUpdate: PasswordUpdate): Call<ResponseBody>

    /** Creates an account (admins only); the answer carries the id the server gave it. */
    @POST("users")
    fun createUser(@Body user: UserRealmModel): Call<UserRealmModel>

    /** Sends the created user an invitation to sign in. */
    @POST("users/{userId}/invite")
    fun inviteUser(@Path("userId") userId: String): Call<ResponseBody>
}
