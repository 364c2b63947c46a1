/*
 * Defines the storage contract for chat data: message drafts, received messages, outgoing messages
 * waiting to be sent, inbox items and per-chat state addons. Writes return Completable and one-off
 * reads return Single. The getObservable variants return Observable streams, which can emit more
 * than once. The implementation bound in ChatModule is built from a RealmFactory and a
 * RealmTransactionHandler, and ChatsRealmType picks which store a message call works on.
 */
package ch.beekeeper.features.chat.data

import ch.beekeeper.features.chat.data.ChatsRealmType.MAIN
import ch.beekeeper.features.chat.data.dbmodels.ChatMessageRealmModel
import ch.beekeeper.features.chat.data.dbmodels.ChatStateAddonsRealmModel
import ch.beekeeper.features.chat.data.dbmodels.InboxItemRealmModel
import ch.beekeeper.features.chat.data.dbmodels.MessageDraftRealmModel
import ch.beekeeper.features.chat.data.dbmodels.OutgoingChatMessageRealmModel
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.data.models.OutgoingChatMessageStatus
import ch.beekeeper.features.chat.data.params.InboxUpdateParams
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.ChatStateAddon
import ch.beekeeper.features.chat.xmpp.dto.MessageReceiptState
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Date
import kotlin.time.Duration

interface ChatDAO {
    fun storeMessageDraft(chatId: ChatId, messageBody: String): Completable
    fun getMessageDraft(chatId: ChatId): Single<MessageDraftRealmModel>
    fun deleteMessageDraft(chatId: ChatId): Completable
    /**
     * realmType defaults to MAIN, and so do getMessagesByStanzaIds, insertMessages and
     * insertAndReplaceOldMessages, so callers that omit it use the MAIN store. getMessages and
     * getObservableMessages have no default and must name the store.
     */
    fun storeMessages(messages: Collection<ChatMessageRealmModel>, realmType: ChatsRealmType = MAIN): Completable
    fun updateMessagesIfExist(messages: Collection<ChatMessageRealmModel>): Completable
    /**
     * Messages are addressed in two ways: getMessageById takes a MessageId, while the receipt,
     * read-status and delete calls take String stanza ids.
     */
    fun updateMessageReceiptState(stanzaId: String, messageReceiptState: MessageReceiptState): Completable
    fun updateMessagesMarkedAsReadStatus(stanzaIds: Collection<String>): Completable
    fun getMessages(chatId: ChatId, realmType: ChatsRealmType): Single<List<ChatMessageRealmModel>>
    /**
     * chatId defaults to null but comes before the required stanzaIds, so a caller that skips it
     * must pass stanzaIds by name.
     */
    fun getMessagesByStanzaIds(chatId: ChatId? = null, stanzaIds: Collection<String>, realmType: ChatsRealmType = MAIN): Single<List<ChatMessageRealmModel>>
    fun getMessageById(messageId: MessageId): Single<ChatMessageRealmModel>
    fun getOldestMessages(chatId: ChatId, limit: Int): Single<List<ChatMessageRealmModel>>
    fun getNewestMessage(chatId: ChatId): Single<ChatMessageRealmModel>
    fun getNewestOtherUserMessage(chatId: ChatId, currentUserId: String): Single<ChatMessageRealmModel>
    fun getObservableMessages(chatId: ChatId, realmType: ChatsRealmType): Observable<List<ChatMessageRealmModel>>
    /**
     * stanzaIds and maxAge are nullable and includeEmpty must always be given. The answer comes
     * back as a single Boolean.
     */
    fun shouldUpdateMessages(chatId: ChatId, stanzaIds: Collection<String>?, maxAge: Duration?, includeEmpty: Boolean): Single<Boolean>
    fun markMessageAsDeleted(chatId: ChatId, senderUserId: String, messageStanzaId: String): Completable
    fun deleteMessages(chatId: ChatId): Completable
    fun deleteMessagesNotIn(chatIds: Collection<ChatId>): Completable
    fun deleteOldMessages(chatId: ChatId, maxAge: Duration, keep: Int): Completable
    fun insertMessages(chatId: ChatId, messages: List<ChatMessageRealmModel>, realmType: ChatsRealmType = MAIN): Completable
    fun insertAndReplaceOldMessages(chatId: ChatId, messages: Collection<ChatMessageRealmModel>, realmType: ChatsRealmType = MAIN): Completable

