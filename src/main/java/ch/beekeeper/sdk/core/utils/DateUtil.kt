/*
 * Formats dates for the API. Each call gets a new SimpleDateFormat, because that class is not
 * thread-safe and so cannot be shared.
 */
package ch.beekeeper.sdk.core.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtil {

    /**
     * The date as the API takes it: ISO 8601 in UTC, to the millisecond.
     */
    fun formatDate(date: Date): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(date)
}
