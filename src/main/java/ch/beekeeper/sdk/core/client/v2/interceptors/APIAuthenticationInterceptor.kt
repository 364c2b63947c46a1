/*
 * Rewrites each outgoing request to the tenant named in the injected credentials and fills in
 * authorization, JSON accept and user-agent headers. The init block injects the credentials before
 * any request can arrive. One header builder is kept for the interceptor's whole life, and its
 * token is refreshed on every intercept call.
 */
package ch.beekeeper.sdk.core.client.v2.interceptors

import android.content.Context

import ch.beekeeper.sdk.core.authentication.BeekeeperCredentials
import ch.beekeeper.sdk.core.network.HttpHeaderBuilder
import ch.beekeeper.sdk.core.utils.BeekeeperUrls
import ch.beekeeper.sdk.core.utils.extensions.provideCoreComponent

import java.io.IOException

import javax.inject.Inject

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

internal class APIAuthenticationInterceptor(context: Context) : Interceptor {

    @Inject
    lateinit var credentials: BeekeeperCredentials

    init {
        context.provideCoreComponent().inject(this)
    }

    private val headerBuilder =  HttpHeaderBuilder(context).acceptJson().userAgent()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Runs before build() below, so each request gets the token that is current when it is
        // sent.
        headerBuilder.authorization(credentials.token)
        val request = chain.request()
        // Scheme and host always come from the stored credentials. Only path and query of the
        // Retrofit request survive.
        // The domain name may carry a port; the port then comes from it too.
        val tenantUrl = "${BeekeeperUrls.getUrlSchemeForDomainName(credentials.domainName, credentials.https)}://${credentials.domainName}".toHttpUrl()
        var url = request.url.newBuilder()
            .scheme(BeekeeperUrls.getUrlSchemeForDomainName(credentials.domainName, credentials.https))
            .host(tenantUrl.host)
            .port(tenantUrl.port)
            .build()

        val newRequest = request.newBuilder()
        for((key, value) in headerBuilder.build()){
            val currentHeader = request.header(key)
            // Headers the request already sets with a value win, so an explicit Accept from
            // PostService stays; missing or empty ones get the builder's value.
            if(currentHeader == null || currentHeader.isEmpty()){
                newRequest.addHeader(key, value)
            }
        }
        return chain.proceed(newRequest.url(url).build())
    }
}
