/*
 * Wraps the local audio player so that actions can name remote recordings. Actions for a recording
 * that is still downloading are queued and replayed in order once its local copy arrives.
 * Downloads run through the download use case on the io scheduler and are observed on the main
 * thread. The local copy for each address is cached for the life of the instance.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import android.net.Uri
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.utils.audio.AudioPlayer
import ch.beekeeper.sdk.ui.viewmodels.usecases.UseCase
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

/**
 * Plays voice recordings of messages: a recording is downloaded once, the first time it is played
 * (its events then tell that it loads, or that it could not be fetched), then played by the local player. The player's events are
 * reported with the address of the recording they belong to.
 */
class RemotePlayerUseCase @Inject constructor(
    private val voiceRecordingDownloadUseCase: VoiceRecordingDownloadUseCase,
    private val localPlayerUseCase: LocalPlayerUseCase,
    private val schedulerProvider: SchedulerProvider,
) : UseCase<Observable<RemotePlayerUseCase.RemoteAudioPlayerEvent>>() {

    sealed class Action(open val uri: Uri?) {
        object Pause : Action(null)
        data class Play(override val uri: Uri) : Action(uri)
        data class SeekTo(override val uri: Uri, val percentage: Int) : Action(uri)
    }

    data class RemoteAudioPlayerEvent(
        val remoteUri: Uri?,
        val isLoading: Boolean = false,
        val fetchFailed: Boolean = false,
        val event: AudioPlayer.Event? = null,
    )

    /**
     * Carries the loading, loaded and failure events. As a PublishSubject, it drops events sent
     * before anyone subscribes to the merged stream.
     */
    private val fetchEvents = PublishSubject.create<RemoteAudioPlayerEvent>()

    /** The downloaded recordings, the one the local player has, and the actions waiting for a download. */
    private val localUris = mutableMapOf<Uri, Uri>()
    private var playingUri: Uri? = null
    private var pendingUri: Uri? = null
    private val pendingActions = mutableListOf<Action>()
    private var download: Disposable? = null

    /**
     * Local player events are tagged with playingUri as it is when each event is emitted, not as
     * it was when the stream was built.
     */
    override fun buildUseCase(): Observable<RemoteAudioPlayerEvent> =
        Observable.merge(
            fetchEvents,
            localPlayerUseCase().map { RemoteAudioPlayerEvent(remoteUri = playingUri, event = it) },
        )

    fun onNewAction(action: Action) {
        val uri = action.uri
        when {
            // Pause names no recording. It drops the queued actions, so a download that finishes
            // later starts nothing, and it pauses the local player at once.
            uri == null -> {
                pendingActions.clear()
                localPlayerUseCase.onNewAction(LocalPlayerUseCase.Action.Pause)
            }
            // This check comes before the cache check, so further actions for the recording being
            // downloaded join the queue behind the first one. For example, Play followed by
            // SeekTo(50) are both replayed in that order.
            uri == pendingUri -> pendingActions += action
            localUris[uri] != null -> {
                pendingActions.clear()
                play(action, localUris.getValue(uri))
            }
            else -> {
                // A new recording replaces the queue with this single action; fetch then drops the
                // download in progress, if there is one.
                pendingActions.clear()
                pendingActions += action
                fetch(uri)
            }
        }
    }

    private fun fetch(uri: Uri) {
        // Only one download runs at a time. Disposing the old one means its callbacks never fire,
        // so they can't clear the new pendingUri or the queue.
        download?.dispose()
        pendingUri = uri
        fetchEvents.onNext(RemoteAudioPlayerEvent(remoteUri = uri, isLoading = true))
        download = voiceRecordingDownloadUseCase(VoiceRecordingDownloadUseCase.Params(uri))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .subscribe(
                { localUri ->
                    pendingUri = null
                    localUris[uri] = localUri
                    fetchEvents.onNext(RemoteAudioPlayerEvent(remoteUri = uri))
                    // The queue is copied and cleared before the replay, so the loop works on a
                    // fixed list.
                    pendingActions.toList().also { pendingActions.clear() }.forEach { play(it, localUri) }
                },
                {
                    // On failure the queued actions are dropped, not retried. A later action for
                    // the same recording starts a new download, since nothing was cached.
                    pendingUri = null
                    pendingActions.clear()
                    fetchEvents.onNext(RemoteAudioPlayerEvent(remoteUri = uri, fetchFailed = true))
                },
            )
    }

    private fun play(action: Action, localUri: Uri) {
        // An action without an address leaves playingUri unchanged.
        playingUri = action.uri ?: playingUri
        when (action) {
            is Action.Play -> localPlayerUseCase.onNewAction(LocalPlayerUseCase.Action.Play(localUri))
            is Action.SeekTo -> localPlayerUseCase.onNewAction(LocalPlayerUseCase.Action.SeekTo(localUri, action.percentage))
            is Action.Pause -> localPlayerUseCase.onNewAction(LocalPlayerUseCase.Action.Pause)
        }
    }
}
