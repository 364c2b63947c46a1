/*
 * Builds a ChatMessageSent event through sent, which fills every property and varies only
 * conversationId, then checks the event's fixed name, id and version and its property map. Enum
 * properties appear under display keys with display values, such as Rich and Replatformed. The
 * size checks show that a null conversationId drops its key instead of storing null: 13 properties
 * with an id, 12 without.
 */
package ly.iterative.itly

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class TrackingPlanEventsTest {

    private fun sent(conversationId: Int?) = ChatMessageSent(
        admin = true, bodyLength = 12, chatsFormattingAdded = ChatMessageSent.ChatsFormattingAdded.RICH,
        chatsFormattingType = arrayOf("bold"), chatVersion = ChatMessageSent.ChatVersion.REPLATFORMED,
        containsFile = false, containsImage = true, containsVoiceRecording = false, conversationType = "group",
        linkCount = 1, mentionCount = 0, muted = false, conversationId = conversationId,
    )

    @Test
    fun `an event carries its name, id, version and property map`() {
        val event = sent(conversationId = 42)

        assertEquals("Chat Message Sent", event.name)
        assertEquals("012d1fe6-b952-4e73-8c6e-455dadbf1712", event.id)
        assertEquals("5.0.0", event.version)
        assertEquals("Rich", event.properties["Chats Formatting Added"])
        assertEquals("Replatformed", event.properties["Chat Version"])
        assertEquals(42, event.properties["Conversation ID"])
        assertEquals(12, event.properties["Body Length"])
        // Arrays compare by identity under equals, so assertArrayEquals compares the elements.
        assertArrayEquals(arrayOf("bold"), event.properties["Chats Formatting Type"] as Array<*>)
        // Twelve always-present properties plus Conversation ID give 13.
        assertEquals(13, event.properties.size)
    }

    @Test
    fun `the conversation id key is left out when none is given`() {
        val event = sent(conversationId = null)

        assertFalse(event.properties.containsKey("Conversation ID"))
        assertEquals(12, event.properties.size)
        // A plain Context has no properties at all.
        assertEquals(emptyMap<String, Any?>(), Context().properties)
    }
}
