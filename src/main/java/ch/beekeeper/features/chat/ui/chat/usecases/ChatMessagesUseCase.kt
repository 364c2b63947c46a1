/*
 * Builds the chat screen's message list as one stream by merging the paged message source,
 * outgoing messages, typing notifications, file download states, translations, and profile and
 * reply lookups. Every source is observed on one lazily created single-thread scheduler. Each
 * emission stores its latest value in a field and then rebuilds the whole list, so the cached
 * state is read and written on that thread. No list is emitted until messages, outgoing messages,
 * downloads and translations have each arrived at least once. Selection toggles rebuild the list
 * on the same thread, while scroll calls are passed straight to the message source.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import android.net.Uri
import ch.beekeeper.features.chat.data.getReplyStanzaIdsFromMessages
import ch.beekeeper.features.chat.data.getUserIdsFromMessages
import ch.beekeeper.features.chat.data.dbmodels.ChatMessage
import ch.beekeeper.features.chat.data.dbmodels.ChatMessageRealmModel
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.ui.chat.models.MessageListItem
import ch.beekeeper.features.chat.ui.chat.models.MessageTranslation
import ch.beekeeper.features.chat.ui.chat.utils.MessageLookupUtil
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.Optional
import ch.beekeeper.sdk.core.utils.destroyer.DestroyableLazy
import ch.beekeeper.sdk.core.utils.destroyer.Destroyer
import ch.beekeeper.sdk.core.utils.destroyer.destroyableLazy
import ch.beekeeper.sdk.core.utils.extensions.emptySubscribe
import ch.beekeeper.sdk.core.utils.extensions.logException
import ch.beekeeper.sdk.core.utils.extensions.observableWithDestroyer
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.core.utils.extensions.subscribeWithExceptionLogging
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.domains.files.models.FileAttachmentStatus
import ch.beekeeper.sdk.ui.domains.profiles.usecases.SimpleProfileLookupUseCase
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import io.reactivex.Completable
import io.reactivex.Emitter
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Scheduler
import javax.inject.Inject

class ChatMessagesUseCase @Inject constructor(
    private val convertToMessageListItemsUseCase: ConvertToMessageListItemsUseCase,
    private val simpleProfileLookupUseCase: SimpleProfileLookupUseCase,
    private val messageLookupUtil: MessageLookupUtil,
    private val observeTypingNotificationsUseCase: ObserveTypingNotificationsUseCase,
    private val messageSourceUseCase: MessageSourceUseCase,
    private val observeOutgoingChatMessagesUseCase: ObserveOutgoingChatMessagesUseCase,
    private val observeMessageFileDownloadsUseCase: ObserveMessageFileDownloadsUseCase,
    private val observeMessageTranslationsUseCase: ObserveMessageTranslationsUseCase,
    private val preferences: UserPreferences,
    private val schedulerProvider: SchedulerProvider,
) : ParamsUseCase<ChatMessagesUseCase.Params, Observable<List<MessageListItem>>>() {

    /**
     * Latest value from each source. A null means that source has not emitted yet, and
     * emitMessages returns early for the four it depends on.
     */
    private var messages: List<ChatMessage>? = null
    private var outgoingMessages: List<ChatMessage>? = null
    private var fileDownloads: Map<Uri, FileAttachmentStatus>? = null
    private var translations: Map<String, MessageTranslation>? = null
    private var typingMessage : MessageListItem.TypingMessage? = null
    private var isGroupChat: Boolean? = null
    private var lastReadMessageStanzaId: String? = null

    /**
     * Kept so that a selection toggle, which has no emitter of its own, can push a rebuilt list
     * into the current subscription.
     */
    private var emitter: ObservableEmitter<List<MessageListItem>>? = null

    /**
     * Maps a server stanza id to the query id that a sent message first carried, so later copies
     * carrying only the stanza id resolve to the same stable id.
     */
    private val messageIdMap: MutableMap<String, String> = mutableMapOf()

    /**
     * Holds at most one id, because toggleMessageSelected clears the set before adding.
     */
    private val selectedMessagesStableIds = mutableSetOf<String>()

    /**
     * Owns the side requests and the scheduler worker. Each subscription owns it, and it is
     * replaced with a fresh one when that subscription is torn down.
     */
    private var destroyer = Destroyer()
    /**
     * The worker is created on first access; isInitialized on this lazy is how other methods tell
     * whether any subscription has started yet.
     */
    private val singleSchedulerProvider: DestroyableLazy<Scheduler> = destroyableLazy(destroyer) {
        schedulerProvider.createSingleThreadWorker(destroyer)
    }
    private val singleThreadScheduler: Scheduler by singleSchedulerProvider

    /**
     * Each source subscription only records its value and calls emitMessages. Because all of them
     * observe on the same single thread, updates and rebuilds never interleave.
     */
    override fun buildUseCase(params: Params): Observable<List<MessageListItem>> {
        this.lastReadMessageStanzaId = params.lastReadMessageStanzaId

        // An explicit start message takes precedence; otherwise the list opens at the last read
        // message, or with both absent the source gets null.
        val openAtStanzaId = params.initialMessageStanzaId
            ?: params.lastReadMessageStanzaId
        val messageSource = messageSourceUseCase(
            MessageSourceUseCase.Params(
                chatId = params.chatId,
                initialMessageStanzaId = openAtStanzaId,
            )
        )

        return observableWithDestroyer<List<MessageListItem>> { emitter, destroyer ->
            val isGroupChat = params.chatId is ChatId.GroupChatId
            this.isGroupChat = isGroupChat

            this.emitter = emitter

            // Disposing the subscription also disposes the class destroyer, ending the profile and
            // reply requests and the worker.
            destroyer.own(this@ChatMessagesUseCase.destroyer)

            messageSource
                .observeOn(singleThreadScheduler)
                .subscribe(
                    { messages ->
                        requestProfilesForMessages(messages)
                        // Requests go out before the new list is stored. Their answers arrive
                        // through the profile and message lookup streams below, which each trigger
                        // a rebuild.
                        requestMessagesForMessages(params.chatId, messages)
                        this.messages = messages
                        emitMessages(emitter, isGroupChat)
                    },
                    { emitter.onError(it) }
                )
                .ownedBy(destroyer)

            // Each emission only signals that profile data changed; the rebuild reads profiles
            // through getProfile.
            simpleProfileLookupUseCase()
                .observeOn(singleThreadScheduler)
                .subscribe(
                    {
                        emitMessages(emitter, isGroupChat)
                    },
                    { emitter.onError(it) }
                )
                .ownedBy(destroyer)

            // Same as the profile stream, but for the messages that replies refer to.
            messageLookupUtil.observe(params.chatId)
                .observeOn(singleThreadScheduler)
                .subscribe(
                    {
                        emitMessages(emitter, isGroupChat)
                    },
                    { emitter.onError(it) }
                )
                .ownedBy(destroyer)

            observeOutgoingChatMessagesUseCase(ObserveOutgoingChatMessagesUseCase.Params(params.chatId))
                .observeOn(singleThreadScheduler)
                .subscribe(
                    {
                        outgoingMessages = it
                        emitMessages(emitter, isGroupChat)
                    },
                    { emitter.onError(it) }
                )
                .ownedBy(destroyer)

            // Typing failures are only logged, so the list keeps updating without typing
            // indicators instead of ending with an error.
            observeTypingNotifications(params.chatId)
                .observeOn(singleThreadScheduler)
                .subscribe(
                    {
                        typingMessage = it.value
                        emitMessages(emitter, isGroupChat)
                    },
                    { logException(it) }
                )
                .ownedBy(destroyer)

            observeMessageFileDownloadsUseCase(ObserveMessageFileDownloadsUseCase.Params(params.chatId))
                .observeOn(singleThreadScheduler)
                .subscribe(
                    {
                        fileDownloads = it
                        emitMessages(emitter, isGroupChat)
                    },
                    { emitter.onError(it) }
                )
                .ownedBy(destroyer)

            observeMessageTranslationsUseCase(ObserveMessageTranslationsUseCase.Params(params.chatId))
                .observeOn(singleThreadScheduler)
                .subscribe(
                    {
                        translations = it
                        emitMessages(emitter, isGroupChat)
                    },
                    { emitter.onError(it) }
                )
                .ownedBy(destroyer)

            // Start with a fresh destroyer once this subscription is torn down
            destroyer.own { this@ChatMessagesUseCase.destroyer = Destroyer() }

        }.distinctUntilChanged()
    }

    /**
     * The Optional's empty value becomes a null typingMessage, which removes the typing item on
     * the next rebuild.
     */
    private fun observeTypingNotifications(chatId: ChatId): Observable<Optional<MessageListItem.TypingMessage>> =
        observeTypingNotificationsUseCase(ObserveTypingNotificationsUseCase.Params(chatId))

    private fun requestProfilesForMessages(messages: List<ChatMessageRealmModel>) {
        // Returns if no subscription has created the worker yet, which would otherwise make the
        // observeOn below create one.
        if (!singleSchedulerProvider.isInitialized()) return

        simpleProfileLookupUseCase
            .requestProfiles(getUserIdsFromMessages(messages))
            .subscribeOn(schedulerProvider.io())
            .observeOn(singleThreadScheduler)
            .subscribeWithExceptionLogging()
            .ownedBy(destroyer)
    }

    private fun requestMessagesForMessages(chatId: ChatId, messages: List<ChatMessageRealmModel>) {
        if (!singleSchedulerProvider.isInitialized()) return

        messageLookupUtil
            .requestMessages(chatId, getReplyStanzaIdsFromMessages(messages))
            .subscribeOn(schedulerProvider.io())
            .observeOn(singleThreadScheduler)
            .subscribeWithExceptionLogging()
            .ownedBy(destroyer)
    }

    /**
     * Snapshots the selection with toSet so that later toggles cannot change a list that has
     * already been built.
     */
    private fun emitMessages(emitter: Emitter<List<MessageListItem>>, isGroupChat: Boolean) {
        val translations = translations ?: return
        val fileDownloads = fileDownloads ?: return
        val visibleMessages = visibleMessages ?: return

        val items = convertToMessageListItemsUseCase(
            ConvertToMessageListItemsUseCase.Params(
                messages = visibleMessages,
                stableIdLookup = { it.getStableId() },
                fileDownloads = fileDownloads,
                translations = translations,
                profileLookup = simpleProfileLookupUseCase::getProfile,
                messageLookup = messageLookupUtil::getMessageByStanzaId,
                includeSenderName = isGroupChat,
                selectedMessagesStableIds = selectedMessagesStableIds.toSet(),
                lastReadMessageStanzaId = lastReadMessageStanzaId
            )
        )

        // The typing item is appended after the messages, so after reversal it sits at index 0,
        // ahead of the messages in reverse order.
        emitter.onNext(
            (typingMessage?.let { items + it } ?: items)
                .reversed()
        )
    }

    /**
     * Returns when no subscription has run yet, and skips the rebuild if emitter or isGroupChat
     * are still unset. Running on the single thread keeps it in order with the source callbacks.
     */
    private fun emitMessages() {
        if (!singleSchedulerProvider.isInitialized()) return

        Completable.fromAction {
            val emitter = this.emitter
            val isGroupChat = this.isGroupChat
            if (emitter != null && isGroupChat != null) {
                emitMessages(emitter, isGroupChat)
            }
        }
            .subscribeOn(singleThreadScheduler)
            .emptySubscribe()
            .ownedBy(destroyer)
    }

    /**
     * Selection is single: toggling a selected message clears the selection, and selecting another
     * replaces it. For example, with B selected, toggling A gives {A}, and toggling A again gives
     * an empty set.
     */
    fun toggleMessageSelected(chatMessage: ChatMessage) {
        val stableId = chatMessage.getStableId()
        val isSelected = selectedMessagesStableIds.contains(stableId)

        selectedMessagesStableIds.clear()
        if (!isSelected) {
            selectedMessagesStableIds.add(stableId)
        }

        emitMessages()
    }

    fun onScrolledCloseToTop() {
        messageSourceUseCase.onScrolledCloseToTop()
    }

    fun onScrolledCloseToBottom() {
        messageSourceUseCase.onScrolledCloseToBottom()
    }

    fun onJumpToBottom() {
        messageSourceUseCase.onJumpToBottom()
    }

    /**
     * Messages from other users use their stanza id, which must be non-null or this throws. The
     * user's own messages go through the query id mapping.
     */
    private fun ChatMessage.getStableId(): String =
        if (this.senderUserId != currentUserId) stanzaId!!
        else getStableSentMessageId(stanzaId, queryId)

    // Sent messages keep the id they were sent with, even after the server assigns a stanza id
    private fun getStableSentMessageId(stanzaId: String?, queryId: String?): String =
        if (stanzaId != null && queryId == null) {
            // Example: a message sent with query id q1 later comes back with stanza s1 and q1,
            // which records s1 → q1. A copy carrying only s1 then returns q1. Without a recorded
            // mapping, s1 itself is returned.
            messageIdMap[stanzaId] ?: stanzaId
        } else if (stanzaId != null && queryId != null) {
            messageIdMap[stanzaId] = queryId
            queryId
        } else {
            // Throws when both ids are null.
            queryId!!
        }

    /**
     * Null until both received and outgoing messages have arrived. Outgoing messages are appended
     * after received ones.
     */
    val visibleMessages: List<ChatMessage>?
        get() {
            val receivedMessages = messages ?: return null
            val outgoingMessages = outgoingMessages ?: return null
            return receivedMessages + outgoingMessages
        }

    /**
     * Received messages are searched first, so a match there wins over an outgoing one with the
     * same id.
     */
    fun getVisibleMessageById(messageId: MessageId): ChatMessage? =
        messages?.firstOrNull { it.id == messageId }
            ?: outgoingMessages?.firstOrNull { it.id == messageId }

    private val currentUserId: String get() = preferences.userId

    /**
     * lastReadMessageStanzaId is passed on to the conversion, and it also serves as the fallback
     * start position when initialMessageStanzaId is null.
     */
    data class Params(
        val chatId: ChatId,
        val lastReadMessageStanzaId: String?,
        val initialMessageStanzaId: String?,
    )
}
