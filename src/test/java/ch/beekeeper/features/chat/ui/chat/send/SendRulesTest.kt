package ch.beekeeper.features.chat.ui.chat.send

import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.view.ContextThemeWrapper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.R as AppCompatR
import ch.beekeeper.features.chat.ChatGraph
import ch.beekeeper.features.chat.ChatGraph.Companion.OTHER
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.analytics.ChatAnalytics
import ch.beekeeper.features.chat.dagger.components.ChatComponent
import ch.beekeeper.features.chat.dagger.components.ChatComponentProvider
import ch.beekeeper.features.chat.ui.chat.models.HyperlinkState
import ch.beekeeper.features.chat.ui.chat.models.MessageBarState
import ch.beekeeper.features.chat.ui.chat.models.SendButtonState
import ch.beekeeper.features.chat.ui.chat.usecases.FilesUploadUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.GetNextMessageParametersUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.SendFileMessagesUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.SendMessageUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.TrackingHelper
import ch.beekeeper.features.chat.ui.chat.views.MessageBarView
import ch.beekeeper.features.chat.ui.chat.views.MessageBarView.UserEvent
import ch.beekeeper.features.chat.ui.sendconfirmation.files.SendFilesConfirmationActivity
import ch.beekeeper.features.chat.ui.sendconfirmation.files.usecases.CheckFileSizeUseCase
import ch.beekeeper.features.chat.ui.sendconfirmation.files.usecases.UpdateFilesListUseCase
import ch.beekeeper.features.chat.workers.sending.MessageSendingService
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.ChatStateAddon
import ch.beekeeper.features.chat.xmpp.dto.MessageAddon
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileAttachmentRealmModel
import ch.beekeeper.sdk.core.domains.files.models.FileUsageType
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.file.FileUtils
import ch.beekeeper.sdk.ui.config.BeekeeperColors
import ch.beekeeper.sdk.ui.customviews.link.LinkSpan
import ch.beekeeper.sdk.ui.domains.files.usecases.FileUploadUseCase
import ch.beekeeper.sdk.ui.services.upload.FileUploadService
import ch.beekeeper.sdk.ui.utils.html.HtmlTag
import ch.beekeeper.sdk.ui.utils.resources.ResourceUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.Proxy

