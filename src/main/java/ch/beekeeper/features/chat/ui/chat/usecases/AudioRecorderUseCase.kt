/*
 * Ties one recording to two entry points through the recording field. The Observable from
 * buildUseCase sets the recording up and emits ticks. stop takes it, releases the recorder, checks
 * the file and ends the stream. The cancel action runs when the stream ends or is disposed, and it
 * deletes the file only if stop never released the recorder.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import android.media.MediaRecorder
import android.net.Uri
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.CacheFileManager
import ch.beekeeper.sdk.core.utils.Clock
import ch.beekeeper.sdk.core.utils.file.FileUtils
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.utils.VibrationUtils
import ch.beekeeper.sdk.ui.utils.audio.AudioRecorderFactory
import ch.beekeeper.sdk.ui.viewmodels.usecases.UseCase
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Records a voice message from the microphone into a file in the cache. Subscribing starts the
 * recording (with a short vibration) and emits its length every [TICK_MS]; [stop] ends it with
 * [RecordingStatus.Finished]. Disposing without [stop] throws the recording away.
 */
class AudioRecorderUseCase @Inject constructor(
    private val audioRecorderFactory: AudioRecorderFactory,
    private val cacheFileManager: CacheFileManager,
    private val fileUtils: FileUtils,
    private val vibrationUtils: VibrationUtils,
    private val schedulerProvider: SchedulerProvider,
    private val userPreferences: UserPreferences,
    private val clock: Clock,
) : UseCase<Observable<AudioRecorderUseCase.RecordingStatus>>() {

    sealed class RecordingStatus {
        data class Recording(val duration: Duration) : RecordingStatus()
        data class Finished(val duration: Duration, val file: Uri) : RecordingStatus()
    }

    /**
     * Null when nothing is recording. Each new subscription overwrites it, so stop reaches only
     * the newest one.
     */
    private var recording: Recording? = null

    override fun buildUseCase(): Observable<RecordingStatus> =
        Observable.create<RecordingStatus> { emitter ->
            val file = cacheFileManager.createFile("voice_${userPreferences.userId}_${clock.time()}.m4a")
            val recorder = audioRecorderFactory.create(file)
            // MediaRecorder needs prepare before start.
            recorder.prepare()
            recorder.start()
            vibrationUtils.vibrate()
            // The start time is taken after the recorder has started, so durations count from that
            // point.
            val current = Recording(recorder, file, clock.time(), emitter)
            recording = current
            // The first tick comes after 200 ms, so no zero-length Recording is emitted. Values
            // move to the main thread before they are emitted.
            val ticker = Observable.interval(TICK_MS, TICK_MS, TimeUnit.MILLISECONDS, schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread())
                .subscribe { emitter.onNext(RecordingStatus.Recording(current.duration())) }
            emitter.setCancellable {
                ticker.dispose()
                // The identity check keeps the disposal of an older subscription from clearing a
                // newer recording.
                if (recording === current) recording = null
                // After stop, isStopped is true and the finished file is kept. Otherwise the
                // partial recording is released and its file deleted.
                if (!current.isStopped) {
                    current.release()
                    file.delete()
                }
            }
        }.subscribeOn(schedulerProvider.mainThread())

    /** Ends the running recording, if any, which then emits [RecordingStatus.Finished]. */
    fun stop() {
        // Clearing the field first makes a repeated stop a no-op.
        val current = recording ?: return
        recording = null
        val duration = current.duration()
        try {
            current.release()
            val uri = Uri.fromFile(current.file)
            // A null size counts as 0 bytes and, like 0, fails instead of emitting Finished.
            if ((fileUtils.getFileSize(uri) ?: 0L) <= 0L) throw IOException("The recording is empty")
            current.emitter.onNext(RecordingStatus.Finished(duration, uri))
            current.emitter.onComplete()
        } catch (e: Exception) {
            current.file.delete()
            // tryOnError does not throw when the stream is already disposed.
            current.emitter.tryOnError(e)
        }
    }

    private inner class Recording(
        private val recorder: MediaRecorder,
        val file: File,
        private val startedAt: Long,
        val emitter: ObservableEmitter<RecordingStatus>,
    ) {
        var isStopped = false
            private set

        fun duration(): Duration = (clock.time() - startedAt).milliseconds

        /**
         * The flag is set before stopping, so later calls return at once. recorder.release still
         * runs when recorder.stop throws.
         */
        fun release() {
            if (isStopped) return
            isStopped = true
            try {
                recorder.stop()
            } finally {
                recorder.release()
            }
        }
    }

    private companion object {
        const val TICK_MS = 200L
    }
}
