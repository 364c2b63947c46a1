/*
 * Stores and reads the single signed-in user and the single XMPP config in the persisted realm,
 * using BaseDAO's detached reads and transactional writes.
 */
package ch.beekeeper.sdk.core.domains.config

import ch.beekeeper.sdk.core.database.BaseDAO
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.database.RealmTransactionHandler
import ch.beekeeper.sdk.core.domains.config.dbmodels.UserRealmModel
import ch.beekeeper.sdk.core.domains.config.dbmodels.XMPPConfigRealmModel
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.realm.Realm

class ConfigDAOImpl(
    realmFactory: RealmFactory,
    realmTransactionHandler: RealmTransactionHandler,
) : BaseDAO(realmFactory, realmTransactionHandler), ConfigDAO {

    override fun getCurrentUser(): Single<UserRealmModel> =
        queryItem { realm -> realm.where(UserRealmModel::class.java) }

    override fun storeCurrentUser(user: UserRealmModel): Completable =
        commitTransaction { realm: Realm ->
            realm.where(UserRealmModel::class.java).findAll().deleteAllFromRealm()
            // Deleting every stored user first keeps at most one, so getCurrentUser's first result
            // is this one, and copyToRealm cannot collide with the old row.
            realm.copyToRealm(user)
        }

    override fun getXMPPConfig(): Maybe<XMPPConfigRealmModel> =
        queryItem { realm -> realm.where(XMPPConfigRealmModel::class.java) }
            .toMaybe()
            .onErrorComplete { it is NoSuchElementException }

    override fun storeXMPPConfig(config: XMPPConfigRealmModel): Completable =
        commitTransaction { realm: Realm ->
            realm.where(XMPPConfigRealmModel::class.java).findAll().deleteAllFromRealm()
            realm.copyToRealm(config)
        }
}
