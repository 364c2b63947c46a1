package ch.beekeeper.sdk.ui.utils

/** How [DateUtils.getFormattedTimestamp] writes a date. */
enum class TimestampFormatType {
    /** Long date and short time, e.g. "March 3, 2024, 2:05 PM". */
    LONG_DEFAULT,

    /** Only the time for today, else a short date with the time, e.g. "Mar 3, 2:05 PM". */
    SHORT_ALWAYS_SHOW_TIME,
}
