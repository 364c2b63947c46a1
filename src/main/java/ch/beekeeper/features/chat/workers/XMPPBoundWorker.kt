/*
 * Holds an XMPPSessionService binding for one worker run: doWork binds first, then calls the
 * subclass's doWorkWithXMPP, and unbinds when that Single succeeds, fails or is disposed.
 */
package ch.beekeeper.features.chat.workers

import android.content.Context
import androidx.work.WorkerParameters
import ch.beekeeper.features.chat.xmpp.XMPPSessionService
import ch.beekeeper.sdk.core.utils.services.ServiceConnectionManager
import ch.beekeeper.sdk.core.utils.workers.BaseRxWorker
import io.reactivex.Single

abstract class XMPPBoundWorker(context: Context, params: WorkerParameters) : BaseRxWorker(context, params) {

    private var connectionManager: ServiceConnectionManager<XMPPSessionService>? = null

    /**
     * Final so subclasses cannot skip the bind and unbind pair; their work goes in doWorkWithXMPP
     * instead.
     */
    final override fun doWork(): Single<Result> {
        connectionManager = ServiceConnectionManager(applicationContext, XMPPSessionService::class.java).apply {
            bindService()
        }

        return doWorkWithXMPP().doFinally {
            connectionManager?.unbindServiceImmediately()
            connectionManager = null
        }
    }

    protected abstract fun doWorkWithXMPP(): Single<Result>

}
