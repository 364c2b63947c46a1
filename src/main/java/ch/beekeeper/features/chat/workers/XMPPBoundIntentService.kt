/*
 * Binds XMPPSessionService when an intent service is created and unbinds it on destroy, so
 * subclasses handle intents while the binding is held.
 */
package ch.beekeeper.features.chat.workers

import ch.beekeeper.features.chat.xmpp.XMPPSessionService
import ch.beekeeper.sdk.core.services.BaseIntentService
import ch.beekeeper.sdk.core.utils.extensions.getContext
import ch.beekeeper.sdk.core.utils.services.ServiceConnectionManager

@Deprecated("Use XMPPBoundWorker instead")
abstract class XMPPBoundIntentService(name: String) : BaseIntentService(name) {

    /**
     * Assigned in onCreate; reading it earlier throws because it is lateinit.
     */
    lateinit var connectionManager: ServiceConnectionManager<XMPPSessionService>

    override fun onCreate() {
        super.onCreate()
        connectionManager = ServiceConnectionManager(getContext(), XMPPSessionService::class.java).apply {
            bindService()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        connectionManager.unbindServiceImmediately()
    }

}
