/*
 * Starts the app through AppStarter, whose backend and XMPP server the tests read and drive. Real
 * activities are then built with Robolectric and operated through their views. Started services
 * are not run automatically: each test takes the started-service intents off the shadow
 * application and feeds them to a service it built, as the device would. Values are recorded while
 * screens are live, screens and clients are finished, and the assertions come last. A failing
 * check therefore still leaves nothing open for the next test.
 */
package ch.beekeeper.features.chat.ui.chat.send

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import ch.beekeeper.features.chat.ChatGraph.Client
import ch.beekeeper.features.chat.ChatGraph.Companion.TRANSLATOR
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatComponent
import ch.beekeeper.features.chat.data.models.OutgoingChatMessageStatus
import ch.beekeeper.features.chat.ui.chat.ChatActivity
import ch.beekeeper.features.chat.ui.chat.views.MessageBarView
import ch.beekeeper.features.chat.ui.chat.views.MessageBarView.UserEvent
import ch.beekeeper.features.chat.ui.sendconfirmation.SendConfirmationActivity
import ch.beekeeper.features.chat.ui.sendconfirmation.files.SendFilesConfirmationActivity
import ch.beekeeper.features.chat.workers.sending.MessageSendingService
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.ChatStateAddon
import ch.beekeeper.features.chat.xmpp.dto.MessageAddon
import ch.beekeeper.features.chat.xmpp.dto.OutgoingMessage
import ch.beekeeper.opus.AppStarter
import ch.beekeeper.opus.awaitUntil
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.ui.customviews.link.LinkSpan
import ch.beekeeper.sdk.ui.services.upload.FileUploadService
import ch.beekeeper.sdk.ui.utils.html.HtmlBuilder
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

