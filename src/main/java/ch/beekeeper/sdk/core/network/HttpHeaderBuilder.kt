/*
 * Collects request headers through a builder chain and returns a map of them; the calls can come
 * in any order.
 */
package ch.beekeeper.sdk.core.network

import android.content.Context
import android.os.Build

/**
 * The headers the app sends with its API requests. Each setter replaces the header's value.
 */
class HttpHeaderBuilder(private val context: Context) {

    /**
     * A linked map, so headers come out in the order they were first set.
     */
    private val headers = linkedMapOf<String, String>()

    fun acceptJson(): HttpHeaderBuilder = apply {
        headers["Accept"] = "application/json"
    }

    fun userAgent(): HttpHeaderBuilder = apply {
        @Suppress("DEPRECATION")
        val versionName = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull()
        headers["User-Agent"] =
            "${context.packageName}/${versionName ?: "unknown"} (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }

    fun authorization(token: String): HttpHeaderBuilder = apply {
        headers["Authorization"] = "Bearer $token"
    }

    /**
     * Returns a copy, so later calls on the builder do not change maps already built.
     */
    fun build(): Map<String, String> = headers.toMap()
}
