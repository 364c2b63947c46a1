/*
 * Declares a Dagger subcomponent, scoped by ChatServiceScope, whose inject methods fill any
 * @Inject members of the message sending service, chat sync worker, XMPP session service and file
 * upload broadcast receiver.
 */
package ch.beekeeper.features.chat.dagger.components.subcomponents

import ch.beekeeper.features.chat.dagger.scopes.ChatServiceScope
import ch.beekeeper.features.chat.workers.sending.FileUploadBroadcastReceiver
import ch.beekeeper.features.chat.workers.sending.MessageSendingService
import ch.beekeeper.features.chat.workers.sync.ChatSyncWorker
import ch.beekeeper.features.chat.xmpp.XMPPSessionService
import dagger.Subcomponent

@ChatServiceScope
@Subcomponent()
interface ChatServiceSubcomponent {

    fun inject(service: MessageSendingService)

    fun inject(worker: ChatSyncWorker)

    fun inject(service: XMPPSessionService)

    fun inject(receiver: FileUploadBroadcastReceiver)
}
