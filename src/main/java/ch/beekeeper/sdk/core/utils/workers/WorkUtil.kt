package ch.beekeeper.sdk.core.utils.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import javax.inject.Inject

/**
 * Schedules background work with WorkManager.
 */
class WorkUtil @Inject constructor(private val context: Context) {

    /**
     * Runs [workerClass] once, as the only work under [tag].
     *
     * @param reschedulePolicy true replaces work already scheduled under [tag]; false keeps it
     * @param requiresNetwork waits for a network connection before running
     */
    fun scheduleOnce(
        workerClass: Class<out ListenableWorker>,
        tag: String,
        reschedulePolicy: Boolean,
        requiresNetwork: Boolean,
    ) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(if (requiresNetwork) NetworkType.CONNECTED else NetworkType.NOT_REQUIRED)
            .build()
        val request = OneTimeWorkRequest.Builder(workerClass)
            .setConstraints(constraints)
            .addTag(tag)
            .build()
        val policy = if (reschedulePolicy) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP
        WorkManager.getInstance(context).enqueueUniqueWork(tag, policy, request)
    }
}
