/*
 * Wraps one MediaPlayer at a time. load() releases any previous player and prepares the new one
 * asynchronously. Until it is prepared, play() and seekTo() only record the request, which the
 * prepared listener carries out, seek first and then play. A main-looper Handler reposts a ticker
 * while playing to publish progress, and release() is the one place that stops it and clears all
 * state.
 */
package ch.beekeeper.sdk.ui.utils.audio

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Plays one audio file at a time with Android's MediaPlayer and reports what happens through
 * [events]. Called on the main thread; progress is reported every [PROGRESS_INTERVAL_MS] while
 * playing. A play or seek asked for while the file loads is done once it has loaded.
 */
class AudioPlayer @Inject constructor(private val context: Context) {

    /**
     * PlaybackPaused lists offset before percentage; PlaybackProgressChanged lists them the other
     * way round.
     */
    abstract class Event {
        object AudioLoaded : Event()
        object AudioLoadFailed : Event()
        object AudioUnloaded : Event()
        object PlaybackStarted : Event()
        data class PlaybackPaused(val offset: Duration, val percentage: Int) : Event()
        data class PlaybackProgressChanged(val percentage: Int, val offset: Duration) : Event()
        object PlaybackComplete : Event()
    }

    private val eventSubject = PublishSubject.create<Event>()
    private val handler = Handler(Looper.getMainLooper())
    private var player: MediaPlayer? = null
    /**
     * These three flags describe only the current player; release() resets them all.
     */
    private var isPrepared = false
    private var playWhenPrepared = false
    private var seekWhenPrepared: Int? = null

    val events: Observable<Event>
        get() = eventSubject

    /** The file loaded or loading, if any. */
    var uri: Uri? = null
        private set

    /**
     * Reposts itself every interval until removeCallbacks stops it.
     */
    private val progressTicker = object : Runnable {
        override fun run() {
            emitProgress()
            handler.postDelayed(this, PROGRESS_INTERVAL_MS)
        }
    }

    fun load(uri: Uri) {
        release()
        this.uri = uri
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        // Seek runs before play, so playback starts at the requested position.
        mediaPlayer.setOnPreparedListener {
            isPrepared = true
            eventSubject.onNext(Event.AudioLoaded)
            seekWhenPrepared?.let { seekTo(it) }
            if (playWhenPrepared) play()
        }
        // Completion stops the ticker but keeps the player loaded.
        mediaPlayer.setOnCompletionListener {
            handler.removeCallbacks(progressTicker)
            eventSubject.onNext(Event.PlaybackComplete)
        }
        mediaPlayer.setOnErrorListener { _, _, _ ->
            fail()
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            true
        }
        // A bad URI or unreadable source throws here and ends as AudioLoadFailed.
        try {
            mediaPlayer.setDataSource(context, uri)
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            fail()
        }
    }

    fun play() {
        // Nothing happens when no file is loaded.
        val mediaPlayer = player ?: return
        if (!isPrepared) {
            playWhenPrepared = true
            return
        }
        if (mediaPlayer.isPlaying) return
        mediaPlayer.start()
        eventSubject.onNext(Event.PlaybackStarted)
        // Removed first, so repeated plays never run two tickers.
        handler.removeCallbacks(progressTicker)
        handler.postDelayed(progressTicker, PROGRESS_INTERVAL_MS)
    }

    fun pause() {
        // Cleared even while loading, so a pause cancels a pending play.
        playWhenPrepared = false
        val mediaPlayer = player ?: return
        if (!isPrepared || !mediaPlayer.isPlaying) return
        mediaPlayer.pause()
        handler.removeCallbacks(progressTicker)
        eventSubject.onNext(Event.PlaybackPaused(offset(mediaPlayer), percentage(mediaPlayer)))
    }

    /** Moves to [percentage] of the file. */
    fun seekTo(percentage: Int) {
        val mediaPlayer = player ?: return
        if (!isPrepared) {
            seekWhenPrepared = percentage
            return
        }
        seekWhenPrepared = null
        // E.g. an 80000 ms file at 25 gives 20000 ms. The Long product avoids Int overflow, and
        // percentages outside 0..100 are clamped.
        mediaPlayer.seekTo((mediaPlayer.duration.toLong() * percentage.coerceIn(0, 100) / 100).toInt())
        emitProgress()
    }

    fun unload() {
        // AudioUnloaded is sent only when a player existed.
        if (player == null) return
        release()
        eventSubject.onNext(Event.AudioUnloaded)
    }

    private fun fail() {
        release()
        eventSubject.onNext(Event.AudioLoadFailed)
    }

    private fun release() {
        handler.removeCallbacks(progressTicker)
        player?.release()
        player = null
        uri = null
        isPrepared = false
        playWhenPrepared = false
        seekWhenPrepared = null
    }

    private fun emitProgress() {
        val mediaPlayer = player ?: return
        eventSubject.onNext(Event.PlaybackProgressChanged(percentage(mediaPlayer), offset(mediaPlayer)))
    }

    private fun offset(mediaPlayer: MediaPlayer): Duration = mediaPlayer.currentPosition.milliseconds

    private fun percentage(mediaPlayer: MediaPlayer): Int {
        val duration = mediaPlayer.duration
        // E.g. 30000 ms of 120000 gives 25; an unknown or zero duration gives 0.
        return if (duration <= 0) 0 else (mediaPlayer.currentPosition.toLong() * 100 / duration).toInt()
    }

    private companion object {
        const val PROGRESS_INTERVAL_MS = 100L
    }
}
