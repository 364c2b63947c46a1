/*
 * Turns the repository's stored translations for one chat into a map keyed by stanza id, rebuilt
 * on every emission. Translations without a stanza id are left out, and when two share an id, the
 * later one replaces the earlier.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.data.repositories.MessageTranslationRepository
import ch.beekeeper.features.chat.ui.chat.models.MessageTranslation
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import io.reactivex.Observable
import javax.inject.Inject

/** The chat's stored translations by message stanza id; an empty body means it is being fetched. */
class ObserveMessageTranslationsUseCase @Inject constructor(
    private val messageTranslationRepository: MessageTranslationRepository,
) : ParamsUseCase<ObserveMessageTranslationsUseCase.Params, Observable<Map<String, MessageTranslation>>>() {

    override fun buildUseCase(params: Params): Observable<Map<String, MessageTranslation>> =
        messageTranslationRepository.getObservableMessageTranslations(params.chatId)
            .map { translations ->
                translations
                    .filter { it.stanzaId != null }
                    .associate { translation ->
                        translation.stanzaId!! to if (translation.isInProgress) {
                            // The isInProgress flag alone selects InProgress; otherwise the stored
                            // body goes into Translated unchanged.
                            MessageTranslation.InProgress
                        } else {
                            MessageTranslation.Translated(translation.body)
                        }
                    }
            }

    data class Params(val chatId: ChatId)
}
