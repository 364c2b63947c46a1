package ch.beekeeper.features.chat.data.repositories

import ch.beekeeper.features.chat.data.daos.MessageTranslationDAO
import ch.beekeeper.features.chat.data.dbmodels.MessageTranslationRealmModel
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.data.services.MessageTranslationDTO
import ch.beekeeper.features.chat.data.services.MessageTranslationServiceProvider
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Translations of chat messages: fetched from the backend into the device's language and stored.
 */
class MessageTranslationRepository @Inject constructor(
    private val messageTranslationDAO: MessageTranslationDAO,
    private val messageTranslationService: MessageTranslationServiceProvider,
) {

    /** Fails with IllegalArgumentException for a message the server has not stored yet. */
    fun fetchMessageTranslation(messageId: MessageId): Single<MessageTranslationDTO> =
        Single.defer {
            val stanzaId = requireNotNull(messageId.stanzaId) { "Only stored messages can be translated" }
            messageTranslationService.fetchMessageTranslation(stanzaId, Locale.getDefault().language)
        }

    fun storeMessageTranslation(messageId: MessageId, body: String): Completable =
        messageTranslationDAO.storeMessageTranslation(messageId, body)

    fun removeMessageTranslation(messageId: MessageId): Completable =
        messageTranslationDAO.removeMessageTranslation(messageId)

    /** The chat's stored translations; follows them as they change. */
    fun getObservableMessageTranslations(chatId: ChatId): Observable<List<MessageTranslationRealmModel>> =
        messageTranslationDAO.getObservableMessageTranslations(chatId)

    fun hasMessageTranslation(messageId: MessageId): Single<Boolean> =
        messageTranslationDAO.hasMessageTranslation(messageId)

    /** Deletes the translations stored before [before]. */
    fun pruneOldTranslations(before: Date): Completable =
        messageTranslationDAO.deleteTranslationsBefore(before)
}
