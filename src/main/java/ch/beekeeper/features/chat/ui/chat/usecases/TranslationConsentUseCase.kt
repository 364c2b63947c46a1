/*
 * Calls the repository's giveConsent each time the use case is built and returns that Completable
 * unchanged, with no scheduling or error handling of its own.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.data.repositories.MessageTranslationRepository
import ch.beekeeper.sdk.ui.viewmodels.usecases.UseCase
import io.reactivex.Completable
import javax.inject.Inject

/** Records the user's consent to have messages translated by the backend. */
class TranslationConsentUseCase @Inject constructor(
    private val messageTranslationRepository: MessageTranslationRepository,
) : UseCase<Completable>() {

    override fun buildUseCase(): Completable = messageTranslationRepository.giveConsent()
}
