/*
 * Drives one AudioPlayer from the chat screen. Callers send Action values to onNewAction, which
 * turns each into a player call, and they observe the player's events through buildUseCase.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import android.net.Uri
import ch.beekeeper.sdk.ui.utils.audio.AudioPlayer
import ch.beekeeper.sdk.ui.viewmodels.usecases.UseCase
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Plays a file on the device, such as the preview of a voice message just recorded. Playing or
 * seeking in a file that is not loaded loads it first.
 */
class LocalPlayerUseCase @Inject constructor(
    private val audioPlayer: AudioPlayer,
) : UseCase<Observable<AudioPlayer.Event>>() {

    sealed class Action {
        object Unload : Action()
        data class Load(val uri: Uri) : Action()
        data class Play(val uri: Uri) : Action()
        object Pause : Action()
        data class SeekTo(val uri: Uri, val percentage: Int) : Action()
    }

    /**
     * Passes the player's event stream through unchanged; this use case keeps no state of its own.
     */
    override fun buildUseCase(): Observable<AudioPlayer.Event> = audioPlayer.events

    fun onNewAction(action: Action) {
        when (action) {
            is Action.Unload -> audioPlayer.unload()
            is Action.Load -> audioPlayer.load(action.uri)
            is Action.Play -> {
                // Example: with uri a loaded, Play(a) only calls play(), while Play(b) calls
                // load(b) and then play().
                loadIfNeeded(action.uri)
                audioPlayer.play()
            }
            is Action.Pause -> audioPlayer.pause()
            is Action.SeekTo -> {
                loadIfNeeded(action.uri)
                audioPlayer.seekTo(action.percentage)
            }
        }
    }

    private fun loadIfNeeded(uri: Uri) {
        // Compares against the player's current uri by equality. Action.Load, unlike this check,
        // always reloads, even when the uri is the same.
        if (audioPlayer.uri != uri) audioPlayer.load(uri)
    }
}
