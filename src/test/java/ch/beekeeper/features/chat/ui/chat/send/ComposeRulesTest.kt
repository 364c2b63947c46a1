/*
 * Exercises the message bar's use cases directly, without a screen, against a ChatGraph. The
 * custom SchedulerProvider runs io and main work inline and puts computation on a TestScheduler.
 * Debounces and quiet timeouts therefore fire only when the test advances `time`. The tests cover
 * the length limit, draft storing and loading, the bar state taken from the chat's state addons,
 * custom keyboard answers and typing notifications.
 */
package ch.beekeeper.features.chat.ui.chat.send

import android.graphics.Typeface
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import ch.beekeeper.features.chat.ChatGraph
import ch.beekeeper.features.chat.ChatGraph.Companion.ME
import ch.beekeeper.features.chat.ChatGraph.Companion.OTHER
import ch.beekeeper.features.chat.ui.chat.models.InputOptions
import ch.beekeeper.features.chat.ui.chat.models.MessageBarState
import ch.beekeeper.features.chat.ui.chat.usecases.CustomKeyboardOptionSelectedUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.CustomKeyboardOptionSelectedUseCase.Action
import ch.beekeeper.features.chat.ui.chat.usecases.DetermineMessageBarStateUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.LoadMessageDraftUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.StoreMessageDraftUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.UserTypingUseCase
import ch.beekeeper.features.chat.ui.chat.validator.MessageLengthValidator
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.ChatStateAddon
import ch.beekeeper.features.chat.xmpp.dto.MessageAddon
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.customviews.link.LinkSpan
import io.reactivex.schedulers.Schedulers
import org.jivesoftware.smackx.chatstates.ChatState
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Rules of the message bar, through the use cases the chat screen joins. */
@RunWith(RobolectricTestRunner::class)
class ComposeRulesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val graph = ChatGraph(context)
    private val chat = ChatId.UserChatId(OTHER)
    /**
     * Virtual clock: nothing scheduled on computation() runs until triggerActions or
     * advanceTimeBy.
     */
    private val time = TestScheduler()
    private val schedulers = object : SchedulerProvider() {
        override fun io() = Schedulers.trampoline()
        override fun computation() = time
        override fun mainThread() = Schedulers.trampoline()
    }

    @After
    fun close() = graph.close()

    @Test
    fun `a message of more than 5000 characters gets the length error`() {
        val validator = MessageLengthValidator()
        // 5000 characters is the largest accepted length (null means no error), and 5001 gets the
        // error.
        assertNull(validator.validateWithMessage("a".repeat(5000)))
        assertEquals(
            "The message is too long: it can have at most 5000 characters",
            validator.validateWithMessage("a".repeat(5001))!!.localize(context).toString(),
        )
    }

    @Test
    fun `the draft is stored after a pause, restored with its formatting, deleted when blank, and shared text wins`() {
        val store = StoreMessageDraftUseCase(graph.chatRepository, schedulers)
        val load = LoadMessageDraftUseCase(graph.chatRepository)
        // Subscribing schedules work on the virtual clock, and triggerActions runs whatever is due
        // at time zero before any text arrives.
        val stored = store(StoreMessageDraftUseCase.Params(chat)).test()
        time.triggerActions()
        val text = SpannableString("Hi there").apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(LinkSpan("https://example.com"), 3, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Two changes arrive within the pause, so only the later one, "Hi there", is stored.
        store.onMessageChanged(SpannableString("H"))
        store.onMessageChanged(text)
        // After 299 ms nothing is stored yet, and load completes empty. The 300th millisecond
        // stores exactly one draft.
        time.advanceTimeBy(299, TimeUnit.MILLISECONDS)
        load(LoadMessageDraftUseCase.Params(chat, null)).test().assertNoValues().assertComplete()
        time.advanceTimeBy(1, TimeUnit.MILLISECONDS)
        stored.assertValueCount(1)

        val draft = load(LoadMessageDraftUseCase.Params(chat, null)).blockingGet()
        assertEquals("Hi there", draft.toString())
        // Bold covers "Hi" (0..2) and the link covers "there" (3..8), so both spans survive the
        // store and load.
        assertEquals(Typeface.BOLD, draft.getSpans(0, 2, StyleSpan::class.java).single().style)
        assertEquals("https://example.com", draft.getSpans(3, 8, LinkSpan::class.java).single().url)
        // With shared text passed in, load yields no draft even though one is stored.
        load(LoadMessageDraftUseCase.Params(chat, "shared")).test().assertNoValues().assertComplete()

        // Text of spaces only is blank, so after the same 300 ms pause the stored draft is removed
        // rather than replaced.
        store.onMessageChanged(SpannableString("  "))
        time.advanceTimeBy(300, TimeUnit.MILLISECONDS)
        load(LoadMessageDraftUseCase.Params(chat, null)).test().assertNoValues().assertComplete()
    }

    @Test
    fun `the bar follows the bot's addons, and an option answers once and waits for the bot`() {
        val barStates = DetermineMessageBarStateUseCase(graph.chatRepository)(DetermineMessageBarStateUseCase.Params(chat)).test()
        val select = CustomKeyboardOptionSelectedUseCase(graph.chatRepository)
        val options = ChatStateAddon("input_options", """{"options":["Yes","No"],"prompt":"Agree?"}""")

        // The three addon sets lead in turn to a custom keyboard, then a spinner once
        // await_incoming_message is added, then plain text input.
        listOf(listOf(options), listOf(options, ChatStateAddon("await_incoming_message")), listOf(ChatStateAddon("text_only_input")))
            .forEach {
                graph.chatRepository.updateChatStateAddons(chat, it).blockingAwait()
                // Runs the main looper so the state emitted for each update reaches the test
                // observer before the next update.
                shadowOf(Looper.getMainLooper()).idle()
            }
        // Only the last three values are compared, because states from before the updates may come
        // first.
        assertEquals(
            listOf(MessageBarState.CustomKeyboard(InputOptions(listOf("Yes", "No"), null, "Agree?")), MessageBarState.LoadingSpinner, MessageBarState.TextOnly),
            barStates.values().takeLast(3),
        )

        graph.chatRepository.updateChatStateAddons(chat, listOf(options)).blockingAwait()
        // Index 1 is chosen with no earlier selection. The answer is "No", with the chat's addons
        // replaced by await_incoming_message and the option's index as a message addon.
        val answer = select(CustomKeyboardOptionSelectedUseCase.Params(chat, 1, null)).blockingGet()
        assertEquals(1, answer.selectedIndex)
        assertEquals(
            listOf(Action.SendMessage("No", listOf(ChatStateAddon("await_incoming_message")), listOf(MessageAddon("input_option", "1")))),
            answer.actions,
        )
        // Choosing index 1 again when 1 is already selected gives no actions.
        assertTrue(select(CustomKeyboardOptionSelectedUseCase.Params(chat, 1, 1)).blockingGet().actions.isEmpty())

        graph.chatRepository.updateChatStateAddons(chat, listOf(options, ChatStateAddon("archive_chat_on_input"))).blockingAwait()
        // The selection changes from 1 to 0, so it answers, and with archive_chat_on_input present
        // the last action archives the chat.
        assertEquals(Action.ArchiveChat, select(CustomKeyboardOptionSelectedUseCase.Params(chat, 0, 1)).blockingGet().actions.last())
    }

    @Test
    fun `typing sends composing once, then paused after five quiet seconds or when stopped`() {
        graph.connect()
        val other = graph.client(OTHER).connect()
        // Records the chat states seen by OTHER's client in each typing notification.
        val states = other.actions.typingNotifications.map { it.list.map { n -> n.state } }.test()
        val typing = UserTypingUseCase(graph.chatRepository, UserPreferences(context).apply { userId = ME }, schedulers)
        val composing = listOf(ChatState.composing)

        typing.initializeAndStart(chat)
        // Two calls in a row give a single composing notification.
        typing()
        typing()
        // awaitCount waits because notifications travel over the client connection on other
        // threads.
        states.awaitCount(2)
        // Five quiet seconds on the virtual clock bring the next notification, with an empty state
        // list.
        time.advanceTimeBy(5, TimeUnit.SECONDS)
        states.awaitCount(3)
        typing()
        states.awaitCount(4)
        typing.stop()
        // While stopped, typing adds no notification: the fifth value comes from stop() itself.
        typing()
        states.awaitCount(5)
        typing.start()
        typing()
        states.awaitCount(6)
        // Expected order is an initial empty list, composing, the quiet timeout, composing again,
        // stop, and composing after the restart.
        assertEquals(listOf(emptyList(), composing, emptyList(), composing, emptyList(), composing), states.values())
    }
}
