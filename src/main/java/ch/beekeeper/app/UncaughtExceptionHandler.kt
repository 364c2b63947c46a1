/*
 * Detects crash loops by putting its own handler in front of the default uncaught exception
 * handler. That handler counts crashes in persistent preferences and, once the count passes three,
 * clears the stored tenant config and discards the Realm files. It then hands the crash to the
 * earlier handler. After the app has run for ten seconds a timer sets the counter back to zero, so
 * only crashes that come soon after launch add up. initialize must be called at startup for either
 * part to work.
 */
package ch.beekeeper.app

import android.content.Context
import ch.beekeeper.app.dagger.AppScope
import ch.beekeeper.sdk.core.database.RealmFileManager
import ch.beekeeper.sdk.core.preferences.AppPreferences
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.extensions.logException
import ch.beekeeper.sdk.core.utils.extensions.logWarn
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import io.reactivex.Completable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@AppScope
class UncaughtExceptionHandler @Inject constructor(
    private val context: Context,
    private val appPreferences: AppPreferences,
    private val userPreferences: UserPreferences,
    private val schedulerProvider: SchedulerProvider,
) {

    /**
     * This holds the handler that was in place before initialize ran. If it is null, the crash is
     * not passed on.
     */
    private var defaultUncaughtExceptionHandler: Thread.UncaughtExceptionHandler? = null

    private val appUncaughtExceptionHandler: Thread.UncaughtExceptionHandler =
        Thread.UncaughtExceptionHandler { t, e ->
            appPreferences.numberOfRecentCrashes = appPreferences.numberOfRecentCrashes + 1

            val numberOfRecentCrashes = appPreferences.numberOfRecentCrashes
            logWarn("The number of recent crashes: $numberOfRecentCrashes")

            if (numberOfRecentCrashes > MAX_NUMBER_OF_CRASHES_BEFORE_CACHE_RESET) {
                resetCacheAndFeatureFlags()
            }

            // Passing the crash on lets the platform's usual crash handling still run after the
            // count is saved.
            defaultUncaughtExceptionHandler?.uncaughtException(t, e)
        }

    fun initialize() {
        // The existing handler must be captured before it is replaced, or the app handler would
        // end up pointing at itself.
        defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(appUncaughtExceptionHandler)

        scheduleResettingRecentCrashCounter()
    }

    /**
     * Resets the recent crash counter once the app has been running
     * for [RESET_CRASH_COUNTER_DELAY].
     */
    private fun scheduleResettingRecentCrashCounter() {
        // The subscription is not kept. If the process dies before the ten seconds pass, the
        // counter keeps its value into the next launch.
        Completable.timer(
            RESET_CRASH_COUNTER_DELAY.inWholeNanoseconds,
            TimeUnit.NANOSECONDS,
            schedulerProvider.io()
        )
            .subscribe {
                appPreferences.numberOfRecentCrashes = 0
            }
    }

    private fun resetCacheAndFeatureFlags() {
        logException(RuntimeException("Crash loop detected! Resetting cache."))

        // Reset last known feature flags
        userPreferences.setTenantConfigJson(null)

        // Deleting the Realm database files forces the cached data to be rebuilt on the next
        // launch.
        RealmFileManager(context).discardRealmFiles()
    }

    companion object {
        private const val MAX_NUMBER_OF_CRASHES_BEFORE_CACHE_RESET = 3
        /**
         * Ten seconds, which the timer reads in whole nanoseconds.
         */
        private val RESET_CRASH_COUNTER_DELAY = 10.toDuration(DurationUnit.SECONDS)
    }
}
