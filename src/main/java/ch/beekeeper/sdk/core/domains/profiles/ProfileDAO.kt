/*
 * Realm access for profiles on top of BaseDAO's query and transaction helpers. Simple profiles use
 * the helpers without a realm type; directory profiles take a RealmType, so the same code serves
 * the persisted directory and the temporary search results. Reads return lists from queries built
 * here, and writes return Completables that do nothing until subscribed.
 */
package ch.beekeeper.sdk.core.domains.profiles

import ch.beekeeper.sdk.core.database.BaseDAO
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.database.RealmTransactionHandler
import ch.beekeeper.sdk.core.database.RealmType
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.ProfileRealmModel
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.SimpleProfileRealmModel

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.realm.Realm
import io.realm.Sort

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

    /**
     * copyToRealmOrUpdate overwrites a stored profile with the same userId, so a refetched profile
     * replaces the old copy, fetched time included.
     */
    fun storeSimpleProfiles(profiles: List<SimpleProfileRealmModel>): Completable =
        commitTransaction { realm: Realm -> realm.copyToRealmOrUpdate(profiles) }

    /** The directory profiles stored in [realmType], by name. */
    fun getObservableProfiles(realmType: RealmType): Observable<List<ProfileRealmModel>> =
        queryListWithLiveUpdating(realmType) { realm ->
            realm.where(ProfileRealmModel::class.java).sort(FIELD_NAME, Sort.ASCENDING)
        }

    /** Stores [profiles] in [realmType]; with [replace], the ones stored before are dropped. */
    fun storeProfiles(realmType: RealmType, profiles: List<ProfileRealmModel>, replace: Boolean): Completable =
        realmTransactionHandler.commit(realmType) { realm: Realm ->
            if (replace) realm.where(ProfileRealmModel::class.java).findAll().deleteAllFromRealm()
            // With replace, the deletion comes first in the same block, so the new page itself is
            // kept; profiles whose id is already stored are overwritten.
            realm.copyToRealmOrUpdate(profiles)
        }

    /**
     * Empties the profile table of that realm only; clearFilteredProfiles uses it on the temporary
     * realm.
     */
    fun deleteProfiles(realmType: RealmType): Completable =
        realmTransactionHandler.commit(realmType) { realm: Realm -> realm.where(ProfileRealmModel::class.java).findAll().deleteAllFromRealm() }

    /**
     * Matches on the primary key; ids with no stored row are just absent, so the list can be
     * shorter than the set, and it comes in no set order.
     */
    private fun Realm.simpleProfiles(userIds: Set<String>) =
        where(SimpleProfileRealmModel::class.java).`in`(SimpleProfileRealmModel.FIELD_USER_ID, userIds.toTypedArray())
}

/**
 * Property of ProfileRealmModel by which the directory is sorted; Realm checks the name only at
 * run time.
 */
private const val FIELD_NAME = "name"
