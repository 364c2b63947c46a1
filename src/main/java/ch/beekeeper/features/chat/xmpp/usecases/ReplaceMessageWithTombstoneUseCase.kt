/*
 * Turns a deleted message into a tombstone in local storage. Both the message in its chat and the
 * matching inbox item are marked deleted, each looked up by the same chat, sender and stanza id.
 */
package ch.beekeeper.features.chat.xmpp.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase

import io.reactivex.Completable

import javax.inject.Inject

class ReplaceMessageWithTombstoneUseCase @Inject constructor(

    private val chatRepository: ChatRepository

) : CompletableParamsUseCase<ReplaceMessageWithTombstoneUseCase.Params>() {

    override fun buildUseCase(params: Params): Completable =
        chatRepository
            .markMessageAsDeleted(
                chatId = params.chatId,
                senderUserId = params.senderUserId,
                messageStanzaId = params.messageStanzaId
            )
            .mergeWith(
                chatRepository.markInboxItemAsDeleted(
                    chatId = params.chatId,
                    senderUserId = params.senderUserId,
                    messageStanzaId = params.messageStanzaId
                )
            )

    data class Params(
        val chatId: ChatId,
        val senderUserId: String,
        val messageStanzaId: String
    )
}
