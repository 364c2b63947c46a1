/*
 * Calls the chat screen's message use cases directly and checks what each returns and what it
 * leaves in storage or on the server. They are built over a ChatGraph that supplies repositories,
 * a chat client, backend state and a settable clock. menu runs MessageLongPressedUseCase for a
 * message as ME and turns its dialog into a list of action types, so menus compare as plain lists.
 * Translations are stored in Realm and fetched through the graph's client, and the resend test
 * moves the clock forward. Every test works on the one-to-one chat between ME and OTHER, and close
 * shuts the graph after each one.
 */
package ch.beekeeper.features.chat.ui.chat.actions

import androidx.appcompat.app.AppCompatActivity
import ch.beekeeper.features.chat.ChatGraph
import ch.beekeeper.features.chat.ChatGraph.Companion.ME
import ch.beekeeper.features.chat.ChatGraph.Companion.OTHER
import ch.beekeeper.features.chat.ChatGraph.Companion.TRANSLATOR
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.analytics.ChatAnalytics
import ch.beekeeper.features.chat.data.daos.MessageTranslationDAOImpl
import ch.beekeeper.features.chat.data.dbmodels.ChatMessage
import ch.beekeeper.features.chat.data.dbmodels.ChatMessageRealmModel
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.data.models.OutgoingChatMessageStatus
import ch.beekeeper.features.chat.data.repositories.MessageTranslationRepository
import ch.beekeeper.features.chat.data.services.MessageTranslationServiceProvider
import ch.beekeeper.features.chat.ui.chat.models.MessageTranslation
import ch.beekeeper.features.chat.ui.chat.usecases.CancelMessageSendingUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.CheckFailedMessagesUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.DeleteMessageDialogUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.DeleteMessageUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.MessageLongPressedUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.ObserveMessageTranslationsUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.RemoveMessageTranslationUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.ResendMessageDialogUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.ResendMessagesUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.TrackMessageContextMenuUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.TrackingHelper
import ch.beekeeper.features.chat.ui.chat.usecases.TranslateMessageUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.TranslationConsentUseCase
import ch.beekeeper.features.chat.ui.chat.viewstate.PartialChatViewState
import ch.beekeeper.features.chat.ui.chat.viewstate.PartialChatViewState.Dialog.ActionType
import ch.beekeeper.features.chat.workers.sending.MessageSendingService
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.client.v2.APIManager
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.database.RealmTransactionHandler
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.core.utils.LanguageUtils
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.dialogs.configs.AlertDialogConfig
import ch.beekeeper.sdk.ui.dialogs.configs.MenuDialogConfig
import ch.beekeeper.sdk.ui.dialogs.events.MenuItemSelected
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable
import ch.beekeeper.sdk.ui.viewmodels.WithDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** The long-press menu and the actions behind it, against the chat and backend stand-ins. */
@RunWith(RobolectricTestRunner::class)
class MessageActionsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Holds the test's repositories, connections and backend state; closed after each test.
     */
    private val graph = ChatGraph(context)
    private val chat = ChatId.UserChatId(OTHER)
    /**
     * Preferences with the signed-in user set to ME, read by the feature flags and the tracking
     * and translation use cases.
     */
    private val preferences = UserPreferences(context).apply { userId = ME }
    /**
     * Stores translations in Realm and fetches new ones from the backend through the graph's
     * client.
     */
    private val translations = MessageTranslationRepository(
        MessageTranslationDAOImpl(RealmFactory(context), RealmTransactionHandler(context)),
        MessageTranslationServiceProvider(APIManager(), graph.client),
    )
    /**
     * Reads chat, group and file data for the analytics the use cases send.
     */
    private val trackingHelper = TrackingHelper(graph.chatRepository, graph.groupChatRepository, graph.fileRepository)
    private val analytics = ChatAnalytics()

    @After
    fun close() = graph.close()

    /**
     * A stored message in the chat from sender; a null body gives a message with no text.
     */
    private fun stored(stanzaId: String, sender: String, body: String? = "<p>Hi</p>") =
        ChatMessageRealmModel(serializedChatId = chat.toString(), stanzaId = stanzaId, senderUserId = sender, body = body)

    /**
     * Runs the long-press use case for message as ME and returns the listed action types in order,
     * or an empty list when no menu config comes back.
     */
    private fun menu(message: ChatMessage): List<ActionType> {
        val useCase = MessageLongPressedUseCase(
            FeatureFlags(preferences),
            TrackMessageContextMenuUseCase(preferences, graph.chatRepository, trackingHelper, analytics),
            translations,
        )
        val config = useCase(MessageLongPressedUseCase.Params(message, ME)).blockingGet().config as MenuDialogConfig?
        return config?.data.orEmpty().map { it.data as ActionType }
    }

    @Test
    fun `the menu offers what the message allows, and a chosen item reaches the view model as its type and message`() {
        // Loads the current user before any menu is built.
        graph.configRepository.getCurrentUser().blockingGet()
        val own = stored("s1", ME)
        val others = stored("s2", OTHER)
        // A stored translation for OTHER's message makes its menu offer hiding it.
        translations.storeMessageTranslation(others.id, "Hallo").blockingAwait()
        graph.chatRepository.createOutgoingMessage(chat, "<p>Unsent</p>").blockingAwait()
        graph.chatRepository.updateOutgoingMessageStatus(chat, newStatus = OutgoingChatMessageStatus.FAILED).blockingAwait()
        // The FAILED message is the chat's only outgoing one, so single finds it.
        val failed = graph.chatRepository.getOutgoingMessages(chat).blockingGet().single()

        assertEquals(
            listOf(ActionType.DELETE, ActionType.COPY, ActionType.SHOW_TRANSLATION, ActionType.SHOW_MESSAGE_INFO, ActionType.CREATE_TASK),
            menu(own),
        )
        // OTHER's translated message: no delete or info, and hide instead of show translation.
        assertEquals(listOf(ActionType.COPY, ActionType.HIDE_TRANSLATION, ActionType.CREATE_TASK), menu(others))
        // A failed outgoing message: resend, cancel sending and copy.
        assertEquals(listOf(ActionType.RESEND, ActionType.CANCEL_SENDING, ActionType.COPY), menu(failed))
        // A message without a body gets no menu.
        assertEquals(emptyList<ActionType>(), menu(stored("s3", OTHER, body = null)))

        // Tapping a message: only a failed one asks to resend; deleting is confirmed only for one's own sent message.
        assertEquals(failed.id, (ResendMessageDialogUseCase()(ResendMessageDialogUseCase.Params(failed))!!.config as AlertDialogConfig).data)
        assertNull(ResendMessageDialogUseCase()(ResendMessageDialogUseCase.Params(own)))
        val deleteDialog = DeleteMessageDialogUseCase(FeatureFlags(preferences))
        assertEquals(own.id, (deleteDialog(DeleteMessageDialogUseCase.Params(own, ME))!!.config as AlertDialogConfig).data)
        // Deleting OTHER's message brings no confirmation.
        assertNull(deleteDialog(DeleteMessageDialogUseCase.Params(others, ME)))

        val chosen = mutableListOf<WithDialog.DialogEvent>()
        // A real activity to host the dialog that MenuDialogConfig creates.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // A one-item menu holding the copy action for ME's message.
        val dialog = MenuDialogConfig(
            MessageLongPressedUseCase.DIALOG_ID,
            listOf(MenuDialogConfig.Action(own.id, StringResLocalizable(R.string.btn_copy_message), ActionType.COPY)),
        ).createDialog(activity, object : WithDialog {
            override fun onDialogEvent(event: WithDialog.DialogEvent) { chosen += event }
            override fun onDialogCancelled() = Unit
        })
        dialog.show()
        // Clicking the only row should send one MenuItemSelected to the WithDialog listener.
        dialog.listView.performItemClick(null, 0, 0)
        val selected = chosen.single() as MenuItemSelected
        // The event carries the dialog id, the message id and the action type.
        assertEquals(listOf("message_context_menu", own.id, ActionType.COPY), listOf(selected.dialogId, selected.action.dataId, selected.action.type))
    }

    @Test
    fun `a deleted message becomes a tombstone on the server even when the chat's analytics lookup fails`() {
        // Connects the signed-in user and OTHER, so ME's message reaches the server and its stanza
        // id can be read back.
        graph.connect()
        graph.client(OTHER).connect()
        graph.me.send(chat, "Oops")
        val stanzaId = graph.chatActions.fetchMessages(TRANSLATOR.getJIDForUserId(OTHER), false, 1).blockingGet().single().stanzaId!!

        // No inbox row is stored for the chat, so the chat's metadata for analytics cannot be read.
        val result = DeleteMessageUseCase(graph.chatRepository, analytics, trackingHelper, graph.clock)(
            DeleteMessageUseCase.Params(MessageId(chat, stanzaId, null)),
        ).blockingGet()

        // The use case still reports the deletion with its snackbar.
        assertEquals(BaseActivityEvent.ShowSnackbar(R.string.message_chat_message_deleted), result)
        // The message fetched back from the server is marked deleted.
        assertTrue(graph.chatRepository.fetchMessage(chat, stanzaId).blockingGet().isDeleted)
    }

    @Test
    fun `translating asks for consent first, then shows the translated body until the original is shown again`() {
        val message = MessageId(chat, "s1", null)
        // The backend holds a translation of s1 into the device's language.
        graph.backend.state.translations["s1"] = mutableMapOf(Locale.getDefault().language to "Hallo")
        val translate = TranslateMessageUseCase(translations, preferences, graph.chatRepository, trackingHelper, analytics, LanguageUtils(context))
        // The latest map of translations shown in the chat, keyed by stanza id.
        val shown = { ObserveMessageTranslationsUseCase(translations)(ObserveMessageTranslationsUseCase.Params(chat)).blockingFirst() }

        // Without consent, translate returns the consent dialog carrying the message id and stores
        // nothing.
        val consentDialog = translate(TranslateMessageUseCase.Params(message)).blockingGet() as AlertDialogConfig
        assertEquals(listOf(TranslateMessageUseCase.DIALOG_ID, message), listOf(consentDialog.dialogId, consentDialog.data))
        assertFalse(translations.hasMessageTranslation(message).blockingGet())

        // Records consent, so later translations skip the dialog.
        TranslationConsentUseCase(translations)().blockingAwait()
        // With consent no dialog comes back, and the fetched translation is stored.
        assertNull(translate(TranslateMessageUseCase.Params(message)).blockingGet())
        assertEquals(MessageTranslation.Translated("Hallo"), shown()["s1"])

        // Removing the translation leaves the chat's map empty.
        RemoveMessageTranslationUseCase(translations, preferences, graph.chatRepository, trackingHelper, analytics, LanguageUtils(context))(
            RemoveMessageTranslationUseCase.Params(message),
        ).blockingAwait()
        assertEquals(emptyMap<String, MessageTranslation>(), shown())
    }

    @Test
    fun `failed messages are offered for resending before a new one is sent, resending queues them afresh, cancelling drops only them`() {
        graph.configRepository.getCurrentUser().blockingGet()
        val check = CheckFailedMessagesUseCase(graph.chatRepository)
        graph.chatRepository.createOutgoingMessage(chat, "<p>Lost</p>").blockingAwait()
        // A pending message has not failed, so check returns no dialog.
        assertNull(check(CheckFailedMessagesUseCase.Params(chat)).blockingGet().value)

        graph.chatRepository.updateOutgoingMessageStatus(chat, newStatus = OutgoingChatMessageStatus.FAILED).blockingAwait()
        // A new pending message next to the failed one.
        graph.chatRepository.createOutgoingMessage(chat, "<p>Waiting</p>").blockingAwait()
        // check now returns a dialog partial offering to resend.
        val dialog = check(CheckFailedMessagesUseCase.Params(chat)).blockingGet().value as PartialChatViewState.Dialog
        assertEquals(CheckFailedMessagesUseCase.DIALOG_ID, dialog.config!!.dialogId)

        // Resent an hour later: pending again, created now (else the service fails it as too old), and the service started.
        graph.clock.now += 3_600_000
        ResendMessagesUseCase(graph.chatRepository, MessageSendingService.Starter(context), graph.clock)(ResendMessagesUseCase.Params(chat))
            .blockingAwait()
        val lost = graph.chatRepository.getOutgoingMessages(chat).blockingGet().first { it.body == "<p>Lost</p>" }
        // Lost is pending again, and its created time equals the moved clock.
        assertEquals(listOf(OutgoingChatMessageStatus.PENDING, graph.clock.now), listOf(lost.status, lost.created.time))
        // The resend started MessageSendingService.
        assertEquals(MessageSendingService::class.java.name, shadowOf(context).nextStartedService.component!!.className)
        // No failed messages are left, so no dialog.
        assertNull(check(CheckFailedMessagesUseCase.Params(chat)).blockingGet().value)

        // Fails Lost again by its id, leaving Waiting pending.
        graph.chatRepository.updateOutgoingMessageStatus(chat, setOf(lost.id), OutgoingChatMessageStatus.FAILED).blockingAwait()
        CancelMessageSendingUseCase(graph.chatRepository)(CancelMessageSendingUseCase.Params(chat)).blockingAwait()
        // Cancelling drops the failed message and keeps Waiting.
        assertEquals(listOf("<p>Waiting</p>"), graph.chatRepository.getOutgoingMessages(chat).blockingGet().map { it.body })
        assertNull(check(CheckFailedMessagesUseCase.Params(chat)).blockingGet().value)
    }
}
