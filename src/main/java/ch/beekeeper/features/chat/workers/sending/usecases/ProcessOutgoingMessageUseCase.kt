/*
 * Decides whether to send one stored outgoing message, sends it if so, and returns SENT,
 * RETRY_LATER or FAILED. Messages older than 30 minutes fail without being sent, and a message
 * whose linked file upload is still ongoing waits. Otherwise the message is converted into an XMPP
 * OutgoingMessage with its reply and attachment and sent through ChatRepository to a user or group
 * chat. An XMPPException while sending maps to RETRY_LATER; other exceptions reach the caller.
 */
package ch.beekeeper.features.chat.workers.sending.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.dbmodels.OutgoingChatMessageRealmModel
import ch.beekeeper.features.chat.data.models.Reply
import ch.beekeeper.features.chat.xmpp.XMPPException
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.OutgoingMessage
import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileUploadRealmModel
import ch.beekeeper.sdk.core.utils.Clock
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import java.util.NoSuchElementException
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ProcessOutgoingMessageUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
    private val fileRepository: FileRepository,
    private val fileUploadToAttachmentUseCase: FileUploadToAttachmentUseCase,
    private val clock: Clock
) : ParamsUseCase<OutgoingChatMessageRealmModel, ProcessOutgoingMessageUseCase.Status>() {

    override fun buildUseCase(params: OutgoingChatMessageRealmModel): Status =
        handleMessage(params)

    private fun handleMessage(outgoingMessage: OutgoingChatMessageRealmModel): Status {
        if (isTooOld(outgoingMessage)) {
            return Status.FAILED
        }

        // A missing upload id, or an upload the lookup reports as absent, leaves fileUpload null,
        // and the message is sent without waiting.
        val fileUpload = outgoingMessage.fileUploadId?.let(::getFileUpload)
        if (fileUpload?.isOngoing == true) {
            return Status.RETRY_LATER
        }

        try {
            processOutgoingMessage(outgoingMessage, fileUpload)
        } catch (e: XMPPException) {
            return Status.RETRY_LATER
        }
        return Status.SENT
    }

    private fun isTooOld(outgoingMessage: OutgoingChatMessageRealmModel): Boolean {
        // Age is measured in milliseconds against clock.time(). 30 minutes is 1,800,000 ms, so a
        // message created 1,800,001 ms ago is too old, while one exactly at the limit is not.
        val messageAge = clock.time() - outgoingMessage.created.time
        return messageAge > MAX_SEND_DELAY.inWholeMilliseconds
    }

    private fun getFileUpload(fileUploadId: String): FileUploadRealmModel? =
        try {
            // A NoSuchElementException from the lookup becomes null; any other error escapes
            // handleMessage.
            fileRepository.getFileUpload(fileUploadId).blockingGet()
        } catch (e: NoSuchElementException) {
            null
        }

    private fun processOutgoingMessage(
        outgoingMessage: OutgoingChatMessageRealmModel,
        fileUpload: FileUploadRealmModel?
    ) {

        val chatId = outgoingMessage.chatId
        val messageToSend = OutgoingMessage(
            queryId = outgoingMessage.queryId,
            body = outgoingMessage.body,
            reply = outgoingMessage.reply?.let(::convertReply),
            attachment = fileUploadToAttachmentUseCase.invoke(fileUpload),
            chatStateAddons = outgoingMessage.outgoingChatStateAddons,
            messageAddons = outgoingMessage.outgoingMessageAddons
        )

        when (chatId) {
            is ChatId.UserChatId -> chatRepository.sendMessageToUser(chatId.userId, messageToSend)
            is ChatId.GroupChatId -> chatRepository.sendMessageToGroupChat(chatId.groupChatId, messageToSend)
        }
    }

    /**
     * Translates the stored reply's sender user id into a JID through the repository's translator
     * and keeps the stanza id, building the XMPP-level Reply.
     */
    private fun convertReply(reply: Reply) =
        ch.beekeeper.features.chat.xmpp.dto.Reply(
            stanzaId = reply.stanzaId,
            jid = chatRepository.getJidTranslator().getJIDForUserId(reply.senderUserId)
        )

    enum class Status {
        SENT,
        RETRY_LATER,
        FAILED
    }

    companion object {
        private val MAX_SEND_DELAY = 30.toDuration(DurationUnit.MINUTES)
    }

}
