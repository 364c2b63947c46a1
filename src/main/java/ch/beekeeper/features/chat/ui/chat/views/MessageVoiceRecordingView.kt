/*
 * Inflates a play button, a 0 to 100 seek bar and a length label, and keeps them in step with
 * medium and state. Setting either one reruns update, which falls back to paused, progress 0 and
 * the medium's duration when state is null. Play clicks, drag starts and drag releases are
 * forwarded to eventListener as events. While a drag is in progress, updates leave the seek bar's
 * progress alone so the thumb stays under the finger.
 */
package ch.beekeeper.features.chat.ui.chat.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatComponent
import ch.beekeeper.features.chat.ui.chat.models.MessageVoiceRecordingState
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import ch.beekeeper.sdk.ui.config.BeekeeperColors
import ch.beekeeper.sdk.ui.utils.DateUtils
import ch.beekeeper.sdk.ui.utils.extensions.setContentView
import ch.beekeeper.sdk.ui.utils.extensions.toLocalizable
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import android.content.res.ColorStateList
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotterknife.bindView

/**
 * A voice message's player: play/pause, a seek bar and the time. [state] is what plays now; with
 * none the recording shows paused at its start with its full length. Taps and seeks go to
 * [eventListener].
 */
class MessageVoiceRecordingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Events sent to eventListener; Seek carries the released seek bar position as a percentage.
     */
    sealed class VoiceRecordingEvent {
        object Play : VoiceRecordingEvent()
        object SeekStart : VoiceRecordingEvent()
        data class Seek(val percentage: Int) : VoiceRecordingEvent()
    }

    @Inject lateinit var colors: BeekeeperColors

    private val playButton: MessageVoiceRecordingPlayButton by bindView(R.id.voice_recording_play_button)
    private val seekBar: SeekBar by bindView(R.id.voice_recording_seek_bar)
    private val lengthLabel: TextView by bindView(R.id.voice_recording_length)

    /** The recording shown in a message; null in the message bar's preview. */
    var medium: MediumRealmModel? = null
        set(value) {
            field = value
            update()
        }

    var state: MessageVoiceRecordingState? = null
        set(value) {
            field = value
            update()
        }

    var eventListener: ((VoiceRecordingEvent) -> Unit)? = null

    /**
     * True between the seek bar's touch start and touch stop; read by update.
     */
    private var isDragging = false

    init {
        provideChatComponent(context).inject(this)
        orientation = HORIZONTAL
        // Must come before anything touches the bindView properties, which look up their views in
        // the inflated layout.
        setContentView(R.layout.message_voice_recording_view)
        // With max 100 the progress is a percentage, which is what Seek reports and what
        // state.progress is written into.
        seekBar.max = 100
        seekBar.progressTintList = ColorStateList.valueOf(colors.link)
        seekBar.thumbTintList = ColorStateList.valueOf(colors.link)
        playButton.setOnClickListener { eventListener?.invoke(VoiceRecordingEvent.Play) }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isDragging = true
                eventListener?.invoke(VoiceRecordingEvent.SeekStart)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                isDragging = false
                // Releasing at 40 % of the bar sends Seek(40).
                eventListener?.invoke(VoiceRecordingEvent.Seek(seekBar.progress))
            }
        })
        update()
    }

    private fun update() {
        val state = state
        playButton.playbackState = state?.playbackState ?: MessageVoiceRecordingState.PlaybackState.PAUSED
        if (!isDragging) seekBar.progress = state?.progress ?: 0
        // The state's own length takes priority, and the medium's duration in milliseconds is the
        // fallback; with neither, the label is cleared.
        lengthLabel.text = (state?.recordingLength ?: mediumLength())?.localize(context)
    }

    private fun mediumLength(): Localizable? =
        medium?.duration?.let { DateUtils.formatDuration(it.milliseconds).toLocalizable() }
}
