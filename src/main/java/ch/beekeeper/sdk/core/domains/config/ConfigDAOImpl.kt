package ch.beekeeper.sdk.core.domains.config

import ch.beekeeper.sdk.core.database.BaseDAO
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.database.RealmTransactionHandler
import ch.beekeeper.sdk.core.domains.config.dbmodels.UserRealmModel
import io.reactivex.Single

class ConfigDAOImpl(
    realmFactory: RealmFactory,
    realmTransactionHandler: RealmTransactionHandler,
) : BaseDAO(realmFactory, realmTransactionHandler), ConfigDAO {

    override fun getCurrentUser(): Single<UserRealmModel> =
        queryItem { realm -> realm.where(UserRealmModel::class.java) }
}
