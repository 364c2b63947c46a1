/*
 * Converts raw chat event extensions into ChatEvents, using the JIDTranslator passed with each
 * call, and republishes them on one stream.
 */
package ch.beekeeper.features.chat.xmpp

import android.net.Uri
import ch.beekeeper.features.chat.extensions.toChatId
import ch.beekeeper.features.chat.xmpp.dto.ChatEvent
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.stanzas.extensions.ChatEventExtension
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

/**
 * Turns the server's chat events into ChatEvents in the app's ids. Outlives sessions, so
 * subscribers of events stay attached across reconnects.
 */
class ChatEventHandler @Inject constructor() {

    /**
     * A PublishSubject keeps nothing, so a subscriber gets only events handled after it
     * subscribed.
     */
    private val eventsSubject = PublishSubject.create<ChatEvent>()

    /**
     * Exposed as an Observable, so only handleChatEvent can push events.
     */
    val events: Observable<ChatEvent> = eventsSubject

    /**
     * An event missing what its type needs (or of an unknown type) is dropped.
     */
    fun handleChatEvent(event: ChatEventExtension, jidTranslator: JIDTranslator) {
        toChatEvent(event, jidTranslator)?.let(eventsSubject::onNext)
    }

    private fun toChatEvent(event: ChatEventExtension, jidTranslator: JIDTranslator): ChatEvent? {
        val chat = event.chat
        // Null when the event has no chat or the translator gives no group id for it. In that case
        // every group-only event below is dropped.
        val groupChatId = chat?.let(jidTranslator::getGroupChatIdFromJID)?.let { ChatId.GroupChatId(it) }
        // Uses the translator's user id and falls back to the JID's username, so a user the
        // translator cannot map still gets an id.
        val userId = event.user?.let { jidTranslator.getUserIdFromJID(it) ?: it.username }
        return when (event.type) {
            ChatEventExtension.ADDED_TO_GROUP_CHAT -> groupChatId?.let { ChatEvent.AddedToGroupChat(it) }
            ChatEventExtension.REMOVED_FROM_GROUP_CHAT ->
                if (groupChatId != null && userId != null) ChatEvent.RemovedFromGroupChat(groupChatId, userId) else null
            // Works for one-to-one and group chats alike, since toChatId takes any chat address.
            // The event's addons are passed on as they are.
            ChatEventExtension.CHAT_STATE_CHANGED ->
                chat?.let { ChatEvent.ChatStateChanged(it.toChatId(jidTranslator), event.addons) }
            // A missing title becomes the empty string. By contrast, a missing description stays
            // null and a missing avatar gives a null Uri.
            ChatEventExtension.GROUP_CHAT_TITLE_CHANGED ->
                groupChatId?.let { ChatEvent.GroupChatTitleChanged(it, event.title.orEmpty()) }
            ChatEventExtension.GROUP_CHAT_DESCRIPTION_CHANGED ->
                groupChatId?.let { ChatEvent.GroupChatDescriptionChanged(it, event.description) }
            ChatEventExtension.GROUP_CHAT_AVATAR_CHANGED ->
                groupChatId?.let { ChatEvent.GroupChatAvatarChanged(it, event.avatar?.let(Uri::parse)) }
            // Dropped only when the count is missing; a count of 0 still passes.
            ChatEventExtension.UNREAD_COUNT_CHANGED -> event.count?.let { ChatEvent.UnreadCountChanged(it) }
            // Needs all three: the chat, the author and the stanza id. A deletion without a stanza
            // id, for instance, is dropped.
            ChatEventExtension.MESSAGE_DELETED ->
                if (chat != null && userId != null && event.stanzaId != null) {
                    ChatEvent.MessageDeleted(chat.toChatId(jidTranslator), userId, event.stanzaId)
                } else {
                    null
                }
            // Applies to group chats only.
            ChatEventExtension.CHAT_DELETED -> groupChatId?.let { ChatEvent.ChatDeleted(it) }
            else -> null
        }
    }
}