/** Through the app's own graph and screens: link editing in the bar, picked files checked and sent, a bot's keyboard answered. */
@RunWith(RobolectricTestRunner::class)
class SendRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val chat = ChatId.UserChatId("user-2")

    // The process goes to the background, so the next test's app starts with no session bound.
    private fun ActivityController<*>.finish() = pause().stop().destroy().also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

    /**
     * Reads the outgoing queue straight from the DAO, sorted by creation time, so the first file's
     * message is checked first.
     */
    private fun outgoing(chat: ChatId) = provideChatComponent(app).chatDAO().getOutgoingMessages(chat).blockingGet().sortedBy { it.created }

    /**
     * Writes a cache file of `size` bytes, each byte equal to the size, and returns its file Uri.
     */
    private fun file(name: String, size: Int) = Uri.fromFile(File(app.cacheDir, name).apply { writeBytes(ByteArray(size) { size.toByte() }) })

    @Test
    fun `a link is added on the selected text, previewed under the cursor, and removed`() = AppStarter(app).use {
        // The file confirmation screen serves as the host of a MessageBarView with one small file.
        val intent = SendFilesConfirmationActivity.IntentBuilder(chat, listOf(file("notes.txt", 5))).build(app)
        val screen = Robolectric.buildActivity(SendFilesConfirmationActivity::class.java, intent).setup()
        val bar = screen.get().findViewById<MessageBarView>(R.id.message_bar)
        val events = bar.userEvents.test()
        val input = bar.findViewById<EditText>(R.id.message_input)
        input.setText("see docs")
        // Selects "docs", characters 4 to 8 of "see docs".
        input.setSelection(4, 8)
        // Polls until the hyperlink button is visible after the selection.
        awaitUntil { bar.findViewById<View>(R.id.hyperlink_button).isShown }
        bar.findViewById<TextView>(R.id.hyperlink_button).performClick()
        // The event carries the selected word and its range.
        assertEquals(UserEvent.AddHyperlink("docs", 4..8), events.values().filterIsInstance<UserEvent.AddHyperlink>().single())

        // The screen's view model opens the link editor, then the preview, as the bar asks.
        awaitUntil { bar.findViewById<View>(R.id.link_input).isShown }
        // The surrounding spaces are trimmed away: the saved span's url has none.
        bar.findViewById<EditText>(R.id.link_input).setText(" https://docs.example ")
        // The cursor inside the word is the editor's, no formatting: the link stays whole.
        input.setSelection(6)
        // Counts events so far, so the checks after saving look only at new ones.
        val beforeSave = events.valueCount()
        bar.findViewById<TextView>(R.id.save_link_button).performClick()
        val linked = (events.values().filterIsInstance<UserEvent.MessageTextChanged>().last()).text
        assertEquals("https://docs.example", linked.getSpans(0, linked.length, LinkSpan::class.java).single().url)
        // The span still covers exactly "docs", even though the cursor moved to 6 before saving.
        assertEquals(4 to 8, linked.getSpans(0, 8, LinkSpan::class.java).single().let { linked.getSpanStart(it) to linked.getSpanEnd(it) })
        // HtmlBuilder turns the link span into an anchor around "docs".
        assertEquals("""see <a href="https://docs.example">docs</a>""", HtmlBuilder(linked).escapeHtml())
        assertTrue(UserEvent.CloseHyperlink in events.values().drop(beforeSave))

        awaitUntil { !bar.findViewById<View>(R.id.link_input).isShown }
        // Emulates the cursor resting inside the link, which passes the spans at offset 6 to the
        // bar.
        bar.onSpansSelect(input.text!!.getSpans(6, 6, LinkSpan::class.java).toList())
        assertEquals(UserEvent.PreviewHyperlink("https://docs.example", 4..8), events.values().last())
        awaitUntil { bar.findViewById<View>(R.id.link_text).isShown }
        // The preview shows the saved url.
        assertEquals("https://docs.example", bar.findViewById<TextView>(R.id.link_text).text.toString())
        val beforeRemove = events.valueCount()
        bar.findViewById<TextView>(R.id.remove_link_button).performClick()
        screen.finish()
        // Finishing the screen first lets the removal's pending work run before the spans are
        // checked.
        assertEquals(0, input.text!!.getSpans(0, 8, LinkSpan::class.java).size)
        assertTrue(UserEvent.CloseHyperlink in events.values().drop(beforeRemove))
        // The screen is told of the text without the link, so it neither keeps nor sends it.
        val unlinked = events.values().drop(beforeRemove).filterIsInstance<UserEvent.MessageTextChanged>().single().text
        // The text sent with the event renders as plain text, with no anchor.
        assertEquals("see docs", HtmlBuilder(unlinked).escapeHtml())
    }

    @Test
    fun `picked files over the limit are refused and removed, the others uploaded and sent with the caption on the first`() = AppStarter(app).use { starter ->
        UserPreferences(app).setTenantConfigJson("""{"xmpp_ssl":false,"max_file_size":10,"max_photo_size":10}""")
        val files = listOf(file("big.bin", 11), file("a.bin", 10), file("b.bin", 8))
        val chatScreen = Robolectric.buildActivity(ChatActivity::class.java, ChatActivity.IntentBuilder(chat).build(app)).setup()
        val chatActivity = chatScreen.get()
        // The button ignores taps in the first 400 ms since boot; the emulated clock starts near 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        chatActivity.findViewById<View>(R.id.attachment_button).performClick()
        val options = chatActivity.findViewById<ViewGroup>(R.id.attachment_options)
        // Finds the file entry among the attachment options by its label.
        val fileOption = { options.children.firstOrNull { (it as TextView).text.toString() == app.getString(R.string.label_attachment_file) } }
        awaitUntil { fileOption() != null }
        fileOption()!!.performClick()
        // Waits for the screen to start the file picker for a result.
        awaitUntil { shadowOf(chatActivity).peekNextStartedActivityForResult() != null }
        // A multi-pick result: the first Uri starts the ClipData and the other two are added as
        // items.
        val picked = Intent().apply { clipData = ClipData.newRawUri("", files[0]).apply { files.drop(1).forEach { addItem(ClipData.Item(it)) } } }
        // Hands the pick back to the chat screen as RESULT_OK for the intent it started.
        shadowOf(chatActivity).receiveResult(shadowOf(chatActivity).nextStartedActivityForResult.intent, Activity.RESULT_OK, picked)
        // The chat screen then starts the confirmation screen for a result.
        awaitUntil { shadowOf(chatActivity).peekNextStartedActivityForResult() != null }

        val confirmation = shadowOf(chatActivity).nextStartedActivityForResult.intent
        val screen = Robolectric.buildActivity(SendFilesConfirmationActivity::class.java, confirmation).setup()
        val activity = screen.get()
        val list = activity.findViewById<RecyclerView>(R.id.files_list)
        // Looks up a file row by the name it shows.
        val row = { name: String -> list.children.firstOrNull { it.findViewById<TextView>(R.id.fileview_name).text.toString() == name } }
        val send = activity.findViewById<View>(R.id.send_button)
        awaitUntil { row("big.bin")?.findViewById<View>(R.id.error_description)?.isShown == true }
        val refused = row("big.bin")!!.findViewById<TextView>(R.id.error_description).text.toString()
        // Records whether send is disabled while the too-big file is still listed, before its row
        // is deleted.
        val disabledWithError = !send.isEnabled
        row("big.bin")!!.findViewById<View>(R.id.delete_button).performClick()

        // The device runs the upload service for each start; send is pressed once the uploads have enabled it.
        val uploads = Robolectric.buildService(FileUploadService::class.java).create()
        // Each delivered start gets the next start id, as the system would give.
        var startId = 0
        val input = activity.findViewById<EditText>(R.id.message_input).apply { setText("Look") }
        // On every poll, at most one started upload intent is fed to the service. Once the backend
        // has both files registered and send is enabled, send is pressed; polling stops when the
        // screen finishes.
        awaitUntil({
            shadowOf(app).nextStartedService?.takeIf { it.component!!.className == FileUploadService::class.java.name }
                ?.let { uploads.withIntent(it).startCommand(0, ++startId) }
            if (starter.backend.state.registeredFiles.size == 2 && send.isEnabled) input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        }) { activity.isFinishing }
        val result = shadowOf(activity).resultIntent
        val ids = result.getStringArrayListExtra(SendConfirmationActivity.EXTRA_FILE_UPLOAD_IDS)!!
        // Empties the started-service queue, so the later scan sees only services started after
        // the result reaches the chat screen.
        while (shadowOf(app).nextStartedService != null) Unit
        // Delivers the confirmation screen's result code and data to the chat screen.
        shadowOf(chatActivity).receiveResult(confirmation, shadowOf(activity).resultCode, result)
        awaitUntil { outgoing(chat).size == 2 }
        // Scans the services started since the result for the message sending service.
        val sendingStarted = generateSequence { shadowOf(app).nextStartedService }.any { it.component!!.className == MessageSendingService::class.java.name }
        uploads.destroy()
        screen.finish()
        chatScreen.finish()
        // The refusal names the 10-byte limit.
        assertEquals("The file is too big: at most 10 B", refused)
        assertTrue("send disabled while a file is too big", disabledWithError)
        assertEquals(listOf("a.bin", "b.bin"), starter.backend.state.registeredFiles.values.map { it["name"].toString() }.sorted())
        // Only the 10- and 8-byte files were stored: the refused one was never uploaded.
        assertEquals(listOf(10, 8), starter.backend.state.storedFiles.values.map { it.size }.sortedDescending())
        // The caption goes only on the first file's message, and each message carries the upload
        // id in the order the result gave.
        assertEquals(listOf("Look" to ids[0], null to ids[1]), outgoing(chat).map { it.body to it.fileUploadId })
        assertTrue("sending service started", sendingStarted)
    }

    @Test
    fun `a bot's options show as the custom keyboard, the answer carries the chat's addons and its own and waits for the bot, the next keyboard answers afresh and archives`() = AppStarter(app).use { starter ->
        val me = starter.backend.state.currentUserId
        // Registers bot-1 on the XMPP server and connects a client as the bot.
        val bot = Client(starter.xmpp.apply { addUser("bot-1", "secret-bot-1") }, "bot-1").connect()
        val botChat = ChatId.UserChatId("bot-1")
        val screen = Robolectric.buildActivity(ChatActivity::class.java, ChatActivity.IntentBuilder(botChat).build(app)).setup()
        val activity = screen.get()
        // The bot's message is only sent once the screen's own session is online.
        awaitUntil { starter.xmpp.isOnline(me) }
        val options = ChatStateAddon("input_options", """{"options":["Yes","No"],"prompt":"Agree?"}""")
        // The bot's question carries the input_options addon, which turns the bar into a
        // two-button keyboard.
        bot.actions.sendMessage(TRANSLATOR.getJIDForUserId(me), false, OutgoingMessage("q-1", "Agree?", null, null, listOf(options), null))
        val keyboard = activity.findViewById<LinearLayout>(R.id.custom_keyboard_options)
        val shown = awaitUntil { keyboard.childCount == 2 && activity.findViewById<View>(R.id.custom_keyboard).isShown }
        val labels = keyboard.children.map { (it as Button).text.toString() }.toList()
        // Records whether the text input is visible while the keyboard shows.
        val inputShown = activity.findViewById<EditText>(R.id.message_input).isShown

        // Taps "No", the second option.
        keyboard.getChildAt(1).performClick()
        awaitUntil { outgoing(botChat).isNotEmpty() }
        // After answering, the bar shows the spinner while waiting for the bot.
        val waits = awaitUntil { activity.findViewById<View>(R.id.loading_spinner).isShown }
        val sent = outgoing(botChat).single()

        // The next keyboard starts with no selection: its option at the same place answers too. With
        // archive_chat_on_input the chat is archived and stays so when the queued answers go out.
        val next = listOf(ChatStateAddon("input_options", """{"options":["Yes","close","No"]}"""), ChatStateAddon("archive_chat_on_input"))
        bot.actions.sendMessage(TRANSLATOR.getJIDForUserId(me), false, OutgoingMessage("q-2", "Close?", null, null, next, null))
        awaitUntil { keyboard.childCount == 3 }
        // In the new list, index 1 is "close".
        keyboard.getChildAt(1).performClick()
        // Archiving on input finishes the chat screen.
        awaitUntil { activity.isFinishing }
        val sending = Robolectric.buildService(MessageSendingService::class.java).create()
        var startId = 0
        // Runs each started sending-service intent until both queued answers have the SENT status.
        awaitUntil({
            shadowOf(app).nextStartedService?.takeIf { it.component!!.className == MessageSendingService::class.java.name }
                ?.let { sending.withIntent(it).startCommand(0, ++startId) }
        }) { outgoing(botChat).map { it.status } == List(2) { OutgoingChatMessageStatus.SENT } }
        val answers = outgoing(botChat).map { it.body }
        // Reads the bot conversation's state to see whether it was archived.
        val archived = provideChatComponent(app).chatActions().fetchConversationState(TRANSLATOR.getJIDForUserId("bot-1")).blockingGet().archived
        sending.destroy()
        screen.finish()
        bot.close()
        assertEquals(listOf("No", "close"), answers)
        assertTrue("archived", archived)
        assertTrue("custom keyboard shown", shown)
        assertEquals(listOf("Yes", "No"), labels)
        assertFalse("text input hidden", inputShown)
        val addons = listOf(options, ChatStateAddon("await_incoming_message"))
        // The answer has no file and carries the chat's options addon, await_incoming_message, and
        // its own input_option "1".
        assertEquals(listOf("No", null, addons, listOf(MessageAddon("input_option", "1"))), listOf(sent.body, sent.fileUploadId, sent.outgoingChatStateAddons, sent.outgoingMessageAddons))
        assertTrue("waits for the bot", waits)
    }
}
