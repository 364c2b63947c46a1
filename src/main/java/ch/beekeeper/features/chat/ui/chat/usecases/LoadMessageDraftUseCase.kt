/*
 * Loads a chat's saved draft from ChatRepository and converts its HTML body into a Spanned.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import android.text.Spanned
import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.utils.html.getHtmlSpanned
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import io.reactivex.Maybe
import javax.inject.Inject

/**
 * The stored draft of a chat as rich text; empty when the chat has none. Text shared into the chat
 * takes the draft's place, so no draft is loaded then.
 */
class LoadMessageDraftUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
) : ParamsUseCase<LoadMessageDraftUseCase.Params, Maybe<Spanned>>() {

    override fun buildUseCase(params: Params): Maybe<Spanned> {
        // This check comes first, so with shared text the repository is never queried.
        if (params.textToShare != null) return Maybe.empty()
        // A missing draft arrives as NoSuchElementException and completes the Maybe empty. Any
        // other error, including one from the HTML conversion, still fails it.
        return chatRepository.getMessageDraft(params.chatId)
            .map { draft -> draft.messageBody.getHtmlSpanned() }
            .toMaybe()
            .onErrorComplete { it is NoSuchElementException }
    }

    data class Params(
        val chatId: ChatId,
        val textToShare: String?,
    )
}
