/*
 * Picks the URL scheme from the https flag alone, the form in which AppPreferences stores it.
 */
package ch.beekeeper.sdk.core.utils

object BeekeeperUrls {

    /**
     * https when asked for, else http.
     */
    fun getUrlSchemeForDomainName(domainName: String, https: Boolean): String = if (https) "https" else "http"
}
