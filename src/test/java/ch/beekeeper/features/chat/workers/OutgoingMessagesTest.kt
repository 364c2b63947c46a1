/*
 * Drains the outgoing queue with the same use cases the sending service uses. It checks the status
 * of each queued message by body: sent, failed when too old, or still pending behind an unfinished
 * upload or a missing connection. The queue use cases and `queue` read `graph.clock`, so moving it
 * forward ages queued messages without waiting. `processOutgoingMessages` returns whether anything
 * is left to retry. The final run, after reconnecting and clearing the blocked chat, returns
 * `false`.
 */
package ch.beekeeper.features.chat.workers

import android.net.Uri
import ch.beekeeper.features.chat.ChatGraph
import ch.beekeeper.features.chat.ChatGraph.Companion.OTHER
import ch.beekeeper.features.chat.ChatGraph.Companion.THIRD
import ch.beekeeper.features.chat.ChatGraph.Companion.TRANSLATOR
import ch.beekeeper.features.chat.data.models.OutgoingChatMessageStatus
import ch.beekeeper.features.chat.data.models.OutgoingChatMessageStatus.FAILED
import ch.beekeeper.features.chat.data.models.OutgoingChatMessageStatus.PENDING
import ch.beekeeper.features.chat.data.models.OutgoingChatMessageStatus.SENT
import ch.beekeeper.features.chat.workers.sending.usecases.CleanUpSentMessagesUseCase
import ch.beekeeper.features.chat.workers.sending.usecases.FileUploadToAttachmentUseCase
import ch.beekeeper.features.chat.workers.sending.usecases.GetOutgoingMessagesUseCase
import ch.beekeeper.features.chat.workers.sending.usecases.ProcessOutgoingMessageUseCase
import ch.beekeeper.features.chat.workers.sending.usecases.ProcessOutgoingMessagesUseCase
import ch.beekeeper.features.chat.workers.sending.usecases.UpdateMessageStatusUseCase
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.domains.files.models.FileUsageType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/**
 * The queue as MessageSendingService drains it: messages are sent in order, fail when too old,
 * wait for their upload and for the connection; sent ones are cleaned up after 30 s.
 */
@RunWith(RobolectricTestRunner::class)
class OutgoingMessagesTest {
    private val graph = ChatGraph(RuntimeEnvironment.getApplication()).connect()
    private val other = graph.client(OTHER).connect()
    private val processOutgoingMessages = ProcessOutgoingMessagesUseCase(
        GetOutgoingMessagesUseCase(graph.chatRepository),
        ProcessOutgoingMessageUseCase(graph.chatRepository, graph.fileRepository, FileUploadToAttachmentUseCase(), graph.clock),
        UpdateMessageStatusUseCase(graph.chatRepository),
    )
    private val cleanUpSentMessages = CleanUpSentMessagesUseCase(graph.chatRepository, graph.clock)

    @After
    fun close() = graph.close()

    /**
     * Each message is dated `minutesAgo` before the graph clock; for example 31 gives `now -
     * 1,860,000` ms.
     */
    private fun queue(chatId: ChatId, body: String, minutesAgo: Int = 0, fileUploadId: String? = null) =
        graph.chatRepository.createOutgoingMessage(
            chatId, body, fileUploadId = fileUploadId, created = Date(graph.clock.now - minutesAgo * 60_000L),
        ).blockingAwait()

    /**
     * Keyed by body, so each message in the test needs a distinct body.
     */
    private fun statuses(): Map<String?, OutgoingChatMessageStatus> =
        graph.chatRepository.getOutgoingMessages().blockingGet().associate { it.body to it.status }

    @Test
    fun `the queue is sent, fails what is too old and keeps what waits for an upload or the connection`() {
        graph.configRepository.getCurrentUser().blockingGet()
        val toOther = ChatId.UserChatId(OTHER)
        val toThird = ChatId.UserChatId(THIRD)
        // The upload is created but never completed, so the message that depends on it cannot be
        // sent.
        val upload = graph.fileRepository.createFileUpload(Uri.parse("file:///photo.jpg"), "image/jpeg", FileUsageType.ATTACHMENT_IMAGE, "photo.jpg")
            .blockingGet()
        // The photo waits for its upload. The later message to the same chat stays pending too, as
        // the assertions show, which keeps the chat's order.
        queue(toThird, "photo", minutesAgo = 2, fileUploadId = upload)
        queue(toThird, "after the photo", minutesAgo = 1)
        // 31 minutes old fails and 29 minutes old is still sent, so the age limit falls between
        // the two.
        queue(toOther, "too old", minutesAgo = 31)
        queue(toOther, "on time", minutesAgo = 29)
        queue(toOther, "now")
        // Subscribed before processing, so both deliveries to OTHER are captured.
        val received = other.manager.incomingMessages.test()

        // `true` means messages remain that a later run must retry.
        assertTrue(processOutgoingMessages())
        assertEquals(
            mapOf("photo" to PENDING, "after the photo" to PENDING, "too old" to FAILED, "on time" to SENT, "now" to SENT),
            statuses(),
        )
        // OTHER receives the messages in queue order.
        assertEquals(listOf("on time", "now"), received.awaitCount(2).values().map { it.body })

        // Without a connection the message stays queued for a retry.
        graph.chatActions.disconnect()
        queue(toOther, "offline")
        assertTrue(processOutgoingMessages())
        assertEquals(PENDING, statuses()["offline"])

        // Sent messages are kept for 30 s after they were queued.
        graph.clock.now += 29_000
        cleanUpSentMessages().blockingAwait()
        assertEquals(setOf("photo", "after the photo", "too old", "now", "offline"), statuses().keys)
        // Two more seconds makes "now" 31 s old, past 30, so it is removed.
        graph.clock.now += 2_000
        cleanUpSentMessages().blockingAwait()
        assertEquals(setOf("photo", "after the photo", "too old", "offline"), statuses().keys)

        // Once connected again, the retry sends it and leaves nothing to retry.
        graph.chatActions.connect(graph.me.manager, graph.me.session.jid, TRANSLATOR)
        // The photo and the message behind it are dropped, so nothing remains blocked by the
        // unfinished upload.
        graph.chatRepository.deleteOutgoingMessages(chatId = toThird).blockingAwait()
        // "Offline" is sent, and with nothing left pending the call returns `false`.
        assertFalse(processOutgoingMessages())
        assertEquals(mapOf("too old" to FAILED, "offline" to SENT), statuses())
    }
}
