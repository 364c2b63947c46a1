package ch.beekeeper.sdk.core.domains.profiles

import ch.beekeeper.sdk.core.domains.profiles.dbmodels.SimpleProfileRealmModel
import ch.beekeeper.sdk.core.utils.Clock

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

/** Users' simple profiles: fetched from the backend when missing or outdated, and kept in the realm. */
class ProfileRepository @Inject internal constructor(
    private val profileServiceProvider: ProfileServiceProvider,
    private val profileDAO: ProfileDAO,
    private val clock: Clock
) {

    /** The stored profiles, after fetching those needed; with no connection, what is stored. */
    fun getSimpleProfiles(userIds: Set<String>): Single<List<SimpleProfileRealmModel>> =
        fetchAndStoreSimpleProfilesIfNeeded(userIds)
            .onErrorComplete()
            .andThen(profileDAO.getSimpleProfiles(userIds))

    fun fetchAndStoreSimpleProfilesIfNeeded(userIds: Set<String>): Completable =
        profileDAO.getSimpleProfiles(userIds).flatMapCompletable { storedProfiles ->
            val now = clock.time()
            val upToDateUserIds = storedProfiles.filterNot { it.isOutdated(now) }.map { it.userId }
            val neededUserIds = userIds - upToDateUserIds
            if (neededUserIds.isEmpty()) {
                Completable.complete()
            } else {
                profileServiceProvider.fetchSimpleProfiles(neededUserIds).flatMapCompletable { profiles ->
                    profiles.forEach { it.fetched = now }
                    profileDAO.storeSimpleProfiles(profiles)
                }
            }
        }

    fun getObservableSimpleProfiles(ids: Set<String>): Observable<List<SimpleProfileRealmModel>> =
        profileDAO.getObservableSimpleProfiles(ids)
}
