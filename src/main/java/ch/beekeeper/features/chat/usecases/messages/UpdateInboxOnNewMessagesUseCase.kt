package ch.beekeeper.features.chat.usecases.messages

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.dbmodels.ChatMessageRealmModel
import ch.beekeeper.features.chat.data.params.InboxUpdateParams
import ch.beekeeper.features.chat.data.params.UnreadCountUpdate
import ch.beekeeper.features.chat.data.repositories.RedDotRepository
import ch.beekeeper.features.chat.data.toRealmModels
import ch.beekeeper.features.chat.utils.bottomnavigation.usecases.FetchRedDotUseCase
import ch.beekeeper.features.chat.xmpp.dto.Message
import ch.beekeeper.sdk.core.domains.config.ConfigRepository
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase
import io.reactivex.Completable
import io.reactivex.Maybe
import javax.inject.Inject

/**
 * The newest visible new message of each chat becomes its inbox row's preview, and the row moves
 * out of the archive. Another user's message adds one unread message; the current user's own one
 * means the chat is read. The red dot follows: a chat that becomes unread makes it be fetched from
 * the server, a chat that becomes read takes one off it.
 */
class UpdateInboxOnNewMessagesUseCase @Inject constructor(
    private val configRepository: ConfigRepository,
    private val chatRepository: ChatRepository,
    private val redDotRepository: RedDotRepository,
    private val fetchRedDotUseCase: FetchRedDotUseCase,
) : CompletableParamsUseCase<UpdateInboxOnNewMessagesUseCase.Params>() {

    override fun buildUseCase(params: Params): Completable =
        configRepository.getCurrentUser().flatMapCompletable { currentUser ->
            val newestMessages = params.messages
                .toRealmModels(chatRepository.getJidTranslator())
                .filter { !it.isInvisible }
                .groupBy { it.chatId }
                .values
                .map { messages -> messages.maxByOrNull { it.created }!! }
            Completable.concat(newestMessages.map { updateInbox(it, isOwn = it.senderUserId == currentUser.id) })
        }

    private fun updateInbox(message: ChatMessageRealmModel, isOwn: Boolean): Completable =
        getUnreadMessageCount(message).flatMapCompletable { unreadBefore ->
            chatRepository.createOrUpdateInboxItem(
                InboxUpdateParams(
                    chatId = message.chatId,
                    updated = message.created,
                    messageBody = message.body,
                    messageAttachmentUsageType = message.attachment?.usageType,
                    eventMessage = message.eventMessage,
                    messageSenderUserId = message.senderUserId,
                    messageStanzaId = message.stanzaId,
                    messageIsDeleted = message.isDeleted,
                    unreadCountUpdate = if (isOwn) UnreadCountUpdate.RESET else UnreadCountUpdate.INCREMENT,
                    isArchived = false,
                )
            ).andThen(
                when {
                    isOwn && unreadBefore > 0 -> redDotRepository.decreaseRedDotCount()
                    !isOwn && unreadBefore == 0 -> fetchRedDotUseCase()
                    else -> Completable.complete()
                }
            )
        }

    /** The chat's unread count before this message; 0 for a chat without an inbox row. */
    private fun getUnreadMessageCount(message: ChatMessageRealmModel) =
        chatRepository.getInboxItem(message.chatId)
            .map { it.unreadMessageCount }
            .toMaybe()
            .onErrorResumeNext { error: Throwable ->
                if (error is NoSuchElementException) Maybe.empty() else Maybe.error(error)
            }
            .defaultIfEmpty(0)
            .toSingle()

    data class Params(val messages: List<Message>)
}
