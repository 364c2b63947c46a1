/*
 * Runs the chat sync use case and then the prune use case in that order, as the worker chains
 * them, against a prepared backend and chat server. The sync pulls inbox and archive rows with
 * their messages, unread markers, profiles and group chats, and drops messages of chats that have
 * no row. The prune use case reads `graph.clock`, so moving that clock forward drives the
 * translation expiry checks at the end. The profile DAO and translation repository are kept as
 * fields so the test can read and seed them directly.
 */
package ch.beekeeper.features.chat.workers

import ch.beekeeper.features.chat.ChatGraph
import ch.beekeeper.features.chat.ChatGraph.Companion.ME
import ch.beekeeper.features.chat.ChatGraph.Companion.OTHER
import ch.beekeeper.features.chat.ChatGraph.Companion.THIRD
import ch.beekeeper.features.chat.ChatGraph.Companion.TRANSLATOR
import ch.beekeeper.features.chat.data.daos.MessageTranslationDAOImpl
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.data.repositories.MessageTranslationRepository
import ch.beekeeper.features.chat.data.services.MessageTranslationServiceProvider
import ch.beekeeper.features.chat.workers.sync.ActiveChatMonitor
import ch.beekeeper.features.chat.workers.sync.LoadingChatMonitor
import ch.beekeeper.features.chat.workers.sync.usecases.DetermineInboxLimitUseCase
import ch.beekeeper.features.chat.workers.sync.usecases.PruneOldMessagesUseCase
import ch.beekeeper.features.chat.workers.sync.usecases.SyncChatsUseCase
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.Message
import ch.beekeeper.sdk.core.client.v2.APIManager
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.database.RealmTransactionHandler
import ch.beekeeper.sdk.core.domains.profiles.ProfileDAO
import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository
import ch.beekeeper.sdk.core.domains.profiles.ProfileServiceProvider
import ch.beekeeper.sdk.core.utils.Clock
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.BackendState

/**
 * The chat sync as ChatSyncWorker runs it: inbox, archive and their recent messages, unread
 * markers, profiles and group chats are fetched, other chats' messages dropped; then old
 * translations are pruned.
 */
@RunWith(RobolectricTestRunner::class)
class ChatSyncTest {
    private val context = RuntimeEnvironment.getApplication()
    private val graph = ChatGraph(context).connect()
    private val realmFactory = RealmFactory(context)
    private val transactions = RealmTransactionHandler(context)
    private val profileDAO = ProfileDAO(realmFactory, transactions)
    private val activeChatMonitor = ActiveChatMonitor(graph.schedulers)
    private val syncChats = SyncChatsUseCase(
        graph.chatRepository,
        graph.groupChatRepository,
        ProfileRepository(ProfileServiceProvider(APIManager(), graph.client), profileDAO, Clock()),
        activeChatMonitor,
        DetermineInboxLimitUseCase(graph.chatRepository, graph.clock),
        graph.saveInbox,
        LoadingChatMonitor(),
    )
    private val translations = MessageTranslationRepository(
        MessageTranslationDAOImpl(realmFactory, transactions),
        MessageTranslationServiceProvider(APIManager(), graph.client),
    )
    /**
     * The prune step reads `graph.clock`, which the test moves forward to age the stored
     * translations.
     */
    private val pruneOldMessages = PruneOldMessagesUseCase(graph.chatRepository, translations, graph.clock)

    @After
    fun close() = graph.close()

    /**
     * Event messages carry no body, so their type stands in the list instead, for example
     * "chat_created".
     */
    private fun bodies(chatId: ChatId) = graph.chatRepository.getMessages(chatId).blockingGet().map { it.body ?: it.eventMessage?.type }

