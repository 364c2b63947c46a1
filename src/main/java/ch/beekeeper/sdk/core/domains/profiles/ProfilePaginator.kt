/*
 * Paginator with integer offsets: fetchData asks for PAGE_SIZE profiles at the offset, onResult
 * stores them and records how many have been fetched, and nextOffset hands that count back as the
 * next offset.
 */
package ch.beekeeper.sdk.core.domains.profiles

import ch.beekeeper.sdk.core.domains.profiles.dbmodels.ProfileRealmModel
import ch.beekeeper.sdk.core.utils.Paginator
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Pages through the user directory (or, when [filtering], the search results for [query]) and
 * stores each page. A search's first page replaces the results of the previous search.
 */
class ProfilePaginator(
    private val query: String,
    private val filtering: Boolean,
    private val profileRepository: ProfileRepository,
) : Paginator<Int, List<ProfileRealmModel>>() {

    /**
     * Written in a completion callback and read by nextOffset, possibly on another thread.
     */
    @Volatile
    private var fetchedCount = 0

    override fun fetchData(offset: Int?): Single<List<ProfileRealmModel>> =
        profileRepository.fetchProfiles(query, offset ?: 0, PAGE_SIZE)

    /**
     * A null offset marks the first page; e.g. after the page at offset 20 returns 20 rows,
     * fetchedCount becomes 40.
     */
    override fun onResult(offset: Int?, result: List<ProfileRealmModel>): Completable =
        profileRepository.storeProfiles(filtering, result, replace = filtering && offset == null)
            .doOnComplete { fetchedCount = (offset ?: 0) + result.size }

    override fun nextOffset(): Maybe<Int> = Maybe.just(fetchedCount)

    /**
     * A short page ends paging; a last page of exactly 20 leads to one more, empty, fetch.
     */
    override fun hasMore(result: List<ProfileRealmModel>): Boolean = result.size == PAGE_SIZE

    companion object {
        const val PAGE_SIZE = 20
    }
}