    fun storeOutgoingMessage(message: OutgoingChatMessageRealmModel): Completable
    /**
     * chatId has no default, so every caller must write it even when it is null. status may be
     * left out, and is then null.
     */
    fun getOutgoingMessages(chatId: ChatId?, status: OutgoingChatMessageStatus? = null): Single<List<OutgoingChatMessageRealmModel>>
    fun getObservableOutgoingMessages(chatId: ChatId?, status: OutgoingChatMessageStatus? = null): Observable<List<OutgoingChatMessageRealmModel>>
    /**
     * Every parameter defaults to null, so a call names only what it sets, e.g.
     * updateOutgoingMessages(messageIds = ids, newStatus = status).
     */
    fun updateOutgoingMessages(chatId: ChatId? = null, messageIds: Set<MessageId>? = null, newStatus: OutgoingChatMessageStatus? = null, created: Date? = null): Completable
    /**
     * Unlike updateOutgoingMessages, none of these four parameters has a default, so each call
     * must spell out all of them, even as null.
     */
    fun deleteOutgoingMessages(chatId: ChatId?, messageIds: Set<MessageId>?, status: OutgoingChatMessageStatus?, before: Date?): Completable

    fun createOrUpdateInboxItem(params: InboxUpdateParams): Completable
    fun appendInbox(items: List<InboxItemRealmModel>, isArchived: Boolean): Completable
    fun replaceInbox(items: List<InboxItemRealmModel>, isArchived: Boolean): Completable
    fun getOldestInboxItem(archive: Boolean): Single<InboxItemRealmModel>
    fun getObservableInboxItem(chatId: ChatId): Observable<InboxItemRealmModel>
    /**
     * All three parameters default to null, so getInboxItems() is a valid call with no arguments.
     */
    fun getInboxItems(chatIds: Collection<ChatId>? = null, archive: Boolean? = null, limit: Int? = null): Single<List<InboxItemRealmModel>>
    fun getObservableInboxItems(archive: Boolean? = null): Observable<List<InboxItemRealmModel>>
    fun updateInboxItem(chatId: ChatId, archive: Boolean, mutedUntil: Date?, read: Boolean): Completable
    /**
     * archive must be given, while maxAge may be left out and is then null.
     */
    fun shouldUpdateInbox(archive: Boolean, maxAge: Duration? = null): Single<Boolean>
    /**
     * This call, archiveChats and muteChats each take a map keyed by ChatId, so one call covers
     * several chats and lists each chat at most once. In muteChats the Date value may be null.
     */
    fun setUnreadMessageCount(data: Map<ChatId, Int>): Completable
    fun removeInboxItem(chatId: ChatId): Completable
    fun archiveChats(data: Map<ChatId, Boolean>): Completable
    fun muteChats(data: Map<ChatId, Date?>): Completable
    fun markInboxItemAsDeleted(chatId: ChatId, senderUserId: String, messageStanzaId: String): Completable
    fun resetInboxItemUnreadCount(chatId: ChatId, stanzaId: String): Completable

    fun getChatStateAddons(chatId: ChatId): Single<ChatStateAddonsRealmModel>
    fun getObservableChatStateAddons(chatId: ChatId): Observable<ChatStateAddonsRealmModel>
    /**
     * The whole addon list for one chat is passed in one call. getChatStateAddons and
     * getObservableChatStateAddons read that chat's stored model back.
     */
    fun updateChatStateAddons(chatId: ChatId, addons: List<ChatStateAddon>): Completable
}
