package ch.beekeeper.features.chat.data.services

import ch.beekeeper.features.chat.data.services.exceptions.ConsentRequiredException
import ch.beekeeper.sdk.core.client.v2.APIManager
import ch.beekeeper.sdk.core.client.v2.BeekeeperClient
import ch.beekeeper.sdk.core.client.v2.BeekeeperServiceException

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

/** Message translations by the backend, which needs the user's consent first. */
class MessageTranslationServiceProvider @Inject constructor(
    private val apiManager: APIManager,
    beekeeperClient: BeekeeperClient
) {
    private val service = beekeeperClient.getService(MessageTranslationService::class.java)

    /** Fails with [ConsentRequiredException] while the user has not agreed to translations. */
    fun fetchMessageTranslation(stanzaId: String, targetLanguage: String): Single<MessageTranslationDTO> =
        apiManager.call(service.getTranslation(stanzaId, targetLanguage), 0)
            .onErrorResumeNext { error ->
                Single.error(
                    if (error is BeekeeperServiceException && error.errorCode == ERROR_CONSENT_REQUIRED) {
                        ConsentRequiredException()
                    } else {
                        error
                    }
                )
            }

    fun giveConsent(): Completable =
        apiManager.call(service.giveConsent(), 0).ignoreElement()

    private companion object {
        const val ERROR_CONSENT_REQUIRED = "consent_required"
    }
}
