/*
 * Runs chat sync and then pruning of old messages as one background job. inject() fills the use
 * cases from the chat service subcomponent, and doWorkWithXMPP chains the two steps into the
 * worker's result. Starter schedules a run through WorkUtil.
 */
package ch.beekeeper.features.chat.workers.sync

import android.content.Context
import androidx.work.WorkerParameters
import ch.beekeeper.features.chat.dagger.provideChatServiceSubcomponent
import ch.beekeeper.features.chat.workers.XMPPBoundWorker
import ch.beekeeper.features.chat.workers.sync.usecases.PruneOldMessagesUseCase
import ch.beekeeper.features.chat.workers.sync.usecases.SyncChatsUseCase
import ch.beekeeper.features.chat.xmpp.XMPPSessionService
import ch.beekeeper.sdk.core.utils.services.ServiceConnectionManager
import ch.beekeeper.sdk.core.utils.workers.WorkUtil
import io.reactivex.Single
import javax.inject.Inject

class ChatSyncWorker(context: Context, params: WorkerParameters) : XMPPBoundWorker(context, params) {

    @Inject
    lateinit var syncChatsUseCase: SyncChatsUseCase

    @Inject
    lateinit var pruneOldMessagesUseCase: PruneOldMessagesUseCase

    private var connectionManager: ServiceConnectionManager<XMPPSessionService>? = null

    override fun inject() {
        provideChatServiceSubcomponent(applicationContext).inject(this)
    }

    override fun doWorkWithXMPP(): Single<Result> {

        // Pruning starts only after sync completes. If sync fails, pruning is skipped and the
        // Single errors instead of emitting success.
        return syncChatsUseCase()
                .andThen(pruneOldMessagesUseCase())
                .toSingleDefault(Result.success())
    }

    class Starter @Inject constructor(
        private val workUtil: WorkUtil
    ) {

        companion object {
            private const val TAG = "chat-sync-worker"
        }

        fun start() {
            // Requests a single run under the fixed TAG, with reschedulePolicy and requiresNetwork
            // set to true.
            workUtil.scheduleOnce(ChatSyncWorker::class.java, TAG, reschedulePolicy = true, requiresNetwork = true)
        }
    }
}
