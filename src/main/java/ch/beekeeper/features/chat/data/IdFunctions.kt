/*
 * Thin function wrappers over the IdExtensions properties. getUserIdsFromMessages turns the
 * property's ordered list into a Set, losing that order.
 */
package ch.beekeeper.features.chat.data

import ch.beekeeper.features.chat.data.dbmodels.ChatMessageRealmModel
import ch.beekeeper.features.chat.data.dbmodels.InboxItemRealmModel

fun List<InboxItemRealmModel>.getUserIds(): Set<String> = userIds

fun List<InboxItemRealmModel>.getGroupChatIds(): Set<String> = groupChatIds

fun getUserIdsFromMessages(messages: List<ChatMessageRealmModel>): Set<String> = messages.userIdsFromMessages.toSet()

/** The stanza ids of the messages that the messages reply to. */
fun getReplyStanzaIdsFromMessages(messages: List<ChatMessageRealmModel>): Set<String> =
    messages.mapNotNull { it.reply?.stanzaId }.toSet()
