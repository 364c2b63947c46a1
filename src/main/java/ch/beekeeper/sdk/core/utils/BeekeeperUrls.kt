package ch.beekeeper.sdk.core.utils

object BeekeeperUrls {

    private val LOOPBACK_HOSTS = setOf("localhost", "127.0.0.1", "[::1]")

    /**
     * https when asked for, except for a domain on this device, which is served over http.
     */
    fun getUrlSchemeForDomainName(domainName: String, https: Boolean): String {
        val host = if (domainName.startsWith("[")) domainName.substringBefore(']') + "]" else domainName.substringBefore(':')
        return if (https && host.lowercase() !in LOOPBACK_HOSTS) "https" else "http"
    }
}
