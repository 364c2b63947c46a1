package ch.beekeeper.sdk.core.utils.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.time.Duration

/**
 * Schedules background work with WorkManager.
 */
class WorkUtil @Inject constructor(private val context: Context) {

    /**
     * Runs [workerClass] once, as the only work under [tag].
     *
     * @param reschedulePolicy true replaces work already scheduled under [tag]; false keeps it
     * @param requiresNetwork waits for a network connection before running
     * @param initialDelay how long to wait before running
     * @param inputData the values the worker reads as its input
     */
    fun scheduleOnce(
        workerClass: Class<out ListenableWorker>,
        tag: String,
        reschedulePolicy: Boolean,
        requiresNetwork: Boolean,
        initialDelay: Duration = Duration.ZERO,
        inputData: Data = Data.EMPTY,
    ) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(if (requiresNetwork) NetworkType.CONNECTED else NetworkType.NOT_REQUIRED)
            .build()
        val request = OneTimeWorkRequest.Builder(workerClass)
            .setConstraints(constraints)
            .setInitialDelay(initialDelay.inWholeMilliseconds, TimeUnit.MILLISECONDS)
            .setInputData(inputData)
            .addTag(tag)
            .build()
        val policy = if (reschedulePolicy) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP
        WorkManager.getInstance(context).enqueueUniqueWork(tag, policy, request)
    }
}
