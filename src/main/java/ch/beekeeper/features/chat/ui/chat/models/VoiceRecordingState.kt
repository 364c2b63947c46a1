package ch.beekeeper.features.chat.ui.chat.models

import android.net.Uri
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import kotlin.time.Duration

/** A voice message being made: recording, then its preview before it is sent. */
sealed class VoiceRecordingState {

    /** Recording; [duration] so far (null before the first tick), [uri] of the file once known. */
    data class Recording(val duration: Duration?, val uri: Uri?) : VoiceRecordingState()

    /** The finished recording at [uri]; it can be sent once its upload is done. */
    data class Playback(
        val duration: Duration,
        val canSendMessage: Boolean,
        val state: MessageVoiceRecordingState.PlaybackState,
        val durationText: Localizable,
        val uri: Uri,
        val playbackProgress: Int = 0,
    ) : VoiceRecordingState()
}
