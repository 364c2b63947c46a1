/*
 * The player state of one voice message. Only playbackState is required, so a state can exist
 * before the uri, length or progress is known.
 */
package ch.beekeeper.features.chat.ui.chat.models

import android.net.Uri
import ch.beekeeper.sdk.ui.utils.localization.Localizable

/**
 * What a voice recording player shows: the recording, whether it plays, the time label and the
 * progress in percent.
 */
data class MessageVoiceRecordingState(
    val uri: Uri? = null,
    val playbackState: PlaybackState,
    val recordingLength: Localizable? = null,
    val progress: Int? = null,
) {
    enum class PlaybackState {
        PLAYING,
        PAUSED,
        LOADING,
    }
}
