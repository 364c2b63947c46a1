package ch.beekeeper.features.chat.data.daos

import ch.beekeeper.features.chat.data.dbmodels.UnreadMarkerRealmModel
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.database.BaseDAO
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.database.RealmTransactionHandler
import ch.beekeeper.sdk.core.database.transactions.CreateOrUpdateTransaction
import ch.beekeeper.sdk.core.database.transactions.DeleteIfExistsTransaction
import io.reactivex.Completable
import io.reactivex.Single
import io.realm.Realm

internal class UnreadMarkerDAOImpl(
    realmFactory: RealmFactory,
    realmTransactionHandler: RealmTransactionHandler,
) : BaseDAO(realmFactory, realmTransactionHandler), UnreadMarkerDAO {

    override fun getUnreadMarker(chatId: ChatId): Single<UnreadMarkerRealmModel> =
        queryItem { realm -> marker(realm, chatId) }

    override fun storeUnreadMarker(chatId: ChatId, lastReadMessageStanzaId: String?): Completable =
        commitTransaction(CreateOrUpdateTransaction(UnreadMarkerRealmModel(chatId, lastReadMessageStanzaId)))

    override fun removeUnreadMarker(chatId: ChatId): Completable =
        commitTransaction(DeleteIfExistsTransaction { realm -> marker(realm, chatId) })

    private fun marker(realm: Realm, chatId: ChatId) =
        realm.where(UnreadMarkerRealmModel::class.java).equalTo("serializedChatId", chatId.toString())
}
