/*
 * Drives the chat screen end to end against the backend and XMPP server from AppStarter, with a
 * second XMPP client as the recipient. record holds the send button, finds the recorder's new
 * voice_ file by comparing cache snapshots, writes the test's bytes into it and registers its
 * media info, then releases after 1.5 s. The first recording is previewed and discarded. The
 * second is uploaded and sent by services the test creates and feeds with the intents the app
 * starts. The recipient's single message and the bytes the backend stored show that only the
 * second recording went out.
 */
package ch.beekeeper.features.chat.ui.chat.send

import android.Manifest
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import ch.beekeeper.features.chat.ChatGraph.Client
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.ui.chat.ChatActivity
import ch.beekeeper.features.chat.ui.chat.models.MessageVoiceRecordingState.PlaybackState
import ch.beekeeper.features.chat.ui.chat.views.MessageVoiceRecordingPlayButton
import ch.beekeeper.features.chat.workers.sending.MessageSendingService
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.opus.AppStarter
import ch.beekeeper.opus.awaitUntil
import ch.beekeeper.sdk.core.domains.files.models.FileUsageType
import ch.beekeeper.sdk.ui.services.upload.FileUploadService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** From the chat screen: a held send button records; the recording is previewed, discarded, then recorded again, uploaded and sent. */
@RunWith(RobolectricTestRunner::class)
class VoiceRecordingStartTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Sends a synthetic touch at (1, 1), with down and event time 0, through the view's normal
     * touch dispatch.
     */
    private fun View.touch(action: Int) = dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))

    private fun voiceFiles() = app.cacheDir.listFiles()!!.filter { it.name.startsWith("voice_") }.toSet()

    /** Holds the send button 1.5 s while the microphone (the test) fills the recorder's file with [sound]. */
    private fun record(bar: View, sound: ByteArray) {
        // Taken before pressing, so the recorder's file is the only difference afterwards; single
        // fails if more than one new file appears.
        val before = voiceFiles()
        bar.findViewById<View>(R.id.send_button).touch(MotionEvent.ACTION_DOWN)
        awaitUntil { voiceFiles() != before && bar.findViewById<View>(R.id.recording_group).isShown }
        // Overwrites the file with the given bytes so the stored upload can later be compared with
        // them.
        val file = (voiceFiles() - before).single().apply { writeBytes(sound) }
        // A 1500 ms duration, matching the hold, with no preparation delay, so the preview player
        // can prepare this file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(file)), ShadowMediaPlayer.MediaInfo(1500, 0))
        val end = System.currentTimeMillis() + 1500
        awaitUntil { System.currentTimeMillis() > end }
        bar.findViewById<View>(R.id.send_button).touch(MotionEvent.ACTION_UP)
    }

    @Test
    fun `a held send button records, the preview plays and is discarded, and a second recording is uploaded and sent`() = AppStarter(app).use { starter ->
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val me = starter.backend.state.currentUserId
        // A second user is added to the XMPP server and connected, to receive what the screen
        // sends.
        val other = Client(starter.xmpp.apply { addUser("user-2", "secret-user-2") }, "user-2").connect()
        val received = other.manager.incomingMessages.test()
        val screen = Robolectric.buildActivity(ChatActivity::class.java, ChatActivity.IntentBuilder(ChatId.UserChatId("user-2")).build(app)).setup()
        val bar = screen.get().findViewById<View>(R.id.message_bar)
        awaitUntil { starter.xmpp.isOnline(me) && bar.findViewById<View>(R.id.message_input).isShown }
        val player = bar.findViewById<View>(R.id.recording_player)
        val play = player.findViewById<MessageVoiceRecordingPlayButton>(R.id.voice_recording_play_button)

        record(bar, byteArrayOf(1, 2, 3))
        // Each wait's result is kept and asserted only after teardown; an assertion failing here
        // would leave the services, activity and client open.
        val previewed = awaitUntil { player.isShown && play.isEnabled }
        play.performClick()
        val played = awaitUntil { play.playbackState == PlaybackState.PLAYING }
        bar.findViewById<View>(R.id.discard_button).performClick()
        val discarded = awaitUntil { !player.isShown && bar.findViewById<View>(R.id.message_input).isShown }

        // Different bytes from the discarded recording, so the stored file shows which recording
        // was sent.
        val sound = byteArrayOf(4, 5, 6, 7)
        record(bar, sound)
        // The device runs the upload and sending services when started; send is tapped once the upload has enabled it.
        val uploads = Robolectric.buildService(FileUploadService::class.java).create()
        val sending = Robolectric.buildService(MessageSendingService::class.java).create()
        var startId = 0
        val send = bar.findViewById<View>(R.id.send_button)
        // On each round, the first block hands the next started service intent, if any, to the
        // matching service with a fresh start id, and ignores intents for other services. It taps
        // send while the preview is shown and send is enabled; the received check keeps it from
        // tapping twice. The wait ends once the recipient has a message.
        awaitUntil({
            shadowOf(app).nextStartedService?.let {
                mapOf(FileUploadService::class.java.name to uploads, MessageSendingService::class.java.name to sending)[it.component!!.className]?.withIntent(it)?.startCommand(0, ++startId)
            }
            if (player.isShown && send.isEnabled && received.valueCount() == 0) send.run { touch(MotionEvent.ACTION_DOWN); touch(MotionEvent.ACTION_UP) }
        }) { received.valueCount() > 0 }
        val inputBack = awaitUntil { !player.isShown && bar.findViewById<View>(R.id.message_input).isShown }
        uploads.destroy()
        sending.destroy()
        screen.pause().stop().destroy()
        // Runs callbacks posted up to one second ahead before the recipient disconnects.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        other.close()
        assertTrue("previewed", previewed)
        assertTrue("preview played", played)
        assertTrue("discarded", discarded)
        assertTrue("bar emptied after sending", inputBack)
        // single requires exactly one message, so the discarded preview was never sent.
        val attachment = received.values().single().fileAttachment!!
        assertEquals(FileUsageType.VOICE_RECORDING, attachment.usageType)
        // The backend keys stored files by the part of the URL after /storage/.
        assertArrayEquals(sound, starter.backend.state.storedFiles[attachment.url!!.substringAfter("/storage/")])
    }
}
