/*
 * Checks ChatDAOImpl against real Realm files under Robolectric: message order and upserts,
 * pruning, replacement, receipt states, inbox items and their observation, group chat members and
 * discarding files. Every call is blocking, so each write has committed before the next read or
 * assertion, and the steps within a test rely on that order. All messages belong to one user chat
 * and are built by message. Its minute argument sets the creation time used for ordering, and its
 * storedDaysAgo argument sets the cache age used for pruning. The @Before hook discards the realm
 * files, so each test starts from an empty store.
 */
package ch.beekeeper.features.chat.data

import android.os.Looper
import ch.beekeeper.features.chat.data.daos.GroupChatDAOImpl
import ch.beekeeper.features.chat.data.dbmodels.ChatMessageRealmModel
import ch.beekeeper.features.chat.data.dbmodels.GroupChatRealmModel
import ch.beekeeper.features.chat.data.dtos.GroupChatMemberDTO
import ch.beekeeper.features.chat.data.dbmodels.InboxItemRealmModel
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.data.params.InboxUpdateParams
import ch.beekeeper.features.chat.data.params.UnreadCountUpdate
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.MessageReceiptState
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.database.RealmFileManager
import ch.beekeeper.sdk.core.database.RealmTransactionHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date
import kotlin.time.Duration.Companion.days

