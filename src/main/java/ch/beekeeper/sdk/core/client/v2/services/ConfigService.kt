/*
 * Declares the requests that load the tenant configuration as raw JSON, the chat server settings
 * and the signed-in user. Each returns an unstarted Retrofit Call that the caller executes or
 * enqueues.
 */
package ch.beekeeper.sdk.core.client.v2.services

import ch.beekeeper.sdk.core.client.v2.dto.XMPPConfig
import ch.beekeeper.sdk.core.domains.config.dbmodels.UserRealmModel

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET

internal interface ConfigService {
    /** The tenant's configuration as JSON, stored as received. */
    @GET("config")
    fun getTenantConfig(): Call<ResponseBody>

    @GET("xmpp/config")
    fun getXMPPConfig(): Call<XMPPConfig>

    @GET("users/me")
    fun getCurrentUser(): Call<UserRealmModel>
}
