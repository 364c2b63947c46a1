package ch.beekeeper.features.chat.data.daos

import ch.beekeeper.features.chat.data.dbmodels.RedDotRealmModel
import ch.beekeeper.sdk.core.database.BaseDAO
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.database.RealmTransactionHandler
import ch.beekeeper.sdk.core.database.transactions.CreateOrUpdateTransaction
import io.reactivex.Completable
import io.reactivex.Observable

internal class RedDotDAOImpl(
    realmFactory: RealmFactory,
    realmTransactionHandler: RealmTransactionHandler,
) : BaseDAO(realmFactory, realmTransactionHandler), RedDotDAO {

    override fun getObservableRedDotCount(): Observable<Int> =
        queryListWithLiveUpdating { realm -> realm.where(RedDotRealmModel::class.java) }
            .map { it.firstOrNull()?.count ?: 0 }
            .distinctUntilChanged()

    override fun storeRedDotCount(count: Int): Completable =
        commitTransaction(CreateOrUpdateTransaction(RedDotRealmModel(count = count)))

    override fun decreaseRedDotCount(): Completable =
        commitTransaction { realm ->
            realm.where(RedDotRealmModel::class.java).findFirst()?.let { it.count = (it.count - 1).coerceAtLeast(0) }
        }
}
