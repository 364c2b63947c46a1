package ch.beekeeper.features.chat.data.daos

import ch.beekeeper.features.chat.data.dbmodels.MessageTranslationRealmModel
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.database.BaseDAO
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.database.RealmTransactionHandler
import ch.beekeeper.sdk.core.database.transactions.CreateOrUpdateTransaction
import ch.beekeeper.sdk.core.database.transactions.DeleteIfExistsTransaction
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.realm.Realm
import java.util.Date

internal class MessageTranslationDAOImpl(
    realmFactory: RealmFactory,
    realmTransactionHandler: RealmTransactionHandler,
) : BaseDAO(realmFactory, realmTransactionHandler), MessageTranslationDAO {

    override fun storeMessageTranslation(messageId: MessageId, body: String): Completable =
        commitTransaction(CreateOrUpdateTransaction(MessageTranslationRealmModel(messageId, body)))

    override fun removeMessageTranslation(messageId: MessageId): Completable =
        commitTransaction(DeleteIfExistsTransaction { realm -> translation(realm, messageId) })

    override fun hasMessageTranslation(messageId: MessageId): Single<Boolean> =
        queryList { realm -> translation(realm, messageId) }.map { it.isNotEmpty() }

    override fun getObservableMessageTranslations(chatId: ChatId): Observable<List<MessageTranslationRealmModel>> =
        queryListWithLiveUpdating { realm ->
            realm.where(MessageTranslationRealmModel::class.java).equalTo("serializedChatId", chatId.toString())
        }

    override fun deleteTranslationsBefore(date: Date): Completable =
        commitTransaction(
            DeleteIfExistsTransaction { realm -> realm.where(MessageTranslationRealmModel::class.java).lessThan("created", date) },
        )

    private fun translation(realm: Realm, messageId: MessageId) =
        realm.where(MessageTranslationRealmModel::class.java).equalTo("serializedMessageId", messageId.serialized)
}
