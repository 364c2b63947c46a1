/*
 * Starts MessageSendingService through its injected Starter whenever a broadcast reaches this
 * receiver.
 */
package ch.beekeeper.features.chat.workers.sending

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ch.beekeeper.features.chat.dagger.provideChatServiceSubcomponent
import javax.inject.Inject

class FileUploadBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var messageSendingServiceStarter: MessageSendingService.Starter

    override fun onReceive(context: Context, intent: Intent) {
        // Field injection runs on every onReceive, before the lateinit starter is read.
        context.provideChatServiceSubcomponent().inject(this)

        messageSendingServiceStarter.startService()
    }

}
