package ch.beekeeper.features.chat.data.dbmodels

import ch.beekeeper.sdk.core.utils.Clock
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours

/**
 * A cached copy of server data; [cacheTimestamp] is when it was stored, in epoch milliseconds.
 */
interface CacheableRealmModel {
    var cacheTimestamp: Long

    fun updateCacheTimestamp(clock: Clock = Clock()) {
        cacheTimestamp = clock.time()
    }

    /** Older than [maxAge]; exactly [maxAge] old is not outdated yet. */
    fun isOutdated(maxAge: Duration = DEFAULT_MAX_AGE, clock: Clock = Clock()): Boolean =
        clock.time() - cacheTimestamp > maxAge.inWholeMilliseconds

    companion object {
        val DEFAULT_MAX_AGE: Duration = 1.hours
    }
}
