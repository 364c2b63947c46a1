/*
 * Feeds ConvertToMessageListItemsUseCase a fixed list of stored and outgoing messages for one
 * group chat and checks the items it returns. stored and outgoing give each message a creation
 * time that is a whole number of minutes after the epoch, so time gaps can be read straight from
 * the minute arguments. shape reduces the result to markers and message ids, which shows grouping,
 * separators and the unread marker at once. The message items are then checked for sender name,
 * avatar, spacing and receipt state.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.data.dbmodels.ChatMessage
import ch.beekeeper.features.chat.data.dbmodels.ChatMessageRealmModel
import ch.beekeeper.features.chat.data.dbmodels.OutgoingChatMessageRealmModel
import ch.beekeeper.features.chat.data.models.OutgoingChatMessageStatus
import ch.beekeeper.features.chat.ui.chat.models.MessageListItem
import ch.beekeeper.features.chat.ui.chat.models.MessageListItem.RegularMessage.ReceivedMessage
import ch.beekeeper.features.chat.ui.chat.models.MessageListItem.RegularMessage.SentMessage
import ch.beekeeper.features.chat.ui.chat.models.MessageReceiptState
import ch.beekeeper.features.chat.ui.chat.models.MessageSpacing
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.MessageReceiptState as ServerReceiptState
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.SimpleProfileRealmModel
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.FeatureFlags
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/**
 * The message list is grouped by sender and 5-minute intervals, with a time separator for
 * each interval, an unread marker after the last read message and receipt states on own messages.
 */
@RunWith(RobolectricTestRunner::class)
class MessageListItemsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The own user is me, so messages from ME become sent messages and all others received ones.
     */
    private val preferences = UserPreferences(context).apply { userId = ME }
    private val convert = ConvertToMessageListItemsUseCase(FeatureFlags(preferences), preferences)
    private val chatId = ChatId.GroupChatId("g1")

    /**
     * The body repeats the id, and created is the minute times 60_000 ms.
     */
    private fun stored(id: String, sender: String, minute: Int, receipt: ServerReceiptState = ServerReceiptState.NOT_READ) =
        ChatMessageRealmModel(
            serializedChatId = chatId.toString(), stanzaId = id, senderUserId = sender, body = id,
            created = Date(minute * 60_000L),
        ).apply { receiptState = receipt }

    /**
     * Outgoing messages have only a query id, which serves as their stable id; their status
     * decides the receipt state shown.
     */
    private fun outgoing(queryId: String, minute: Int, status: OutgoingChatMessageStatus) =
        OutgoingChatMessageRealmModel(chatId, ME, queryId, null, null, Date(minute * 60_000L), queryId, null, null, null)
            .apply { this.status = status }

    /**
     * Profiles resolve to a name built from the user id, no quoted message is found, and no
     * message is selected.
     */
    private fun items(messages: List<ChatMessage>, lastRead: String?) = convert(
        ConvertToMessageListItemsUseCase.Params(
            messages = messages,
            stableIdLookup = { it.stanzaId ?: it.queryId!! },
            fileDownloads = emptyMap(),
            translations = emptyMap(),
            profileLookup = { SimpleProfileRealmModel(userId = it, name = "Name $it") },
            messageLookup = { null },
            includeSenderName = true,
            selectedMessagesStableIds = emptySet(),
            lastReadMessageStanzaId = lastRead,
        ),
    )

    /**
     * Separators and the marker become fixed words; messages become their stanza id or, for
     * outgoing ones, their query id; any other item becomes its stable id.
     */
    private fun List<MessageListItem>.shape() = map { item ->
        when (item) {
            is MessageListItem.TimeSeparator -> "time"
            is MessageListItem.UnreadMarker -> "unread"
            is MessageListItem.RegularMessage -> item.messageId.stanzaId ?: item.messageId.queryId!!
            else -> item.stableId
        }
    }

    @Test
    fun `groups, separators, unread marker and receipts`() {
        // Minutes 0 to 4 form one interval. a3 at minute 30 comes 26 minutes after m2 and opens a
        // second interval, which q1 and q2 at minutes 31 and 32 join. lastRead m2 places the
        // marker right after m2.
        val list = items(
            listOf(
                stored("a1", OTHER, 0), stored("a2", OTHER, 1), stored("b1", THIRD, 2),
                stored("m1", ME, 3, ServerReceiptState.FULLY_READ), stored("m2", ME, 4, ServerReceiptState.PARTIALLY_READ),
                stored("a3", OTHER, 30),
                outgoing("q1", 31, OutgoingChatMessageStatus.PENDING), outgoing("q2", 32, OutgoingChatMessageStatus.FAILED),
            ),
            lastRead = "m2",
        )
        // A new interval after a 26-minute pause gets its own separator; the marker follows the last read message.
        assertEquals(listOf("time", "a1", "a2", "b1", "m1", "m2", "unread", "time", "a3", "q1", "q2"), list.shape())

        val received = list.filterIsInstance<ReceivedMessage>().associateBy { it.messageId.stanzaId }
        // The sender's name opens a group and the avatar closes it.
        assertEquals(listOf(true, false, true, true), listOf("a1", "a2", "b1", "a3").map { received[it]!!.sender != null })
        assertEquals(listOf(false, true, true, true), listOf("a1", "a2", "b1", "a3").map { received[it]!!.showAvatar })
        // a1 is followed by a2 from the same sender one minute later, and a2 by b1 from another
        // sender.
        assertEquals(MessageSpacing.SAME_GROUP_SMALL_TIME_GAP, received["a1"]!!.bottomSpacing)
        assertEquals(MessageSpacing.DIFFERENT_GROUPS, received["a2"]!!.bottomSpacing)

        // FULLY_READ maps to READ and PARTIALLY_READ stays as it is; pending and failed outgoing
        // messages show SENDING and FAILED.
        val sent = list.filterIsInstance<SentMessage>().map { it.messageReceiptState }
        assertEquals(
            listOf(MessageReceiptState.READ, MessageReceiptState.PARTIALLY_READ, MessageReceiptState.SENDING, MessageReceiptState.FAILED),
            sent,
        )
        // An own message right after the last read one gets no marker.
        assertEquals(false, "unread" in items(listOf(stored("a1", OTHER, 0), stored("m1", ME, 1)), lastRead = "a1").shape())
    }

    companion object {
        const val ME = "me"
        const val OTHER = "other"
        const val THIRD = "third"
    }
}
