package ch.beekeeper.sdk.core.utils.extensions

import java.util.Date
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

operator fun Date.minus(duration: Duration): Date = Date(time - duration.inWholeMilliseconds)

/**
 * The time from this date to [other]; negative when [other] is earlier.
 */
fun Date.until(other: Date): Duration = (other.time - time).milliseconds

fun Duration.toDateFromNow(): Date = Date(System.currentTimeMillis() + inWholeMilliseconds)
