/*
 * Keeps a growing set of watched group chat ids, starts a fetch for ids not seen before, and
 * passes the repository's live list of all watched chats to subscribers through one shared
 * subject. requestGroupChats updates the id set and swaps the repository subscription inside work
 * scheduled on one single-thread worker. The latest list is also cached by id for getGroupChat.
 * When the stream from buildUseCase ends, doFinally calls destroy, which drops the subscription
 * and the id set and destroys the worker and any fetch still running.
 */
package ch.beekeeper.features.chat.ui.inbox.usecases

import ch.beekeeper.features.chat.data.models.GroupChat
import ch.beekeeper.features.chat.data.repositories.GroupChatRepository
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

class GroupChatLookupUseCase @Inject constructor(
    private val groupChatRepository: GroupChatRepository,
    private val schedulerProvider: SchedulerProvider,
) : UseCase<Observable<List<GroupChat>>>() {

    private val destroyer = Destroyer()

    private val subject: PublishSubject<List<GroupChat>> = PublishSubject.create()

    private val scheduler: Scheduler by destroyableLazy(destroyer) { schedulerProvider.createSingleThreadWorker(destroyer) }

    private var observeChatsDisposable: Disposable? = null

    private var loadedGroupChats: Map<String, GroupChat> = emptyMap()
    private var observedGroupChatIds: Set<String> = emptySet()

    /**
     * The subject is hot, so lists emitted before anyone subscribes are lost.
     */
    override fun buildUseCase(): Observable<List<GroupChat>> = subject.doFinally(this::destroy)

    /**
     * mergeWith subscribes to the subject before the request runs, so the first list from the new
     * request reaches the caller.
     */
    operator fun invoke(groupChatIds: Collection<String>): Observable<List<GroupChat>> = invoke().mergeWith(requestGroupChats(groupChatIds))

    fun requestGroupChats(groupChatIds: Collection<String>): Completable {
        return Completable.fromAction {
            val observedGroupChatIds = this.observedGroupChatIds
            // Only unseen ids are fetched. For example, with {a, b} already watched, a request for
            // [b, c] fetches only {c}.
            val newGroupChatIds = (groupChatIds - observedGroupChatIds).toSet()

            if (newGroupChatIds.isNotEmpty()) {
                groupChatRepository.fetchAndStoreGroupChatsIfNeeded(newGroupChatIds)
                    .subscribeWithExceptionLogging()
                    .ownedBy(destroyer)
            }
            this.observedGroupChatIds += groupChatIds

            // A request made only of already watched ids keeps the current subscription.
            if (this.observedGroupChatIds != observedGroupChatIds) {
                // The old stream is disposed so that only one repository stream, covering the
                // whole set, feeds the subject.
                observeChatsDisposable?.dispose()
                observeChatsDisposable = groupChatRepository.getObservableGroupChats(this.observedGroupChatIds)
                    .observeOn(scheduler)
                    .subscribe {
                        loadedGroupChats = it.associateBy { chat -> chat.id }
                        subject.onNext(it)
                    }
            }
        }.subscribeOn(scheduler)
    }

    fun getGroupChat(id: String): GroupChat? = loadedGroupChats[id]

    /**
     * After a reset, the next request treats every id as new, fetches them all and subscribes
     * again.
     */
    fun reset() {
        observeChatsDisposable?.dispose()
        observeChatsDisposable = null
        observedGroupChatIds = emptySet()
    }

    private fun destroy() {
        reset()
        destroyer.destroy()
    }
}
