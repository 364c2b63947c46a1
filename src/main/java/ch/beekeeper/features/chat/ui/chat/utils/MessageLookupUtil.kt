/*
 * Keeps an in-memory map of one chat's detached messages, keyed by stanza id, and asks the
 * repository to fetch ids it has not been asked for before. observe must be subscribed to fill the
 * map; each emission replaces the whole map. When that stream terminates, it calls
 * destroyer.destroy(), and the destroyer also owns the fetch subscriptions and the worker
 * scheduler. requestMessages runs on a single-thread worker so updates to observedStanzaIds happen
 * one at a time. getMessageByStanzaId returns null until a loaded emission contains the id.
 */
package ch.beekeeper.features.chat.ui.chat.utils

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.ChatsRealmType
import ch.beekeeper.features.chat.data.dbmodels.ChatMessage
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.utils.destroyer.Destroyer
import ch.beekeeper.sdk.core.utils.destroyer.destroyableLazy
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.core.utils.extensions.subscribeWithExceptionLogging
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class MessageLookupUtil @Inject constructor(
    private val chatRepository: ChatRepository,
    private val schedulerProvider: SchedulerProvider
) {
    private var observeMessagesDisposable: Disposable? = null

    private val destroyer = Destroyer()
    private var loadedMessages: Map<String, ChatMessage> = emptyMap()
    private var observedStanzaIds: Set<String> = emptySet()
    /**
     * Created on the first requestMessages subscription; a single thread serialises the
     * read-then-write of observedStanzaIds.
     */
    private val scheduler: Scheduler by destroyableLazy(destroyer) {
        schedulerProvider.createSingleThreadWorker(destroyer)
    }

    fun observe(chatId: ChatId): Observable<Unit> =
        chatRepository.getObservableMessages(chatId, ChatsRealmType.DETACHED_MESSAGES)
            .doOnNext { loadedMessages = it.associateBy { message -> message.stanzaId!! } }
            .map { Unit }
            .doFinally { destroyer.destroy() }

    fun requestMessages(chatId: ChatId, stanzaIds: Collection<String>): Completable =
        Completable.fromAction {
            val oldStanzaIds = observedStanzaIds

            // Example: observed {a, b}, request [b, c] fetches only {c}, then observed becomes {a,
            // b, c}; if nothing is new, no fetch starts.
            stanzaIds
                .minus(oldStanzaIds)
                .toSet()
                .takeIf { it.isNotEmpty() }
                ?.let { newStanzaIds ->
                    chatRepository.fetchAndStoreDetachedMessagesIfNeeded(chatId, newStanzaIds, MAX_CACHE_AGE)
                        .observeOn(schedulerProvider.io())
                        .subscribeWithExceptionLogging()
                        .ownedBy(destroyer)
                }

            // Ids are recorded whether or not the fetch succeeds, so later requests on this
            // instance never fetch them again.
            observedStanzaIds = oldStanzaIds + stanzaIds
        }.subscribeOn(scheduler)

    fun getMessageByStanzaId(stanzaId: String): ChatMessage? {
        return loadedMessages[stanzaId]
    }

    companion object {
        private val MAX_CACHE_AGE = 1.toDuration(DurationUnit.HOURS)
    }
}
