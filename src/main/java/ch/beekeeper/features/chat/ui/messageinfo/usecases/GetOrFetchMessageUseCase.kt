/*
 * Resolves a message for the info screen by reading the stored copy first and then the copy
 * fetched from the server. Both pass the same deleted or invisible filter before conversion.
 */
package ch.beekeeper.features.chat.ui.messageinfo.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.ui.chat.viewmodels.toMessageInfo
import ch.beekeeper.features.chat.ui.messageinfo.models.MessageInfo
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.Message
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase

import io.reactivex.Observable

import java.util.NoSuchElementException

import javax.inject.Inject

/**
 * Emits the locally stored message if it is visible, then the fetched one after updating the local copy.
 * Fails with [NoSuchElementException] when neither is available.
 */
class GetOrFetchMessageUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
) : ParamsUseCase<GetOrFetchMessageUseCase.Params, Observable<MessageInfo>>() {

    /**
     * messageId is used as the stanza id for both the local lookup and the server fetch.
     */
    data class Params(val messageId: String, val chatId: ChatId)

    /**
     * A local lookup error becomes an empty result. concatWith subscribes to the server fetch only
     * after the local part completes, so the local copy is always emitted first. Fetch errors are
     * also swallowed, and a failed local update is ignored so the fetched message is still
     * emitted. NoSuchElementException is raised only when neither part emitted anything.
     */
    override fun buildUseCase(params: Params): Observable<MessageInfo> =
        chatRepository.getMessageByStanzaId(params.messageId).toObservable()
            .filter { !it.isDeleted && !it.isInvisible }
            .map { it.toMessageInfo() }
            .onErrorResumeNext(Observable.empty())
            .concatWith(
                chatRepository.fetchMessage(chatId = params.chatId, messageStanzaId = params.messageId)
                    .toObservable()
                    .onErrorResumeNext(Observable.empty())
                    .filter { !it.isDeleted && !it.isInvisible }
                    .flatMap { message ->
                        chatRepository.updateMessageIfExists(
                            message = message,
                        )
                            .onErrorComplete()
                            .andThen(Observable.just(message.toMessageInfo()))
                    },
            )
            .switchIfEmpty(Observable.error(NoSuchElementException()))
}
