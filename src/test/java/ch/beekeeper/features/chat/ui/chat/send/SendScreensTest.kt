package ch.beekeeper.features.chat.ui.chat.send

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import ch.beekeeper.features.chat.ChatGraph.Client
import ch.beekeeper.features.chat.ChatGraph.Companion.TRANSLATOR
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.ui.chat.ChatActivity
import ch.beekeeper.features.chat.ui.sendconfirmation.files.SendFilesConfirmationActivity
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.ChatStateAddon
import ch.beekeeper.features.chat.xmpp.dto.OutgoingMessage
import ch.beekeeper.opus.AppStarter
import ch.beekeeper.sdk.ui.services.upload.FileUploadService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/** J16 and J22 through the app's own graph: the file confirmation screen, and a bot's custom keyboard in the chat screen. */
@RunWith(RobolectricTestRunner::class)
class SendScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun awaitUntil(step: () -> Unit = {}, check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 20_000
        while (!check() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)).also { step() }
        return check()
    }

    // The process goes to the background, so the next test's app starts with no session bound.
    private fun ActivityController<*>.finish() = pause().stop().destroy().also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

    @Test
    fun `a confirmed file is uploaded and the screen finishes with its upload and caption`() = AppStarter(app).use { starter ->
        val file = File(app.cacheDir, "notes.txt").apply { writeText("meeting notes ".repeat(200)) }
        val intent = SendFilesConfirmationActivity.IntentBuilder(ChatId.UserChatId("user-2"), listOf(Uri.fromFile(file))).build(app)
        val screen = Robolectric.buildActivity(SendFilesConfirmationActivity::class.java, intent).setup()
        val activity = screen.get()
        val input = activity.findViewById<EditText>(R.id.message_input).apply { setText("Notes") }
        // The device runs the upload service for each start; send is pressed until the upload has ended and enabled it.
        val service = Robolectric.buildService(FileUploadService::class.java).create()
        var startId = 0
        val finished = awaitUntil({
            shadowOf(app).nextStartedService?.let { service.withIntent(it).startCommand(0, ++startId) }
            if (starter.backend.state.registeredFiles.isNotEmpty()) input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        }) { activity.isFinishing }
        val (code, result) = shadowOf(activity).let { it.resultCode to it.resultIntent }
        service.destroy()
        screen.finish()
        assertTrue("finished", finished)
        assertEquals(Activity.RESULT_OK, code)
        assertEquals(1, result.getStringArrayListExtra(SendFilesConfirmationActivity.EXTRA_FILE_UPLOAD_IDS)!!.size)
        assertEquals("Notes", result.getCharSequenceExtra(SendFilesConfirmationActivity.EXTRA_CAPTION).toString())
        assertArrayEquals(file.readBytes(), starter.backend.state.storedFiles.values.single())
        assertEquals(1, starter.backend.state.registeredFiles.size)
    }

    @Test
    fun `a bot's input options addon shows the custom keyboard with its options in the chat screen`() = AppStarter(app).use { starter ->
        val me = starter.backend.state.currentUserId
        val bot = Client(starter.xmpp.apply { addUser("bot-1", "secret-bot-1") }, "bot-1").connect()
        val screen = Robolectric.buildActivity(ChatActivity::class.java, ChatActivity.IntentBuilder(ChatId.UserChatId("bot-1")).build(app)).setup()
        val activity = screen.get()
        awaitUntil { starter.xmpp.isOnline(me) }
        val options = ChatStateAddon("input_options", """{"options":["Yes","No"],"prompt":"Agree?"}""")
        bot.actions.sendMessage(TRANSLATOR.getJIDForUserId(me), false, OutgoingMessage("q-1", "Agree?", null, null, listOf(options), null))
        val keyboard = activity.findViewById<LinearLayout>(R.id.custom_keyboard_options)
        val shown = awaitUntil { keyboard.childCount == 2 && activity.findViewById<View>(R.id.custom_keyboard).isShown }
        val labels = (0 until keyboard.childCount).map { (keyboard.getChildAt(it) as Button).text.toString() }
        val inputShown = activity.findViewById<EditText>(R.id.message_input).isShown
        screen.finish()
        bot.close()
        assertTrue("custom keyboard shown", shown)
        assertEquals(listOf("Yes", "No"), labels)
        assertFalse("text input hidden", inputShown)
    }
}
