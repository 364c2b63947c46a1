/*
 * Turns dates and durations into display text that follows the device locale and 12/24-hour
 * setting; isWithinSameTimeInterval ignores which date comes first and is false for a gap exactly
 * equal to the interval.
 */
package ch.beekeeper.sdk.ui.utils

import android.content.Context
import android.text.format.DateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import kotlin.time.Duration

object DateUtils {

    fun getFormattedTimestamp(context: Context, date: Date, format: TimestampFormatType): String {
        // This time part is shared by both formats and follows the user's 12/24-hour choice.
        val time = DateFormat.getTimeFormat(context).format(date)
        return when (format) {
            TimestampFormatType.LONG_DEFAULT ->
                "${DateFormat.getLongDateFormat(context).format(date)}, $time"
            // Today, judged in the device's default time zone, shows only the time; other days use
            // a localized month-and-day pattern.
            TimestampFormatType.SHORT_ALWAYS_SHOW_TIME ->
                if (isSameDay(date, Date())) time
                else "${DateFormat.format(DateFormat.getBestDateTimePattern(locale(context), "MMMd"), date)}, $time"
        }
    }

    /** Minutes and seconds, e.g. 65 s gives "1:05". */
    fun formatDuration(duration: Duration): String {
        val seconds = duration.inWholeSeconds
        // Minutes are not capped at 59: 3700 s gives "61:40".
        return "%d:%02d".format(seconds / 60, seconds % 60)
    }

    /** True when [second] lies less than [interval] away from [first]. */
    fun isWithinSameTimeInterval(first: Date, second: Date, interval: Duration): Boolean =
        abs(second.time - first.time) < interval.inWholeMilliseconds

    /**
     * Both calendars use the default time zone; year and day of year must both match.
     */
    private fun isSameDay(first: Date, second: Date): Boolean {
        val a = Calendar.getInstance().apply { time = first }
        val b = Calendar.getInstance().apply { time = second }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) &&
            a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * The primary locale of the current configuration.
     */
    private fun locale(context: Context) = context.resources.configuration.locales[0]
}
