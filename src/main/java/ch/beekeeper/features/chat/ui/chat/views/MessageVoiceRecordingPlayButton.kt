/*
 * Shows the play, pause or loading icon for playbackState, tinted with the injected link colour.
 * Every assignment of playbackState, even of the same value, reruns update, which also sets
 * whether the button is enabled and what its spoken description is.
 */
package ch.beekeeper.features.chat.ui.chat.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatComponent
import ch.beekeeper.features.chat.ui.chat.models.MessageVoiceRecordingState.PlaybackState
import ch.beekeeper.sdk.ui.config.BeekeeperColors
import javax.inject.Inject

/** The play button of a voice message: play when paused, pause while playing, busy while loading. */
class MessageVoiceRecordingPlayButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageButton(context, attrs) {

    @Inject lateinit var colors: BeekeeperColors

    var playbackState: PlaybackState = PlaybackState.PAUSED
        set(value) {
            field = value
            update()
        }

    init {
        provideChatComponent(context).inject(this)
        setBackgroundResource(0)
        // Needs colors, so it must come after the injection on the line above.
        setColorFilter(colors.link)
        update()
    }

    private fun update() {
        setImageResource(
            when (playbackState) {
                PlaybackState.PLAYING -> R.drawable.ic_voice_pause
                PlaybackState.PAUSED -> R.drawable.ic_voice_play
                PlaybackState.LOADING -> R.drawable.ic_voice_loading
            }
        )
        // Taps are ignored while loading; playing and paused both stay clickable.
        isEnabled = playbackState != PlaybackState.LOADING
        // Loading reads as play, because only the playing state offers pause.
        contentDescription = context.getString(
            if (playbackState == PlaybackState.PLAYING) R.string.btn_pause_voice_message else R.string.btn_play_voice_message
        )
    }
}
