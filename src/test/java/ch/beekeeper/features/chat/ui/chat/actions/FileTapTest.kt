/*
 * Wires FileAttachmentClickedUseCase and OpenFileWhenDownloadedUseCase by hand over a Realm-backed
 * FileRepository. It walks one attachment through a first tap, a tap while downloading, a cancel,
 * a fresh download marked successful, and an open. A tap returns null when it acts without showing
 * anything, a dialog event listing actions, or an intent event; menu reads the actions out of the
 * dialog. The opener watches the chat's downloads and, since the tapped message is among its
 * visible ones, emits an intent once that download succeeds. WorkManager gets an executor that
 * drops every task, so download rows change only where the test sets them.
 */
package ch.beekeeper.features.chat.ui.chat.actions

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import ch.beekeeper.features.chat.data.dbmodels.AttachmentRealmModel
import ch.beekeeper.features.chat.data.dbmodels.ChatMessageRealmModel
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.ui.chat.usecases.FileAttachmentClickedUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.FileAttachmentClickedUseCase.Action
import ch.beekeeper.features.chat.ui.chat.usecases.FileAttachmentClickedUseCase.Event
import ch.beekeeper.features.chat.ui.chat.usecases.FileDownloadTagUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.OpenFileWhenDownloadedUseCase
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.database.RealmFileManager
import ch.beekeeper.sdk.core.database.RealmTransactionHandler
import ch.beekeeper.sdk.core.domains.files.FileDAOImpl
import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.domains.files.models.FileDownloadState
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.core.domains.files.workers.FileDownloadWorker
import ch.beekeeper.sdk.core.utils.file.FileDownloadUtils
import ch.beekeeper.sdk.core.utils.file.FileUtils
import ch.beekeeper.sdk.core.utils.workers.WorkUtil
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.dialogs.configs.MenuDialogConfig
import ch.beekeeper.sdk.ui.domains.files.usecases.FileDownloadUseCase
import ch.beekeeper.sdk.ui.domains.files.usecases.ObserveFileDownloadsUseCase
import ch.beekeeper.sdk.ui.domains.files.utils.FileDownloadUIUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A tapped file is downloaded under its chat, can be cancelled meanwhile, and opens once downloaded. */
@RunWith(RobolectricTestRunner::class)
class FileTapTest {
    private val context = RuntimeEnvironment.getApplication()
    private val chat = ChatId.UserChatId("user-2")
    /**
     * The attachment URL is also the key of its download row.
     */
    private val url = "http://127.0.0.1/files/report.pdf"

    /** WorkManager is a process-wide singleton: other tests initialize their own. */
    @After
    fun forgetWorkManager() = listOf("sDelegatedInstance", "sDefaultInstance").forEach {
        // Clears WorkManagerImpl's static instances by reflection, since WorkManager.initialize
        // refuses to run while one is set.
        WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun `a file tap downloads, offers to cancel, then to open, and a download finished on screen opens`() {
        // Deletes the Realm files, so no download rows from earlier tests remain.
        RealmFileManager(context).discardRealmFiles()
        // The download worker is scheduled but never run; the rows' states are set by hand.
        forgetWorkManager()
        // The task executor ignores every task, so scheduled work never runs.
        WorkManager.initialize(context, Configuration.Builder().setTaskExecutor { }.build())
        val files = FileRepository(FileDAOImpl(RealmFactory(context), RealmTransactionHandler(context)))
        val downloads = FileDownloadUtils(context)
        // Built from the same repository and download utils that the opener uses.
        val tap = FileAttachmentClickedUseCase(
            files,
            FileDownloadUseCase(files, FileUtils(context), downloads, FileDownloadWorker.Starter(WorkUtil(context))),
            FileDownloadTagUseCase(),
            downloads,
            FileDownloadUIUtils(context, downloads),
            FeatureFlags(UserPreferences(context)),
        )
        // Message s1 in the chat; its stanza id ties the tap to the visible message set below.
        val message = MessageId(chat, "s1", null)
        // Taps the attachment, passing action when a menu item was chosen, and blocks for the
        // resulting event.
        fun tap(action: Action? = null) =
            tap(FileAttachmentClickedUseCase.Params(message, Uri.parse(url), "report.pdf", "application/pdf", action)).blockingGet()
        // Casts the event to an opened menu dialog and returns its actions; any other event fails
        // the cast.
        fun menu(event: Event?) = ((event as Event.OpenDialog).dialogConfig as MenuDialogConfig).data.map { it.data }

        val opener = OpenFileWhenDownloadedUseCase(ObserveFileDownloadsUseCase(files), FileDownloadTagUseCase(), FileDownloadUIUtils(context, downloads))
        // Collects the opener's events for the chat from here on.
        val opened = opener(OpenFileWhenDownloadedUseCase.Params(chat)).test()
        // Marks s1 with this attachment URL as on screen, which the opener needs before it opens
        // the file.
        opener.setVisibleMessage(listOf(ChatMessageRealmModel(serializedChatId = chat.toString(), stanzaId = "s1", attachment = AttachmentRealmModel(url = url))))

        // The first tap starts a download and shows nothing.
        assertNull(tap())
        // The download row is tagged chat/ followed by the chat id.
        assertEquals("chat/$chat", files.getFileDownload(url).blockingGet().tag)
        // A second tap while downloading offers only cancelling.
        assertEquals(listOf(Action.CANCEL_DOWNLOAD), menu(tap()))
        // Cancelling returns no event.
        assertNull(tap(Action.CANCEL_DOWNLOAD))
        // Live reads deliver on the main looper, so they are observed rather than blocked on.
        val left = files.getObservableFileDownloads("chat/$chat", null).test()
        shadowOf(Looper.getMainLooper()).idle()
        // The chat has no download rows left after the cancel.
        assertEquals(emptyList<Any>(), left.values().last())

        // Tapping again starts a new download.
        assertNull(tap())
        val download = files.getFileDownload(url).blockingGet()
        // The download manager finishes the download, and the download worker records it.
        val downloadManager = context.getSystemService(DownloadManager::class.java)
        // The shadow DownloadManager reports this request as successful.
        shadowOf(shadowOf(downloadManager).getRequest(download.downloadManagerId)).setStatus(DownloadManager.STATUS_SUCCESSFUL)
        // Sets the row to SUCCESSFUL, found by its download manager id.
        files.updateFileDownload(download.downloadManagerId, FileDownloadState.SUCCESSFUL).blockingAwait()
        // Delivers the change to main-looper observers, the opener among them.
        shadowOf(Looper.getMainLooper()).idle()
        // A downloaded file offers open and share.
        assertEquals(listOf(Action.OPEN, Action.SHARE), menu(tap()))
        val open = (tap(Action.OPEN) as Event.OpenIntent).intent
        // Open views the file with its MIME type.
        assertEquals(listOf(Intent.ACTION_VIEW, "application/pdf"), listOf(open.action, open.type))
        // The opener's single event opens the same file data as the tap's intent.
        assertEquals(open.data, ((opened.values().single() as BaseActivityEvent.ActionIntent).intent.data))
    }
}
