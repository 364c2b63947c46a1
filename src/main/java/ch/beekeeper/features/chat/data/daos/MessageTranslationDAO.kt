package ch.beekeeper.features.chat.data.daos

import ch.beekeeper.features.chat.data.dbmodels.MessageTranslationRealmModel
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Date

interface MessageTranslationDAO {
    /** Replaces the message's translation; the stored time is now. */
    fun storeMessageTranslation(messageId: MessageId, body: String): Completable
    fun removeMessageTranslation(messageId: MessageId): Completable
    fun hasMessageTranslation(messageId: MessageId): Single<Boolean>
    fun getObservableMessageTranslations(chatId: ChatId): Observable<List<MessageTranslationRealmModel>>

    /** Deletes the translations stored before [date]. */
    fun deleteTranslationsBefore(date: Date): Completable
}