    @Test
    fun `the sync fetches inbox, archive, messages, markers, profiles and group chats, then prunes translations`() {
        val other = graph.client(OTHER).connect()
        val third = graph.client(THIRD).connect()
        val withOther = ChatId.UserChatId(OTHER)
        val withThird = ChatId.UserChatId(THIRD)
        val team = ChatId.GroupChatId("g1")
        // Profiles on the backend let the sync fetch and store both users, as checked through
        // `profileDAO` below.
        listOf(OTHER, THIRD).forEach { graph.backend.state.addProfile(BackendState.Profile(it, "User $it")) }
        // The group exists on both the backend and the chat server, so the sync can fill in its
        // details ("Team") as well as its messages.
        graph.backend.state.addGroupChat("Team", mapOf(ME to "member", OTHER to "admin"), id = team.groupChatId)
        graph.xmpp.createGroup(team.groupChatId, "Team", OTHER, listOf(ME))
        other.send(ChatId.UserChatId(ME), "Hello")
        other.send(ChatId.UserChatId(ME), "Are you there?")
        third.send(ChatId.UserChatId(ME), "Old news")
        other.send(team, "Welcome")
        // THIRD's chat is archived on the server, so the sync files it under the archive and not
        // the inbox.
        graph.chatActions.archiveChats(true, listOf(TRANSLATOR.getJIDForUserId(THIRD))).blockingAwait()
        // The newest single message of the group is "Welcome". Marking read up to it with an empty
        // receipt map moves only the read position.
        val teamNewest = graph.chatActions.fetchMessages(TRANSLATOR.getJIDForGroupChat("g1"), true, 1).blockingGet().single().stanzaId!!
        graph.chatActions.markMessagesAsRead(TRANSLATOR.getJIDForGroupChat("g1"), true, emptyMap(), teamNewest).blockingAwait()
        // Messages of a chat that is neither in the inbox nor open are dropped.
        val gone = ChatId.UserChatId("user-9")
        // The message is stored locally for a chat that exists nowhere on the server.
        graph.chatRepository.storeMessages(listOf(Message(TRANSLATOR.getJIDForUserId("user-9"), stanzaId = "s9", body = "Gone"))).blockingAwait()

        syncChats().andThen(pruneOldMessages()).blockingAwait()

        assertEquals(setOf(withOther, team), graph.chatRepository.getInboxItems(archive = false).blockingGet().map { it.chatId }.toSet())
        assertEquals(listOf(withThird), graph.chatRepository.getInboxItems(archive = true).blockingGet().map { it.chatId })
        // Messages come back oldest first.
        assertEquals(listOf("Hello", "Are you there?"), bodies(withOther))
        assertEquals(listOf("Old news"), bodies(withThird))
        // A group's history starts with its creation event.
        assertEquals(listOf("chat_created", "Welcome"), bodies(team))
        assertEquals(emptyList<String>(), bodies(gone))
        // A chat read up to its newest message has its unread marker there; an unread one has none yet.
        assertEquals(teamNewest, graph.unreadMarker(team))
        assertNull(graph.unreadMarker(withOther))
        assertEquals(setOf(OTHER, THIRD), profileDAO.getSimpleProfiles(setOf(OTHER, THIRD)).blockingGet().map { it.userId }.toSet())
        assertEquals("Team", graph.groupChatRepository.getGroupChat("g1").blockingGet().title)

        // Translations are kept for 5 days.
        val hello = MessageId(withOther, graph.chatRepository.getMessages(withOther).blockingGet().first().stanzaId, null)
        translations.storeMessageTranslation(hello, "Hallo").blockingAwait()
        // Four days (4 × 86,400,000 ms) is under the five-day limit, so the translation stays.
        graph.clock.now += 4 * DAY
        pruneOldMessages().blockingAwait()
        assertTrue(translations.hasMessageTranslation(hello).blockingGet())
        // Two more days makes six, past five, so the next prune removes it.
        graph.clock.now += 2 * DAY
        pruneOldMessages().blockingAwait()
        assertFalse(translations.hasMessageTranslation(hello).blockingGet())
    }

    private companion object {
        /**
         * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
         */
        const val DAY = 24 * 3600 * 1000L
    }
}
