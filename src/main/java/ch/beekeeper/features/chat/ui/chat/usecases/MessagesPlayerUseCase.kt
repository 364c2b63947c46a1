/*
 * Tracks voice message playback for chat messages and turns remote player events into chat
 * view-state updates and snackbar events. onNewAction records which message a URI belongs to, then
 * forwards the action to the remote player. The Observable from buildUseCase subscribes to the
 * remote player's events. For each event, it looks up the message by URI in the shared
 * messageIdMap before emitting. Load failures emit a snackbar Event, and most player events emit a
 * VoiceMessagePlaybackState.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import android.net.Uri

import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.ui.chat.models.MessageVoiceRecordingState
import ch.beekeeper.features.chat.ui.chat.models.MessageVoiceRecordingState.PlaybackState
import ch.beekeeper.features.chat.ui.chat.viewstate.PartialChatViewState
import ch.beekeeper.sdk.core.utils.destroyer.Destroyer
import ch.beekeeper.sdk.core.utils.extensions.observableWithDestroyer
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.utils.DateUtils
import ch.beekeeper.sdk.ui.utils.audio.AudioPlayer
import ch.beekeeper.sdk.ui.utils.extensions.toLocalizable
import ch.beekeeper.sdk.ui.viewmodels.usecases.UseCase

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

import javax.inject.Inject

class MessagesPlayerUseCase @Inject constructor(
    private val remotePlayerUseCase: RemotePlayerUseCase,
) : UseCase<Observable<MessagesPlayerUseCase.Update>>() {

    /**
     * Written by onNewAction and read by handlePlayerEvent. Entries are only added or overwritten,
     * never removed, and several messages may point at the same URI.
     */
    private val messageIdMap = mutableMapOf<MessageId, Uri>()

    override fun buildUseCase(): Observable<MessagesPlayerUseCase.Update> {
        return observableWithDestroyer { emitter, destroyer ->
            observeRemotePlayerEvents(emitter, destroyer)
        }
    }

    fun onNewAction(
        messageId: MessageId?,
        newAction: RemotePlayerUseCase.Action
    ) {
        // The mapping is stored before the action is forwarded, so events caused by this action
        // can already be matched to the message. An action without a URI, or a null messageId,
        // leaves the map unchanged.
        newAction.uri?.let { uri ->
            messageId?.let { messageIdMap[it] = uri }
        }
        remotePlayerUseCase.onNewAction(newAction)
    }

    private fun observeRemotePlayerEvents(
        emitter: ObservableEmitter<Update>,
        destroyer: Destroyer
    ) {
        // The subscription is handed to the destroyer supplied by observableWithDestroyer rather
        // than kept here.
        remotePlayerUseCase()
            .subscribe { event ->
                handlePlayerEvent(emitter, event)
            }
            .ownedBy(destroyer)
    }

    private fun handlePlayerEvent(
        emitter: ObservableEmitter<Update>,
        event: RemotePlayerUseCase.RemoteAudioPlayerEvent
    ) {
        val remoteUri = event.remoteUri
        val isLoading = event.isLoading
        val fetchFailed = event.fetchFailed
        val audioPlayerEvent = event.event
        // Reverse lookup by value: the first entry whose URI equals remoteUri wins, in the
        // insertion order mutableMapOf keeps. If no action registered this URI, messageId is null
        // and the update is still emitted.
        val messageId: MessageId? = messageIdMap.entries.find { it.value == remoteUri }?.key

        // Runs before the state mapping, so a failure emits the snackbar first. For
        // AudioLoadFailed, a paused state with progress 0 follows.
        if (fetchFailed || audioPlayerEvent is AudioPlayer.Event.AudioLoadFailed) {
            emitter.onNext(Update.Event(event = BaseActivityEvent.ShowSnackbar(R.string.error_failed_to_load_voice_recording)))
        }

        val voiceMessagePlaybackState: MessageVoiceRecordingState? = when (audioPlayerEvent) {
            is AudioPlayer.Event.PlaybackStarted -> {
                MessageVoiceRecordingState(
                    uri = remoteUri,
                    playbackState = PlaybackState.PLAYING
                )
            }

            is AudioPlayer.Event.PlaybackPaused -> {
                MessageVoiceRecordingState(
                    uri = remoteUri,
                    playbackState = PlaybackState.PAUSED,
                    recordingLength = DateUtils.formatDuration(audioPlayerEvent.offset).toLocalizable(),
                    progress = audioPlayerEvent.percentage
                )
            }

            is AudioPlayer.Event.PlaybackProgressChanged -> {
                MessageVoiceRecordingState(
                    uri = remoteUri,
                    playbackState = PlaybackState.PLAYING,
                    recordingLength = DateUtils.formatDuration(audioPlayerEvent.offset).toLocalizable(),
                    progress = audioPlayerEvent.percentage
                )
            }

            is AudioPlayer.Event.AudioLoadFailed,
            is AudioPlayer.Event.AudioUnloaded,
            is AudioPlayer.Event.PlaybackComplete -> {
                MessageVoiceRecordingState(uri = remoteUri, playbackState = PlaybackState.PAUSED, progress = 0)
            }

            // With no player event, the state reflects only the loading flag: LOADING while
            // fetching, PAUSED otherwise.
            null -> {
                val state = if (isLoading) PlaybackState.LOADING else PlaybackState.PAUSED
                MessageVoiceRecordingState(uri = remoteUri, playbackState = state)
            }

            else -> {
                // Any other event type emits no view state.
                null
            }
        }

        if (voiceMessagePlaybackState != null) {
            emitter.onNext(
                Update.ViewState(
                    viewState = PartialChatViewState.VoiceMessagePlaybackState(
                        messageId = messageId,
                        data = voiceMessagePlaybackState
                    )
                )
            )
        }
    }

    sealed interface Update {
        data class ViewState(val viewState: PartialChatViewState.VoiceMessagePlaybackState) : Update
        data class Event(val event: BaseActivityEvent) : Update
    }
}
