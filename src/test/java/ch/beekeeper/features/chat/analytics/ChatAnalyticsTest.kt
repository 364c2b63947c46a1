/*
 * Checks that ChatAnalytics turns its inputs into the right tracked events. Before each test, the
 * tracking object is loaded with a single plugin that appends every event to tracked. Each
 * assertion then reads the properties of the latest event after checking its name. tracked is a
 * fresh list for each test instance, and each reload replaces the SDK with one that holds only the
 * new recorder.
 */
package ch.beekeeper.features.chat.analytics

import ch.beekeeper.sdk.ui.utils.html.HtmlTag
import kotlin.time.Duration.Companion.seconds
import ly.iterative.itly.ChatArchived
import ly.iterative.itly.Event
import ly.iterative.itly.Itly
import ly.iterative.itly.Options
import ly.iterative.itly.Plugin
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class ChatAnalyticsTest {

    private val tracked = mutableListOf<Event>()
    private val chatAnalytics = ChatAnalytics()

    @Before
    fun loadPlanWithRecorder() {
        // Overrides only track; that is the one callback the assertions rely on.
        val recorder = object : Plugin("recorder") {
            override fun track(userId: String?, event: Event) {
                tracked += event
            }
        }
        Itly.load(options = Options(plugins = listOf(recorder)))
    }

    /**
     * Checks the name first, so a wrong event fails on its name rather than on a missing property.
     */
    private fun lastProperties(name: String): Map<String, Any?> =
        tracked.last().also { assertEquals(name, it.name) }.properties

    @Test
    fun `a sent message reaches the facade with the properties computed from its inputs`() {
        // Three tags, two of them hyperlinks, must yield two formatting types, bold and link;
        // repeated link tags collapse into one entry.
        chatAnalytics.trackChatMessageSent(
            isGroupChat = true, isMuted = true, isAdmin = false, bodyLength = 42,
            containsFile = false, containsImage = true, containsVoiceRecording = false,
            linkCount = 2, mentionCount = 1,
            tags = linkedSetOf(HtmlTag.Bold, HtmlTag.Hyperlink("a"), HtmlTag.Hyperlink("b")),
        )

        val properties = lastProperties("Chat Message Sent")
        assertEquals(42, properties["Body Length"])
        assertEquals(2, properties["Link Count"])
        assertEquals(1, properties["Mention Count"])
        // Any formatting tag makes the message Rich, while an empty tag set gives Plain, as the
        // next test shows.
        assertEquals("Rich", properties["Chats Formatting Added"])
        assertArrayEquals(arrayOf("bold", "link"), properties["Chats Formatting Type"] as Array<*>)
        assertEquals("Group", properties["Conversation Type"])
        assertEquals(true, properties["Muted"])
        assertEquals(false, properties["Admin"])
        assertEquals(true, properties["Contains Image"])
        assertEquals("Replatformed", properties["Chat Version"])
    }

    @Test
    fun `a plain one-on-one message reports no formatting, and each event keeps its own fields`() {
        chatAnalytics.trackChatMessageContextMenuOpened(
            isMessageSender = true, isGroupChat = false, isMuted = false, isAdmin = true, bodyLength = 5,
            containsFile = true, containsImage = false, containsVoiceRecording = false,
            linkCount = 0, mentionCount = 0, tags = emptySet(),
        )
        val menu = lastProperties("Chat Message Context Menu Opened")
        assertEquals("Plain", menu["Chats Formatting Added"])
        // With no tags the key is still present and holds an empty array.
        assertEquals(0, (menu["Chats Formatting Type"] as Array<*>).size)
        assertEquals("One-on-One", menu["Conversation Type"])
        assertEquals(false, menu["Muted"])
        assertEquals(true, menu["Is Message Sender"])
        assertEquals("Long Press", menu["Open Method"])

        chatAnalytics.trackChatMessageDeleted(
            isGroupChat = false, isMuted = true, isAdmin = false, bodyLength = 3,
            containsFile = false, containsImage = false, containsVoiceRecording = true,
            linkCount = 1, mentionCount = 0, age = 179.seconds, tags = setOf(HtmlTag.Italic, HtmlTag.Underline),
        )
        val deleted = lastProperties("Chat Message Deleted")
        // 179 seconds is about 2.98 minutes; the expected 2 shows the age is cut down to whole
        // minutes, not rounded.
        assertEquals(2, deleted["Age Mins"])
        // Italic and Underline map to the plan's own words, italics and underlined.
        assertArrayEquals(arrayOf("italics", "underlined"), deleted["Chats Formatting Type"] as Array<*>)
        assertEquals(true, deleted["Contains Voice Recording"])

        chatAnalytics.trackChatMessageTranslated(
            isMessageSender = false, isGroupChat = true, isMuted = false, isAdmin = false, bodyLength = 7,
            containsFile = false, containsImage = false, containsVoiceRecording = false,
            linkCount = 0, mentionCount = 0, targetLanguage = "de", tags = setOf(HtmlTag.Strikethrough),
        )
        val translated = lastProperties("Chat Message Translated")
        assertEquals("de", translated["Target Language"])
        assertEquals(false, translated["Is Message Sender"])
        assertArrayEquals(arrayOf("strikethrough"), translated["Chats Formatting Type"] as Array<*>)
    }

    @Test
    fun `chat events carry muted, archived, unread and admin flags and their own enums`() {
        // isArchived and isUnread arrive as From Archive and Unread Messages.
        chatAnalytics.trackChatOpened(isGroupChat = false, isMuted = true, isAdmin = false, isArchived = true, isUnread = false)
        val opened = lastProperties("Chat Opened")
        assertEquals("One-on-One", opened["Conversation Type"])
        assertEquals(true, opened["Muted"])
        assertEquals(true, opened["From Archive"])
        assertEquals(false, opened["Unread Messages"])

        chatAnalytics.trackChatCreated(isGroupChat = true)
        assertEquals("Group", lastProperties("Chat Created")["Conversation Type"])

        chatAnalytics.trackChatInfoWindowOpened(isAdmin = true)
        val info = lastProperties("Chat Info Window Opened")
        // No origin is passed in, so Chat Name is the value ChatAnalytics supplies itself.
        assertEquals("Chat Name", info["Opened From"])
        assertEquals(true, info["Admin"])

        // The caller passes the event's TriggeredFrom enum directly, and INBOX reports as Inbox.
        chatAnalytics.trackChatArchived(ChatArchived.TriggeredFrom.INBOX)
        assertEquals("Inbox", lastProperties("Chat Archived")["Triggered From"])

        chatAnalytics.trackChatsTabClicked()
        // There is no argument, yet the version is Replatformed; every event in this class reports
        // that version.
        assertEquals("Replatformed", lastProperties("Navigation Bar Chats Tab Clicked")["Chat Version"])
    }
}
