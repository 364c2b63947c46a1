/*
 * Each constant pairs a chat realm with the RealmType that BaseChatDAO commits to. commitAcrossDBs
 * iterates values(), so a new constant also receives every write made across all realms.
 */
package ch.beekeeper.features.chat.data

import ch.beekeeper.sdk.core.database.RealmType

/**
 * The realms chat data lives in: the main one (inbox, drafts, outgoing messages, messages), one
 * for the messages of a chat opened away from its newest messages, and one for messages fetched
 * on their own (replied-to messages). The two message realms hold only ChatMessagesRealmModule.
 */
enum class ChatsRealmType(val realmType: RealmType) {
    MAIN(RealmType.PERSISTED),
    TEMPORARY_MESSAGES(RealmType("chat_temporary_messages.realm", listOf(ChatMessagesRealmModule()))),
    DETACHED_MESSAGES(RealmType("chat_detached_messages.realm", listOf(ChatMessagesRealmModule()))),
}
