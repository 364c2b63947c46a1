/*
 * Runs one sending pass in an intent service that keeps XMPPSessionService bound. onHandleIntent
 * processes outgoing messages. If any failed temporarily, it schedules a retry with the intent's
 * retry count plus one; otherwise it deletes older sent messages. Starter can write that count
 * into the start intent.
 */
package ch.beekeeper.features.chat.workers.sending

import android.content.Context
import android.content.Intent
import ch.beekeeper.features.chat.dagger.provideChatServiceSubcomponent
import ch.beekeeper.features.chat.workers.XMPPBoundIntentService
import ch.beekeeper.features.chat.workers.sending.usecases.CleanUpSentMessagesUseCase
import ch.beekeeper.features.chat.workers.sending.usecases.ProcessOutgoingMessagesUseCase
import ch.beekeeper.features.chat.workers.sending.usecases.ServiceSchedulerUseCase
import ch.beekeeper.sdk.core.logging.Logging
import ch.beekeeper.sdk.core.services.ServiceStarter
import javax.inject.Inject

class MessageSendingService : XMPPBoundIntentService("message_sending_service") {

    companion object {
        private const val EXTRA_RETRY_COUNT = "retry_count"

        fun start(context: Context) = Starter(context).startService()
    }

    @Inject
    lateinit var cleanUpSentMessagesUseCase: CleanUpSentMessagesUseCase

    @Inject
    lateinit var processOutgoingMessagesUseCase: ProcessOutgoingMessagesUseCase

    @Inject
    lateinit var serviceSchedulerUseCase: ServiceSchedulerUseCase

    override fun inject() {
        applicationContext.provideChatServiceSubcomponent().inject(this)
    }

    override fun onHandleIntent(intent: Intent?) {
        val somethingTemporaryFailed = processOutgoingMessagesUseCase.invoke()
        if (somethingTemporaryFailed) {
            // A missing intent or extra counts as 0, so the first retry gets 1, and an intent
            // carrying 2 schedules retry 3.
            val retryCount = (intent?.getIntExtra(EXTRA_RETRY_COUNT, 0) ?: 0) + 1
            scheduleRetry(retryCount)
        } else {
            try {
                // Cleanup runs only when nothing needs a retry. blockingAwait holds onHandleIntent
                // until the deletion completes, and any failure is logged rather than thrown out
                // of the service.
                cleanUpSentMessagesUseCase.invoke().blockingAwait()
            } catch (e: Throwable) {
                Logging.exception(this::class.java.name, e)
            }
        }
    }

    private fun scheduleRetry(retryCount: Int) {
        serviceSchedulerUseCase.invoke(ServiceSchedulerUseCase.Params(retryCount))
    }

    class Starter @Inject constructor(context: Context) : ServiceStarter<MessageSendingService>(context, MessageSendingService::class.java) {

        fun startService(retryCount: Int) {
            startService {
                putExtra(EXTRA_RETRY_COUNT, retryCount)
            }
        }

    }

}
