/*
 * Returns a MediaRecorder that is configured but not yet prepared or started; the caller runs it.
 */
package ch.beekeeper.sdk.ui.utils.audio

import android.content.Context
import android.media.MediaRecorder
import java.io.File
import javax.inject.Inject

/** Makes the recorders of voice messages: AAC from the microphone into an MPEG-4 file. */
class AudioRecorderFactory @Inject constructor(private val context: Context) {

    fun create(outputFile: File): MediaRecorder =
        MediaRecorder(context).apply {
            // Source, then format, then encoder: MediaRecorder requires this order before
            // prepare().
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setAudioSamplingRate(SAMPLING_RATE)
            setAudioEncodingBitRate(BIT_RATE)
            setOutputFile(outputFile.absolutePath)
        }

    private companion object {
        /**
         * 44.1 kHz sampling and 64 kbit/s encoding.
         */
        const val SAMPLING_RATE = 44100
        const val BIT_RATE = 64000
    }
}
