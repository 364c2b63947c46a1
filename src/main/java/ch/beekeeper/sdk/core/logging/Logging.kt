/*
 * Keeps process-wide context fields that callers set as they learn them. Each reported exception
 * is written with that context to the Android error log.
 */
package ch.beekeeper.sdk.core.logging

import android.content.Context
import android.util.Log

/**
 * The app's crash and error log. Reported exceptions carry the app, tenant, language, install
 * source and user set here. It stands in for a crash-reporting service, which this build has none
 * of: reports go to the device log.
 */
object Logging {

    private var appId: String? = null

    var tenantDomain: String? = null
    var appLanguage: String? = null
    var installedFromStore: Boolean? = null
    var userId: String? = null

    fun init(context: Context) {
        // Falls back to the given context's own package name when it has no application context.
        appId = context.applicationContext?.packageName ?: context.packageName
    }

    fun exception(tag: String, throwable: Throwable) {
        Log.e(tag, describe(), throwable)
    }

    /**
     * Fields not set yet print as null.
     */
    private fun describe(): String =
        "app=$appId tenant=$tenantDomain language=$appLanguage fromStore=$installedFromStore user=$userId"
}
