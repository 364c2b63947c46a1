/*
 * Collects user ids from inbox items and group chat ids, skipping nulls. User ids come from the
 * item's user, the sender of its message, and an event's actor and members. The inbox properties
 * return sets, so an id named by several items appears once. userIdsFromMessages returns a list
 * without duplicates that keeps first-seen order.
 */
package ch.beekeeper.features.chat.data

import ch.beekeeper.features.chat.data.dbmodels.ChatMessageRealmModel
import ch.beekeeper.features.chat.data.dbmodels.InboxItemRealmModel

// The user and group chat ids that lists of inbox items and messages refer to, as properties.
// The same ids are given by functions in IdFunctions.kt, for the callers that use that form.

val List<InboxItemRealmModel>.userIds: Set<String>
    get() = mapNotNull { it.userId }.toSet() + mapNotNull { it.messageSenderUserId } +
        flatMap { item -> item.eventMessage?.let { listOfNotNull(it.actor) + it.members }.orEmpty() }

val List<InboxItemRealmModel>.groupChatIds: Set<String>
    get() = mapNotNull { it.groupChatId }.toSet()

/** Senders, the senders of replied-to messages, and the users named by events. */
val List<ChatMessageRealmModel>.userIdsFromMessages: List<String>
    get() = flatMap { message ->
        listOfNotNull(message.senderUserId, message.reply?.senderUserId) +
            message.eventMessage?.let { listOfNotNull(it.actor) + it.members }.orEmpty()
    }.distinct()
