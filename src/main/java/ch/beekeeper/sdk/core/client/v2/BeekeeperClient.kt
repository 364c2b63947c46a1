/*
 * Builds one Retrofit instance against the tenant's API root and hands out typed service proxies
 * made from it. Each internal service property creates its proxy on first access. That first
 * access also builds the Retrofit instance, and from then on the base URL of this client stays
 * fixed.
 */
package ch.beekeeper.sdk.core.client.v2

import android.content.Context

import ch.beekeeper.sdk.core.client.v2.interceptors.APIAuthenticationInterceptor
import ch.beekeeper.sdk.core.client.v2.services.CommentService
import ch.beekeeper.sdk.core.client.v2.services.PostService
import ch.beekeeper.sdk.core.client.v2.services.TranslationService
import ch.beekeeper.sdk.core.client.v2.services.UserService
import ch.beekeeper.sdk.core.config.BeekeeperConfig
import ch.beekeeper.sdk.core.utils.AppUtil

import javax.inject.Inject

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Creates the Retrofit services of the backend API. The base URL is the tenant domain of
 * [BeekeeperConfig] (a host, and a port where it has one); [APIAuthenticationInterceptor] sets
 * scheme, host and headers of each request from the credentials.
 */
class BeekeeperClient @Inject constructor(
    private val context: Context,
    private val config: BeekeeperConfig,
) {
    /** Built on first use; read from the setting when the app has not copied it to the config yet. */
    private val retrofit: Retrofit by lazy {
        // The domain is read only once, at the first getService call or service access; a later
        // change to config.tenantDomain does not reach this instance.
        val tenantDomain = config.tenantDomain.ifEmpty { AppUtil.getTenantDomain(context).orEmpty() }
        Retrofit.Builder()
            .baseUrl("https://$tenantDomain/$API_PATH")
            .client(OkHttpClient.Builder().addInterceptor(APIAuthenticationInterceptor(context)).build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Retrofit.create makes a new proxy on every call; the lazy properties below keep one proxy
     * per service.
     */
    fun <T> getService(serviceClass: Class<T>): T = retrofit.create(serviceClass)

    internal val posts: PostService by lazy { getService(PostService::class.java) }

    internal val comments: CommentService by lazy { getService(CommentService::class.java) }

    internal val translations: TranslationService by lazy { getService(TranslationService::class.java) }

    internal val users: UserService by lazy { getService(UserService::class.java) }

    companion object {
        /**
         * The trailing slash is required: Retrofit rejects a base URL whose path does not end in
         * "/", and a relative service path such as "config" is appended after "api/2/".
         */
        const val API_PATH = "api/2/"
    }
}
