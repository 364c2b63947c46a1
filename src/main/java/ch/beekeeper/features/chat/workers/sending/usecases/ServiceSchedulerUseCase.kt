/*
 * Schedules StartMessageSendingServiceWorker through WorkUtil, once a network is available. The
 * retry count sets the delay and is also stored in the work's input data. The worker then injects
 * itself from the chat component and starts the service with that same count.
 */
package ch.beekeeper.features.chat.workers.sending.usecases

import android.app.Application
import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import ch.beekeeper.features.chat.dagger.components.ChatComponentProvider
import ch.beekeeper.features.chat.workers.sending.MessageSendingService
import ch.beekeeper.sdk.core.utils.workers.WorkUtil
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * Starts the message sending service again later, once there is a network: 15 s after the first
 * failed run, then twice as long after each further one, at most 15 minutes. A new schedule
 * replaces the waiting one.
 */
class ServiceSchedulerUseCase @Inject constructor(
    private val workUtil: WorkUtil,
) : ParamsUseCase<ServiceSchedulerUseCase.Params, Unit>() {

    override fun buildUseCase(params: Params) {
        // All schedules share the one tag TAG.
        workUtil.scheduleOnce(
            StartMessageSendingServiceWorker::class.java,
            TAG,
            reschedulePolicy = true,
            requiresNetwork = true,
            initialDelay = getRetryDelay(params.retryCount),
            inputData = Data.Builder().putInt(KEY_RETRY_COUNT, params.retryCount).build(),
        )
    }

    /**
     * Example: count 1 gives 15 s, 2 gives 30 s, 6 gives 8 min, and 7 gives 16 min, which is
     * capped to 15 min. A count of 0 or less is treated like 1. Clamping the shift to
     * MAX_DOUBLINGS keeps 1 shl from overflowing for large counts.
     */
    private fun getRetryDelay(retryCount: Int): Duration =
        (FIRST_RETRY_DELAY * (1 shl (retryCount - 1).coerceIn(0, MAX_DOUBLINGS))).coerceAtMost(MAX_RETRY_DELAY)

    data class Params(val retryCount: Int)

    /**
     * Starts the sending service with the retry count it was scheduled with.
     */
    class StartMessageSendingServiceWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

        @Inject
        lateinit var serviceStarter: MessageSendingService.Starter

        override fun doWork(): Result {
            // The worker receives only a Context and WorkerParameters, so it injects
            // serviceStarter itself. Reading the lateinit field before this line would throw.
            ChatComponentProvider.get(applicationContext as Application).inject(this)
            // A missing key reads as 0.
            serviceStarter.startService(inputData.getInt(KEY_RETRY_COUNT, 0))
            // Success is reported once startService returns without throwing.
            return Result.success()
        }
    }

    private companion object {
        const val TAG = "message-sending-retry-worker"
        const val KEY_RETRY_COUNT = "retry_count"
        /**
         * Six doublings of 15 s already reach 16 min, which is above MAX_RETRY_DELAY, so the cap
         * is what ends the growth.
         */
        const val MAX_DOUBLINGS = 6
        val FIRST_RETRY_DELAY = 15.seconds
        val MAX_RETRY_DELAY = 15.minutes
    }
}