/** J15 and J16 rules through the real classes: link editing in the bar, file size check, what is sent. */
@RunWith(RobolectricTestRunner::class)
class SendRulesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val graph = ChatGraph(context)
    private val chat = ChatId.UserChatId(OTHER)

    @After
    fun close() {
        componentField.set(null, null)
        graph.close()
    }

    /** The views' injections as the chat graph does them (its generated component does not build yet). */
    private fun injectViews() {
        val colors = BeekeeperColors(context)
        val component = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ChatComponent::class.java)) { _, _, args ->
            when (val view = args?.single()) {
                is MessageBarView -> view.schedulerProvider = graph.schedulers
                else -> view!!.javaClass.getMethod("setColors", BeekeeperColors::class.java).invoke(view, colors)
            }
        }
        componentField.set(null, context to component)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun `a link is added on the selected text, previewed under the cursor, and removed`() {
        injectViews()
        val bar = MessageBarView(ContextThemeWrapper(context, AppCompatR.style.Theme_AppCompat_Light))
        val events = bar.userEvents.test()
        bar.setRtfTags(setOf(HtmlTag.Bold, HtmlTag.EMPTY_HYPERLINK))
        bar.setMessageBarState(MessageBarState.FullWithFormatting(HyperlinkState.Hidden))
        val input = bar.findViewById<EditText>(R.id.message_input)
        input.setText("see docs")
        input.setSelection(4, 8)
        bar.findViewById<TextView>(R.id.hyperlink_button).performClick()
        assertEquals(UserEvent.AddHyperlink("docs", 4..8), events.values().filterIsInstance<UserEvent.AddHyperlink>().single())

        bar.setMessageBarState(MessageBarState.FullWithFormatting(HyperlinkState.Edit("docs", 4..8)))
        bar.findViewById<EditText>(R.id.link_input).setText(" https://docs.example ")
        val beforeSave = events.valueCount()
        bar.findViewById<TextView>(R.id.save_link_button).performClick()
        val linked = (events.values().filterIsInstance<UserEvent.MessageTextChanged>().last()).text
        assertEquals("https://docs.example", linked.getSpans(0, linked.length, LinkSpan::class.java).single().url)
        assertEquals(4 to 8, linked.getSpans(0, 8, LinkSpan::class.java).single().let { linked.getSpanStart(it) to linked.getSpanEnd(it) })
        assertTrue(UserEvent.CloseHyperlink in events.values().drop(beforeSave))

        bar.onSpansSelect(input.text!!.getSpans(6, 6, LinkSpan::class.java).toList())
        assertEquals(UserEvent.PreviewHyperlink("https://docs.example", 4..8), events.values().last())
        bar.setMessageBarState(MessageBarState.FullWithFormatting(HyperlinkState.Preview("https://docs.example", 4..8)))
        assertEquals("https://docs.example", bar.findViewById<TextView>(R.id.link_text).text.toString())
        val beforeRemove = events.valueCount()
        bar.findViewById<TextView>(R.id.remove_link_button).performClick()
        assertEquals(0, input.text!!.getSpans(0, 8, LinkSpan::class.java).size)
        assertTrue(UserEvent.CloseHyperlink in events.values().drop(beforeRemove))
    }

    @Test
    fun `a file over the limit is refused, one within is uploaded, and the confirmed uploads are sent with the caption`() {
        graph.configRepository.getCurrentUser().blockingGet()
        UserPreferences(context).setTenantConfigJson("""{"max_file_size": 10, "max_photo_size": 10}""")
        val big = Uri.fromFile(File(context.cacheDir, "big.bin").apply { writeBytes(ByteArray(10)) })
        val small = Uri.fromFile(File(context.cacheDir, "small.bin").apply { writeBytes(ByteArray(9)) })
        val fileUtils = FileUtils(context)
        val checkFileSize = CheckFileSizeUseCase(graph.schedulers, fileUtils, UserPreferences(context))
        val filesUpload = FilesUploadUseCase(
            FileUploadUseCase(context, graph.fileRepository, FileUploadService.Starter(context), graph.schedulers), fileUtils,
        )
        val updateFiles = UpdateFilesListUseCase(graph.schedulers, checkFileSize, filesUpload, graph.fileRepository, fileUtils, ResourceUtils(context))

        val states = updateFiles(UpdateFilesListUseCase.Params(emptyList(), listOf(big, small), null)).test()
        states.awaitCount(3)
        idle()
        val (tooBig, uploading) = states.values().last().fileList
        assertEquals(listOf(true, false), listOf(tooBig.hasError, uploading.hasError))
        assertEquals("The file is too big: at most 10 B", tooBig.errorMessage!!.localize(context).toString())
        assertEquals(SendButtonState.SEND_DISABLED, states.values().last().sendButtonState)
        val upload = graph.fileRepository.getFileUpload(uploading.fileUploadId!!).blockingGet()
        assertEquals(FileUsageType.ATTACHMENT_FILE, upload.usageType)

        val withoutBig = updateFiles(UpdateFilesListUseCase.Params(states.values().last().fileList, null, listOf(big))).test()
        RealmFactory(context).getRealm().use { realm ->
            realm.executeTransaction { upload.copiedFile = FileAttachmentRealmModel(id = 7); it.copyToRealmOrUpdate(upload) }
        }
        idle()
        withoutBig.awaitCount(2)
        assertEquals(SendButtonState.SEND, withoutBig.values().last().sendButtonState)
        assertNull(withoutBig.values().last().fileListErrorLabel)

        val result = SendFilesConfirmationActivity.ResultIntentBuilder(listOf(upload.id, "second-upload"), SpannedCaption).build()
        val sendMessage = SendMessageUseCase(
            graph.chatRepository, TrackingHelper(graph.chatRepository, graph.groupChatRepository, graph.fileRepository),
            MessageSendingService.Starter(context), ChatAnalytics(), graph.schedulers, GetNextMessageParametersUseCase(graph.chatRepository), graph.clock,
        )
        SendFileMessagesUseCase(sendMessage)(
            SendFileMessagesUseCase.Params(chat, result.getStringArrayListExtra("file_upload_ids")!!, (result.getCharSequenceExtra("caption") as Spanned).toString()),
        ).blockingAwait()
        assertEquals(
            listOf("Look" to upload.id, null to "second-upload"),
            graph.chatRepository.getOutgoingMessages(chat).blockingGet().sortedBy { it.created }.map { it.body to it.fileUploadId },
        )
        val started = generateSequence { shadowOf(context).nextStartedService }.map { it.component!!.className }.toList()
        assertEquals(listOf(FileUploadService::class.java.name, MessageSendingService::class.java.name), started.distinct())
    }

    @Test
    fun `a bot answer carries the chat's pending addons and its own, and the chat then waits for the bot`() {
        graph.configRepository.getCurrentUser().blockingGet()
        val sendMessage = SendMessageUseCase(
            graph.chatRepository, TrackingHelper(graph.chatRepository, graph.groupChatRepository, graph.fileRepository),
            MessageSendingService.Starter(context), ChatAnalytics(), graph.schedulers, GetNextMessageParametersUseCase(graph.chatRepository), graph.clock,
        )
        graph.chatRepository.updateChatStateAddons(chat, listOf(ChatStateAddon("text_only_input"))).blockingAwait()
        sendMessage(
            SendMessageUseCase.Params(chat, "No", listOf(ChatStateAddon("await_incoming_message")), listOf(MessageAddon("input_option", "1"))),
        ).blockingAwait()

        val sent = graph.chatRepository.getOutgoingMessages(chat).blockingGet().single()
        val addons = listOf(ChatStateAddon("text_only_input"), ChatStateAddon("await_incoming_message"))
        assertEquals(listOf("No", null, addons, listOf(MessageAddon("input_option", "1"))), listOf(sent.body, sent.fileUploadId, sent.outgoingChatStateAddons, sent.outgoingMessageAddons))
        assertEquals(addons, graph.chatRepository.getChatStateAddons(chat).blockingGet().addonsBySender)
    }

    private companion object {
        val SpannedCaption: Spanned = android.text.SpannedString("Look")
        val componentField = ChatComponentProvider::class.java.getDeclaredField("component").apply { isAccessible = true }
    }
}
