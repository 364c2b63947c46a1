package ch.beekeeper.sdk.core.domains.profiles

import ch.beekeeper.sdk.core.database.BaseDAO
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.database.RealmTransactionHandler
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.SimpleProfileRealmModel

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.realm.Realm

import javax.inject.Inject

/** The simple profiles stored in the persisted realm. */
internal class ProfileDAO @Inject constructor(
    realmFactory: RealmFactory,
    realmTransactionHandler: RealmTransactionHandler
) : BaseDAO(realmFactory, realmTransactionHandler) {

    fun getSimpleProfiles(userIds: Set<String>): Single<List<SimpleProfileRealmModel>> =
        queryList { realm -> realm.simpleProfiles(userIds) }

    fun getObservableSimpleProfiles(userIds: Set<String>): Observable<List<SimpleProfileRealmModel>> =
        queryListWithLiveUpdating { realm -> realm.simpleProfiles(userIds) }

    fun storeSimpleProfiles(profiles: List<SimpleProfileRealmModel>): Completable =
        commitTransaction { realm: Realm -> realm.copyToRealmOrUpdate(profiles) }

    private fun Realm.simpleProfiles(userIds: Set<String>) =
        where(SimpleProfileRealmModel::class.java).`in`(SimpleProfileRealmModel.FIELD_USER_ID, userIds.toTypedArray())
}
