/*
 * Plays one voice message through the real player chain: MessagesPlayerUseCase over
 * RemotePlayerUseCase, which downloads the recording through VoiceRecordingDownloadUseCase and
 * plays it through LocalPlayerUseCase. Downloads are recorded in a Realm-backed FileRepository and
 * handed to the shadowed DownloadManager. The test completes the request by hand and registers
 * media info so the shadow MediaPlayer can prepare the file. All view-state updates are collected
 * from the start, collapsed into a sequence of playback states, and compared at the end together
 * with the number of download requests.
 */
package ch.beekeeper.features.chat.ui.chat.send

import android.app.DownloadManager
import android.net.Uri
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.ui.chat.models.MessageVoiceRecordingState.PlaybackState.LOADING
import ch.beekeeper.features.chat.ui.chat.models.MessageVoiceRecordingState.PlaybackState.PAUSED
import ch.beekeeper.features.chat.ui.chat.models.MessageVoiceRecordingState.PlaybackState.PLAYING
import ch.beekeeper.features.chat.ui.chat.usecases.LocalPlayerUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.MessagesPlayerUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.RemotePlayerUseCase.Action
import ch.beekeeper.features.chat.ui.chat.usecases.RemotePlayerUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.VoiceRecordingDownloadUseCase
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.database.RealmFileManager
import ch.beekeeper.sdk.core.database.RealmTransactionHandler
import ch.beekeeper.sdk.core.domains.files.FileDAOImpl
import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.domains.files.workers.FileDownloadWorker
import ch.beekeeper.sdk.core.utils.file.FileDownloadUtils
import ch.beekeeper.sdk.core.utils.file.FileUtils
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.core.utils.workers.WorkUtil
import ch.beekeeper.sdk.ui.domains.files.usecases.FileDownloadUseCase
import ch.beekeeper.sdk.ui.utils.audio.AudioPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** A voice message in the list is downloaded on its first play, then played, paused and played again from the download. */
@RunWith(RobolectricTestRunner::class)
class VoiceMessagesTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * WorkManager.initialize throws when an instance already exists, so both static singletons are
     * cleared by reflection after each test, and again before this test initializes its own.
     */
    @After
    fun forgetWorkManager() = listOf("sDelegatedInstance", "sDefaultInstance").forEach {
        WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
    }

    /**
     * Polls up to 200 times, about 5 s in all: each round runs the main looper's pending tasks,
     * checks, then sleeps 25 ms so background threads can advance. If the check still fails after
     * the last round, the assertion reports a timeout.
     */
    private fun until(check: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(25)
        }
        assertTrue("timed out", check())
    }

    @Test
    fun `a voice message loads, plays once downloaded, pauses, and plays again without a new download`() {
        // Starts from an empty store, so the wait for a download record below can only end with
        // the record this test creates.
        RealmFileManager(context).discardRealmFiles()
        forgetWorkManager()
        // The task executor drops every task it is given, so WorkManager never runs enqueued work
        // here; the download completes only through the shadow below.
        WorkManager.initialize(context, Configuration.Builder().setTaskExecutor { }.build())
        val files = FileRepository(FileDAOImpl(RealmFactory(context), RealmTransactionHandler(context)))
        val downloads = FileDownloadUtils(context)
        val fileDownload = FileDownloadUseCase(files, FileUtils(context), downloads, FileDownloadWorker.Starter(WorkUtil(context)))
        val player = MessagesPlayerUseCase(
            RemotePlayerUseCase(VoiceRecordingDownloadUseCase(fileDownload, downloads), LocalPlayerUseCase(AudioPlayer(context)), SchedulerProvider()),
        )
        // Subscribed before the first action so that the initial LOADING update is recorded.
        val updates = player().test()
        val message = MessageId(ChatId.UserChatId("user-2"), "s1", null)
        val remote = Uri.parse("http://127.0.0.1/files/voice.m4a")
        // Keeps only view states, as message and playback-state pairs, and drops consecutive
        // repeats, so LOADING, LOADING, PAUSED becomes LOADING, PAUSED.
        fun states() = updates.values().filterIsInstance<MessagesPlayerUseCase.Update.ViewState>()
            .map { it.viewState.messageId to it.viewState.data!!.playbackState }
            .fold(listOf<Pair<MessageId?, Any>>()) { acc, s -> if (acc.lastOrNull() == s) acc else acc + s }

        player.onNewAction(message, Action.Play(remote))
        val downloadManager = shadowOf(context.getSystemService(DownloadManager::class.java))
        // getFileDownload errors while no record exists for the URL; that maps to false and keeps
        // polling.
        until { files.getFileDownload(remote.toString()).map { true }.onErrorReturnItem(false).blockingGet() }
        assertEquals(listOf(message to LOADING), states())

        // The download manager finishes the download; the recording is then played from it.
        val id = files.getFileDownload(remote.toString()).blockingGet().downloadManagerId
        // Completes the download as the system DownloadManager would report it.
        shadowOf(downloadManager.getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL)
        // Duration 3000 ms with no preparation delay; without media info for this data source the
        // shadow MediaPlayer cannot prepare the downloaded file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, downloads.getDownloadedFileUri(id)), ShadowMediaPlayer.MediaInfo(3000, 0))
        until { states().last().second == PLAYING }
        player.onNewAction(message, Action.Pause)
        until { states().last().second == PAUSED }
        player.onNewAction(message, Action.Play(remote))
        until { states().last().second == PLAYING }

        // A PAUSED state comes between LOADING and the first PLAYING, and the second Play goes
        // straight to PLAYING with no LOADING.
        assertEquals(listOf(LOADING, PAUSED, PLAYING, PAUSED, PLAYING), states().map { it.second })
        assertEquals(listOf(message), states().map { it.first }.distinct())
        // A single request shows the second Play reused the finished download.
        assertEquals(1, downloadManager.requestCount)
    }
}
