package ch.beekeeper.sdk.ui.domains.profiles.usecases

import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.SimpleProfileRealmModel
import ch.beekeeper.sdk.core.utils.destroyer.Destroyer
import ch.beekeeper.sdk.core.utils.destroyer.destroyableLazy
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.core.utils.extensions.subscribeWithExceptionLogging
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.viewmodels.usecases.UseCase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class SimpleProfileLookupUseCase @Inject constructor(
    private val profileRepository: ProfileRepository,
    private val schedulerProvider: SchedulerProvider,
) : UseCase<Observable<List<SimpleProfileRealmModel>>>() {

    private val destroyer = Destroyer()
    private val subject = PublishSubject.create<List<SimpleProfileRealmModel>>()

    private val scheduler: Scheduler by destroyableLazy(destroyer) {
        schedulerProvider.createSingleThreadWorker(destroyer)
    }
    /**
     * Replaced wholesale on each emission, so getProfile returns null for ids whose profiles have
     * not loaded yet.
     */
    private var loadedProfiles: Map<String, SimpleProfileRealmModel> = emptyMap()
    private var observedUserIds: Set<String> = emptySet()
    private var observeProfileDisposable: Disposable? = null

    override fun buildUseCase(): Observable<List<SimpleProfileRealmModel>> =
        subject.doFinally {
            // When the subscriber terminates or disposes, the profile observation and pending
            // fetches end together with the worker.
            observeProfileDisposable?.dispose()
            destroyer.destroy()
        }

    /** Requests loading profiles and returns the observable of all loaded profiles. */
    operator fun invoke(
        userIds: Collection<String>,
    ): Observable<List<SimpleProfileRealmModel>> =
        invoke().mergeWith(requestProfiles(userIds))

    /** Requests loading profiles. After loading profiles, will receive the whole set of loaded profiles
     * on the [buildUseCase] observable where filtering can then be performed. */
    fun requestProfiles(
        userIds: Collection<String>,
    ): Completable =
        Completable.fromAction {
            // Ids already observed are skipped, so repeating a request triggers no new fetch.
            val missingUserIds = userIds
                .filter { it !in observedUserIds }
                .toSet()
            if (missingUserIds.isNotEmpty()) {
                profileRepository
                    .fetchAndStoreSimpleProfilesIfNeeded(missingUserIds)
                    .subscribeWithExceptionLogging()
                    .ownedBy(destroyer)
            }
            // If observedUserIds changed, we start observing the new set of user ids again
            val previousSize = observedUserIds.size
            // The set only grows: every id ever requested stays observed until teardown.
            observedUserIds = observedUserIds + userIds
            if (observedUserIds.size != previousSize) {
                // The old observation is dropped before subscribing with the larger set, so only
                // one stays active.
                observeProfileDisposable?.dispose()
                observeProfileDisposable = profileRepository
                    .getObservableSimpleProfiles(ids = observedUserIds)
                    // PublishSubject is not thread safe, hence loading and subject emission
                    // both run on a single thread worker.
                    .observeOn(scheduler)
                    .subscribe { profiles ->
                        loadedProfiles = profiles.associateBy(SimpleProfileRealmModel::userId)
                        // PublishSubject does not replay, so a later subscriber sees nothing until
                        // the next database emission.
                        subject.onNext(profiles)
                    }
            }
        }.subscribeOn(scheduler)

    /** Returns the profile of the provided user id if found in the profile observable. */
    fun getProfile(
        userId: String,
    ): SimpleProfileRealmModel? =
        loadedProfiles[userId]
}
