/*
 * Logs from any object under its class name; exceptions go to Logging.
 */
package ch.beekeeper.sdk.core.utils.extensions

import android.util.Log
import ch.beekeeper.sdk.core.logging.Logging

/**
 * Anonymous classes have an empty simple name, so the full name is used.
 */
private val Any.logTag: String
    get() = javaClass.simpleName.ifEmpty { javaClass.name }

fun Any.logDebug(message: String) {
    Log.d(logTag, message)
}

fun Any.logInfo(message: String) {
    Log.i(logTag, message)
}

fun Any.logWarn(message: String) {
    Log.w(logTag, message)
}

fun Any.logException(throwable: Throwable) {
    Logging.exception(javaClass.name, throwable)
}
