/*
 * Builds the message stream for one chat screen by combining a Realm observable of stored messages
 * with paginators that fetch more pages and write them back into the store, so new data reaches
 * the screen through the database rather than directly. buildUseCase chooses a plain path or a
 * path that starts at a given message; if that message is not stored locally, history around it is
 * loaded into a temporary Realm until it meets the stored range, then copied into the main Realm,
 * and observation switches there. Paginators, loading transformers and the destroyer are fields
 * set during buildUseCase, so the scroll hooks only act after it has run.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.ChatsRealmType
import ch.beekeeper.features.chat.data.dbmodels.ChatMessageRealmModel
import ch.beekeeper.features.chat.workers.sync.LoadingChatMonitor
import ch.beekeeper.features.chat.xmpp.XMPPException
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.Message
import ch.beekeeper.sdk.core.utils.destroyer.Destroyer
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.core.utils.extensions.logException
import ch.beekeeper.sdk.core.utils.extensions.onSpecificErrorResumeNext
import ch.beekeeper.sdk.core.utils.extensions.subscribeWithExceptionLogging
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase

import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

class MessageSourceUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
    private val fetchMessagesUseCase: FetchMessagesUseCase,
    private val messagePaginatorFactory: MessagePaginatorFactory,
    private val loadingChatMonitor: LoadingChatMonitor,
    private val schedulerProvider: SchedulerProvider
) : ParamsUseCase<MessageSourceUseCase.Params, Observable<List<ChatMessageRealmModel>>>() {

    data class Params(
        val chatId: ChatId,
        val initialMessageStanzaId: String?
    )

    /**
     * Owns every paginator and fetch subscription; recreated on each build and destroyed when the
     * returned stream is disposed.
     */
    private lateinit var destroyer: Destroyer

    /**
     * Completes rather than emits; a completed PublishSubject passes its completion to new
     * subscribers, so any temporary phase started after onJumpToBottom ends at once.
     */
    private val jumpToBottomSubject = PublishSubject.create<Unit>()

    private var backwardPaginator: MessagePaginator? = null
    private var forwardPaginator: MessagePaginator? = null
    /**
     * Never reset, so the automatic load for a one-message chat happens at most once per instance.
     */
    private var triedToLoadOlderMessages: Boolean = false
    /**
     * Holds the latest list from the temporary Realm for copyTemporaryToPersistedCache; cleared
     * once the temporary phase completes.
     */
    private var temporaryMessages: List<ChatMessageRealmModel>? = null

    private lateinit var loadingBackwardsTransformer: CompletableTransformer
    private lateinit var loadingForwardTransformer: CompletableTransformer

    override fun buildUseCase(params: Params): Observable<List<ChatMessageRealmModel>> {
        destroyer = Destroyer()

        loadingBackwardsTransformer = loadingChatMonitor.loadingTransformer(params.chatId, LoadingChatMonitor.LoadingDirection.TOP)
        loadingForwardTransformer = loadingChatMonitor.loadingTransformer(params.chatId, LoadingChatMonitor.LoadingDirection.BOTTOM)

        val observable = if (params.initialMessageStanzaId == null) {
            prepareForObservingMessages(params.chatId, false)
        } else {
            prepareForObservingMessagesWithInitialMessage(params.chatId, params.initialMessageStanzaId)
        }

        return observable
            .observeOn(schedulerProvider.computation())
            .doOnNext { messages ->
                backwardPaginator?.updateNextOffset(messages.getOrNull(1)?.stanzaId)
                // Offsets come from the second and second-to-last items: for five messages m0 to
                // m4 the backward paginator gets m1 and the forward one m3. With one or zero
                // messages both lookups give null.
                forwardPaginator?.updateNextOffset(messages.getOrNull(messages.size - 2)?.stanzaId)
            }
            .doOnDispose { destroyer.destroy() }
            .map { messages ->
                messages
                    .mapNotNull { message -> if (message.isInvisible) null else message }
                    .also {
                        // Every message is invisible, so nothing would show; request an older page
                        // to find visible ones.
                        if (it.isEmpty() && messages.isNotEmpty()) {
                            onScrolledCloseToTop()
                        }
                    }
            }
            .observeOn(schedulerProvider.mainThread())
    }

    private fun prepareForObservingMessages(
        chatId: ChatId,
        useTemporaryDB: Boolean
    ): Observable<List<ChatMessageRealmModel>> {
        // fromAction defers paginator setup to subscription time, so paginators exist before Realm
        // emits, and each later subscription in a concat replaces them.
        return Completable
            .fromAction { setupPaginators(chatId, useTemporaryDB) }
            .andThen(chatRepository.getObservableMessages(chatId, getRealmType(useTemporaryDB)))
            .doOnNext { messages ->
                if (!triedToLoadOlderMessages && messages.size == SINGLE_MESSAGE_LIST_SIZE) {
                    triedToLoadOlderMessages = true
                    // Only a single message is available, so load a batch of older messages once.
                    onScrolledCloseToTop()
                }
            }
    }

    /**
     * The temporary view starts mid-history and needs both directions; the main view only pages
     * backward, and a null forwardPaginator makes onScrolledCloseToBottom a no-op.
     */
    private fun setupPaginators(chatId: ChatId, useTemporaryDB: Boolean) {
        if (useTemporaryDB) {
            backwardPaginator = createPaginator(chatId, forward = false, useTemporaryDB = true)
            forwardPaginator = createPaginator(chatId, forward = true, useTemporaryDB = true)
        } else {
            backwardPaginator = createPaginator(chatId, forward = false, useTemporaryDB = false)
            forwardPaginator = null
        }
    }

    private fun prepareForObservingMessagesWithInitialMessage(
        chatId: ChatId,
        initialMessageStanzaId: String
    ): Observable<List<ChatMessageRealmModel>> {

        // A locally stored message takes the plain path; NoSuchElementException switches to the
        // temporary path, which copies its messages into the main Realm before falling back to
        // normal observation.
        return chatRepository
            .getMessageByStanzaId(initialMessageStanzaId)
            .flatMapObservable { prepareForObservingMessages(chatId, false) }
            .onSpecificErrorResumeNext(NoSuchElementException::class.java) {
                getBoundaryMessageStanzaIds(chatId).flatMapObservable { boundaryMessageStanzaIds ->
                    observeTemporaryMessagesUntilOverlapDetected(chatId, initialMessageStanzaId, boundaryMessageStanzaIds)
                        .concatWith(copyTemporaryToPersistedCache(chatId))
                        .takeUntil(jumpToBottomSubject)
                        .onSpecificErrorResumeNext(XMPPException::class.java) { exception ->
                            this@MessageSourceUseCase.logException(exception)
                            // An XMPP failure ends the temporary phase quietly so the concat still
                            // reaches observation of the main Realm.
                            Observable.empty<List<ChatMessageRealmModel>>()
                        }
                        .doOnComplete {
                            temporaryMessages = null
                        }
                        .concatWith(prepareForObservingMessages(chatId, false))
                }
            }
    }

    /**
     * Returns the stanza ids of the oldest and newest stored messages, marking where the stored
     * range begins and ends.
     */
    private fun getBoundaryMessageStanzaIds(chatId: ChatId): Single<Pair<String?, String?>> {
        return Single.zip(
            chatRepository
                .getOldestMessages(chatId, SINGLE_MESSAGE_LIST_SIZE)
                .map { messages ->
                    messages.first()
                },
            chatRepository.getNewestMessage(chatId),
            { oldestMessage, newestMessage ->
                oldestMessage.stanzaId to newestMessage.stanzaId
            }
        )
    }

    /**
     * Merges temporary Realm observation with one page fetched around the initial message. Because
     * doOnNext runs before takeWhile, the list that first contains a boundary id is recorded in
     * temporaryMessages and later copied, even though takeWhile does not pass it on.
     */
    private fun observeTemporaryMessagesUntilOverlapDetected(
        chatId: ChatId,
        initialMessageStanzaId: String,
        boundaryMessageStanzaIds: Pair<String?, String?>
    ): Observable<List<ChatMessageRealmModel>> {
        return prepareForObservingMessages(chatId, true)
            .mergeWith(fetchAndStoreMessages(chatId, initialMessageStanzaId, true))
            .doOnNext { messages ->
                temporaryMessages = messages
            }
            .takeWhile { messages ->
                !messages.any { stanza ->
                    stanza.stanzaId == boundaryMessageStanzaIds.first || stanza.stanzaId == boundaryMessageStanzaIds.second
                }
            }
    }

    private fun copyTemporaryToPersistedCache(chatId: ChatId): Completable {
        return Single.fromCallable {
            // Reads the last list recorded during the temporary phase, including the one that
            // triggered the overlap.
            temporaryMessages!!
        }.flatMapCompletable { messages ->
            chatRepository.mergeOrReplaceMessageRealmModels(chatId, messages)
        }
    }

    /**
     * Called by the view; does nothing until a paginator exists, and the fetch is cancelled along
     * with the destroyer.
     */
    fun onScrolledCloseToTop() {
        backwardPaginator?.fetchMore()
            ?.compose(loadingBackwardsTransformer)
            ?.subscribeWithExceptionLogging()
            ?.ownedBy(destroyer)
    }

    fun onScrolledCloseToBottom() {
        forwardPaginator?.fetchMore()
            ?.compose(loadingForwardTransformer)
            ?.subscribeWithExceptionLogging()
            ?.ownedBy(destroyer)
    }

    fun onJumpToBottom() {
        // Guards against completing the subject a second time on repeated taps.
        if (!jumpToBottomSubject.hasComplete()) {
            jumpToBottomSubject.onComplete()
        }
    }

    /**
     * Each fetched page is written into the chosen Realm; the Realm observable then emits, which
     * is how paged data reaches the stream.
     */
    private fun createPaginator(chatId: ChatId, forward: Boolean, useTemporaryDB: Boolean) = messagePaginatorFactory
        .createPaginator(chatId, PAGE_SIZE, forward)
        .also { paginator ->
            paginator.results
                .subscribe({ fetchedMessages ->
                    storeFetchedMessages(chatId, fetchedMessages.data, useTemporaryDB).subscribeWithExceptionLogging().ownedBy(destroyer)
                }, { exception ->
                    paginator.logException(exception)
                }).ownedBy(destroyer)
        }

    private fun fetchAndStoreMessages(
        chatId: ChatId,
        initialMessageStanzaId: String,
        useTemporaryDB: Boolean
    ): Completable {
        // Fetches one page of PAGE_SIZE messages anchored on the initial message and shows the top
        // loading indicator while it runs.
        return fetchMessagesUseCase.invoke(
            FetchMessagesUseCase.Params(
                chatId,
                PAGE_SIZE,
                initialMessageStanzaId
            )
        )
            .flatMapCompletable { messages ->
                storeFetchedMessages(chatId, messages, useTemporaryDB)
            }
            .compose(loadingBackwardsTransformer)
    }

    private fun storeFetchedMessages(
        chatId: ChatId,
        messages: List<Message>,
        useTemporaryDB: Boolean
    ): Completable {
        // The merge result is dropped; only completion or failure matters here.
        return chatRepository.mergeOrReplaceMessages(chatId, messages, getRealmType(useTemporaryDB)).ignoreElement()
    }

    companion object {
        /**
         * Page size shared by the paginators and the initial fetch around a message.
         */
        private const val PAGE_SIZE = 50
        private const val SINGLE_MESSAGE_LIST_SIZE = 1

        private fun getRealmType(temporaryDB: Boolean): ChatsRealmType {
            // Temporary messages live in a separate Realm so partial history never mixes with the
            // main cache until it is copied over.
            return if (temporaryDB) ChatsRealmType.TEMPORARY_MESSAGES else ChatsRealmType.MAIN
        }
    }
}
