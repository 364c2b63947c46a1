/*
 * Turns a list of upload ids into one send per file, each delegated to the single-message use
 * case.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase
import io.reactivex.Completable
import javax.inject.Inject

/** Sends one message per uploaded file, in order; the first one carries the caption. */
class SendFileMessagesUseCase @Inject constructor(
    private val sendMessageUseCase: SendMessageUseCase,
) : CompletableParamsUseCase<SendFileMessagesUseCase.Params>() {

    /**
     * concat subscribes to each send only after the previous one completes, and an error stops the
     * rest. For uploads a, b and c with the caption "hi", a carries "hi" while b and c get an
     * empty body. An empty list completes without sending anything.
     */
    override fun buildUseCase(params: Params): Completable =
        Completable.concat(
            params.mediaUploadIds.mapIndexed { index, uploadId ->
                sendMessageUseCase(
                    SendMessageUseCase.Params(
                        chatId = params.chatId,
                        body = if (index == 0) params.message else "",
                        fileUploadId = uploadId,
                    )
                )
            }
        )

    data class Params(
        val chatId: ChatId,
        val mediaUploadIds: List<String>,
        val message: String,
    )
}