/** The store side of ChatRepository, through ChatDAOImpl on the Realm stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatDAOImplTest {
    private val context = RuntimeEnvironment.getApplication()
    private val dao: ChatDAO = ChatDAOImpl(RealmFactory(context), RealmTransactionHandler(context))
    private val chat = ChatId.UserChatId("u2")

    @Before
    fun clean() = RealmFileManager(context).discardRealmFiles()

    /**
     * created is minute * 60_000 ms after the epoch, so minute 3 gives 180_000. cacheTimestamp is
     * now minus storedDaysAgo days, so 20 gives now minus 1_728_000_000 ms. The serialized
     * MessageId built from the chat and stanza id is the key that makes a second store of the same
     * stanza id replace the row.
     */
    private fun message(stanzaId: String, minute: Int, sender: String = "u2", storedDaysAgo: Int = 0) =
        ChatMessageRealmModel(
            serializedMessageId = MessageId(chat, stanzaId, null).serialized,
            serializedChatId = chat.toString(),
            stanzaId = stanzaId,
            body = "text $stanzaId",
            senderUserId = sender,
            created = Date(minute * 60_000L),
            cacheTimestamp = System.currentTimeMillis() - storedDaysAgo.days.inWholeMilliseconds,
        )

    private fun stanzaIds(realmType: ChatsRealmType = ChatsRealmType.MAIN) =
        dao.getMessages(chat, realmType).blockingGet().map { it.stanzaId }

    @Test
    fun messagesComeOldestFirstAndUpsertByKey() {
        // The messages are stored as b, c, a, and they read back as a, b, c, so the order comes
        // from created and not from insertion. b and c are sent by "me" for the other-user query
        // below.
        dao.storeMessages(listOf(message("b", 2, sender = "me"), message("c", 3, sender = "me"), message("a", 1))).blockingAwait()
        // The stanza id and therefore the key are the same, so this replaces b's row rather than
        // adding a fourth message.
        dao.storeMessages(listOf(message("b", 2, sender = "me").apply { body = "edited" })).blockingAwait()

        assertEquals(listOf("a", "b", "c"), stanzaIds())
        assertEquals("edited", dao.getMessageById(MessageId(chat, "b", null)).blockingGet().body)
        assertEquals("c", dao.getNewestMessage(chat).blockingGet().stanzaId)
        // Messages from "me" are skipped, so c and b are passed over and a, the newest one left,
        // is returned.
        assertEquals("a", dao.getNewestOtherUserMessage(chat, "me").blockingGet().stanzaId)
        // The limit of 2 takes the first two by created time: a at minute 1 and b at minute 2.
        assertEquals(listOf("a", "b"), dao.getOldestMessages(chat, 2).blockingGet().map { it.stanzaId })

        // Only stored messages that are neither deleted nor invisible are updated.
        dao.markMessageAsDeleted(chat, "me", "c").blockingAwait()
        // This call changes neither row set: c is deleted, so its "back" body is not written, and
        // d was never stored, so it is not inserted.
        dao.updateMessagesIfExist(listOf(message("c", 3).apply { body = "back" }, message("d", 4))).blockingAwait()
        val stored = dao.getMessages(chat, ChatsRealmType.MAIN).blockingGet()
        assertEquals(listOf("a", "b", "c"), stored.map { it.stanzaId })
        assertTrue(stored.last().isDeleted)
        // Deleting c cleared its body, and the skipped update did not restore it.
        assertEquals(null, stored.last().body)
    }

    @Test
    fun pruningKeepsTheNewestAndDropsOnlyOutdatedOlderOnes() {
        // Five messages, m1 to m5, are created at minutes 1 to 5, all cached 20 days ago.
        dao.storeMessages((1..5).map { message("m$it", it, storedDaysAgo = 20) }).blockingAwait()

        // Pruning needs both conditions. keep = 6 is more than the five stored, so nothing is
        // removed even though all are older than 14 days.
        dao.deleteOldMessages(chat, 14.days, keep = 6).blockingAwait()
        assertEquals(5, stanzaIds().size)

        // With a 30-day limit the 20-day-old messages are not outdated, so keep = 2 still removes
        // nothing.
        dao.deleteOldMessages(chat, 30.days, keep = 2).blockingAwait()
        assertEquals(5, stanzaIds().size)

        // Now both conditions hold: the two newest, m4 and m5, are kept and m1 to m3 are dropped.
        dao.deleteOldMessages(chat, 14.days, keep = 2).blockingAwait()
        assertEquals(listOf("m4", "m5"), stanzaIds())
    }

    @Test
    fun insertAndReplaceDropsOnlyMessagesOlderThanTheEarliestNewOne() {
        dao.storeMessages(listOf(message("a", 1), message("b", 2), message("c", 5))).blockingAwait()

        // The earliest new message is d at minute 2. So a at minute 1 is dropped, b at minute 2 is
        // not older and stays, and c at minute 5 stays even though it is newer than every new
        // message.
        dao.insertAndReplaceOldMessages(chat, listOf(message("e", 4), message("d", 2))).blockingAwait()

        // The result is sorted by created: b and d tie at minute 2, then e at 4 and c at 5.
        assertEquals(listOf("b", "d", "e", "c"), stanzaIds())
    }

    @Test
    fun receiptStatesOnlyMoveForwardInEveryRealm() {
        dao.storeMessages(listOf(message("a", 1))).blockingAwait()
        // The same message also goes into the temporary realm, so the updates below must reach
        // both copies.
        dao.storeMessages(listOf(message("a", 1)), ChatsRealmType.TEMPORARY_MESSAGES).blockingAwait()

        dao.updateMessageReceiptState("a", MessageReceiptState.FULLY_READ).blockingAwait()
        // A later PARTIALLY_READ after FULLY_READ does not lower the state. Both updates address
        // the message by stanza id alone, without its chat.
        dao.updateMessageReceiptState("a", MessageReceiptState.PARTIALLY_READ).blockingAwait()
        dao.updateMessagesMarkedAsReadStatus(listOf("a")).blockingAwait()

        listOf(ChatsRealmType.MAIN, ChatsRealmType.TEMPORARY_MESSAGES).forEach {
            val stored = dao.getMessages(chat, it).blockingGet().single()
            assertEquals(MessageReceiptState.FULLY_READ, stored.receiptState)
            assertTrue(stored.isMarkedAsRead)
        }
    }

    /**
     * updated is minute * 60_000 ms, and the stanza id and body carry the minute, so update(2,
     * INCREMENT) gives stanza "s2" and body "at 2".
     */
    private fun update(minute: Int, count: UnreadCountUpdate, content: Boolean = true) =
        InboxUpdateParams(
            chatId = chat,
            updated = Date(minute * 60_000L),
            updateContent = content,
            messageBody = "at $minute",
            messageStanzaId = "s$minute",
            unreadCountUpdate = count,
        )

    /**
     * single() fails the test if the chat has no item or more than one.
     */
    private fun inboxItem(): InboxItemRealmModel = dao.getInboxItems(listOf(chat)).blockingGet().single()

    @Test
    fun inboxItemsFollowNewerUpdatesOnly() {
        // An update without content does not create an item when none exists yet.
        dao.createOrUpdateInboxItem(update(1, UnreadCountUpdate.INCREMENT, content = false)).blockingAwait()
        assertTrue(dao.getInboxItems(listOf(chat)).blockingGet().isEmpty())

        dao.createOrUpdateInboxItem(update(1, UnreadCountUpdate.INCREMENT)).blockingAwait()
        dao.createOrUpdateInboxItem(update(2, UnreadCountUpdate.INCREMENT)).blockingAwait()
        // Minute 1 set the count to 1 and minute 2 raised it to 2. This RESET carries the same
        // minute as the stored item, so it is not newer and is ignored; count 2 and body "at 2"
        // remain.
        dao.createOrUpdateInboxItem(update(2, UnreadCountUpdate.RESET)).blockingAwait()
        assertEquals(2, inboxItem().unreadMessageCount)
        assertEquals("at 2", inboxItem().messageBody)

        // Marking as unread shows at least one unread message; archive and mute are overwritten.
        dao.updateInboxItem(chat, archive = true, mutedUntil = null, read = true).blockingAwait()
        dao.updateInboxItem(chat, archive = true, mutedUntil = null, read = false).blockingAwait()
        assertEquals(1, inboxItem().unreadMessageCount)
        assertTrue(inboxItem().isArchived)

        // The item's stanza is s2 from the minute-2 update. Resetting with s1 leaves the count at
        // 1, and only s2 clears it.
        dao.resetInboxItemUnreadCount(chat, "s1").blockingAwait()
        assertEquals(1, inboxItem().unreadMessageCount)
        dao.resetInboxItemUnreadCount(chat, "s2").blockingAwait()
        assertEquals(0, inboxItem().unreadMessageCount)
        // Completable.blockingGet returns the error instead of throwing, so an unknown chat yields
        // NoSuchElementException.
        assertTrue(dao.resetInboxItemUnreadCount(ChatId.GroupChatId("g"), "s2").blockingGet() is NoSuchElementException)
    }

    @Test
    fun observedInboxFollowsCommitsAndReplaceKeepsTheOtherList() {
        // The observer's values are collected by idling the main looper after subscribing and
        // after each replace.
        val mainLooper = shadowOf(Looper.getMainLooper())
        val observer = dao.getObservableInboxItems(archive = false).test()
        // This builds an unarchived or archived inbox item for a user chat; its last argument
        // matches the isArchived list it is replaced into.
        fun item(id: String, archived: Boolean) =
            InboxItemRealmModel(ChatId.UserChatId(id), Date(), null, null, null, null, false, null, 0, archived)

        // This first idle yields the initial empty list.
        mainLooper.idle()
        dao.replaceInbox(listOf(item("a", false), item("b", false)), isArchived = false).blockingAwait()
        mainLooper.idle()
        // Replacing the archived list adds no value for this unarchived observer, as the three
        // expected emissions show.
        dao.replaceInbox(listOf(item("z", true)), isArchived = true).blockingAwait()
        mainLooper.idle()
        // Replacing the unarchived list with only b drops a and leaves the archived z untouched.
        dao.replaceInbox(listOf(item("b", false)), isArchived = false).blockingAwait()
        mainLooper.idle()

        // The ids are sorted because only the membership of each emitted list is asserted, not its
        // order.
        val emitted = observer.values().map { list -> list.map { it.userId }.sortedBy { it } }
        assertEquals(listOf(emptyList(), listOf("a", "b"), listOf("b")), emitted)
        assertEquals(listOf("z"), dao.getInboxItems(archive = true).blockingGet().map { it.userId })
        assertFalse(dao.shouldUpdateInbox(archive = true).blockingGet())
        // Just after a replace the archived list is fresh. A maxAge of minus one day is exceeded
        // by any age, so an update is due.
        assertTrue(dao.shouldUpdateInbox(archive = true, maxAge = (-1).days).blockingGet())
        observer.dispose()
    }

    @Test
    fun groupChatMembersAreReplacedPerChatAndLocalEditsKeepWhatIsNotGiven() {
        // The group chat DAO is built on its own RealmFactory for the same context, so it works on
        // the store that @Before cleaned.
        val groupChats = GroupChatDAOImpl(RealmFactory(context), RealmTransactionHandler(context))
        fun member(chat: String, user: String) = GroupChatMemberDTO(user, GroupChatMemberDTO.Role.MEMBER).toRealmModel(chat)
        groupChats.storeGroupChat(GroupChatRealmModel(id = "g1", title = "Team", description = "old")).blockingAwait()
        groupChats.replaceMembersForGroupChat(listOf(member("g1", "a"), member("g1", "b")), "g1").blockingAwait()
        // A member of another chat, g2, is stored directly to show that replacing g1's members
        // leaves it alone.
        groupChats.storeGroupChatMember(member("g2", "a")).blockingAwait()

        // The replacement for g1 drops a, keeps b and adds c, touching only g1's rows.
        groupChats.replaceMembersForGroupChat(listOf(member("g1", "b"), member("g1", "c")), "g1").blockingAwait()
        // A null title and avatar leave the stored values, so only the description changes from
        // "old" to "new".
        groupChats.updateGroupChat("g1", title = null, description = "new", avatar = null).blockingAwait()

        assertEquals(listOf("b", "c"), groupChats.getGroupChatMembers("g1").blockingGet().map { it.userId })
        // The extra user id argument narrows the lookup to that one member.
        assertEquals(listOf("a"), groupChats.getGroupChatMembers("g2", "a").blockingGet().map { it.userId })
        val groupChat = groupChats.getGroupChat("g1").blockingGet()
        assertEquals("Team" to "new", groupChat.title to groupChat.description)
    }

    @Test
    fun discardedRealmFilesLeaveAnEmptyStore() {
        dao.storeMessages(listOf(message("a", 1))).blockingAwait()

        // Discarding the files after a write leaves the same DAO reading an empty chat.
        RealmFileManager(context).discardRealmFiles()

        assertTrue(stanzaIds().isEmpty())
    }
}
