/*
 * Stands between callers and the backend and Realm sources of profiles. Simple profiles are served
 * from storage: stored copies are checked against the clock, only missing or outdated ids are
 * fetched, stamped with the fetch time and stored, and storage is then read again. Directory
 * profiles are fetched one page at a time, as ProfilePaginator drives it, and stored in the
 * persisted or the temporary realm depending on filtering.
 */
package ch.beekeeper.sdk.core.domains.profiles

import ch.beekeeper.sdk.core.database.RealmType
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.ProfileRealmModel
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

    /**
     * Completes without a network call when every id has a stored copy younger than MAX_AGE;
     * errors from the fetch or the store reach the caller.
     */
    fun fetchAndStoreSimpleProfilesIfNeeded(userIds: Set<String>): Completable =
        profileDAO.getSimpleProfiles(userIds).flatMapCompletable { storedProfiles ->
            val now = clock.time()
            // now is read once, so the age check and the fetched stamp agree.
            val upToDateUserIds = storedProfiles.filterNot { it.isOutdated(now) }.map { it.userId }
            // Example: asking for {a, b, c} with a fresh, b stored 25 hours ago and c never stored
            // fetches {b, c}.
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

    /**
     * Reads storage only; missing ids are not fetched here.
     */
    fun getObservableSimpleProfiles(ids: Set<String>): Observable<List<SimpleProfileRealmModel>> =
        profileDAO.getObservableSimpleProfiles(ids)

    /** The user directory as stored: search results when [filtering], else the whole directory. */
    fun getObservableProfiles(filtering: Boolean): Observable<List<ProfileRealmModel>> =
        profileDAO.getObservableProfiles(realmType(filtering))

    /** One page of the directory from the backend, filtered by [query] when it is not empty. */
    fun fetchProfiles(query: String, offset: Int, limit: Int): Single<List<ProfileRealmModel>> =
        profileServiceProvider.fetchProfiles(query.takeIf { it.isNotEmpty() }, offset, limit)

    /** Stores a fetched page; [replace] drops what was stored before (a new search). */
    fun storeProfiles(filtering: Boolean, profiles: List<ProfileRealmModel>, replace: Boolean): Completable =
        profileDAO.storeProfiles(realmType(filtering), profiles, replace)

    /**
     * Empties the search results in the temporary realm; the persisted directory is left as it is.
     */
    fun clearFilteredProfiles(): Completable = profileDAO.deleteProfiles(realmType(true))

    /** Search results are kept apart from the directory, in the temporary realm. */
    private fun realmType(filtering: Boolean) = if (filtering) RealmType.TEMPORARY else RealmType.PERSISTED
}
