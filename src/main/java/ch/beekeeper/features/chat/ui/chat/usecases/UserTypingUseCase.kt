/*
 * Keeps its state on the instance: a chat id set by initializeAndStart, a started flag switched by
 * start, stop and destroy, a composing flag, and at most one pending pause timer. Each keystroke
 * restarts the timer and sends composing only when the user was not already composing. The timer,
 * stop and sendPausedStateIfNeeded all go through pausedState, which sends paused only while
 * composing.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.models.TypingNotification
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.destroyer.Destroyable
import ch.beekeeper.sdk.core.utils.extensions.logException
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.viewmodels.usecases.UseCase
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Tells the other side of a chat that the user is typing: the first keystroke sends "composing",
 * and [PAUSE_AFTER_MS] without one sends "paused". [invoke] reports a keystroke.
 */
class UserTypingUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
    private val preferences: UserPreferences,
    private val schedulerProvider: SchedulerProvider,
) : UseCase<Unit>(), Destroyable {

    /**
     * Null until initializeAndStart is called. While it is null, keystrokes are ignored and send
     * completes without sending anything.
     */
    private var chatId: ChatId? = null
    private var isStarted = false
    private var isComposing = false
    private var pauseTimer: Disposable? = null

    fun initializeAndStart(chatId: ChatId) {
        this.chatId = chatId
        start()
    }

    override fun buildUseCase() {
        if (!isStarted || chatId == null) return
        // The timer is restarted before the composing check, so every keystroke pushes the paused
        // notice back to PAUSE_AFTER_MS after it. For example, keystrokes at 0 ms and 3000 ms
        // produce a paused send at 8000 ms.
        restartPauseTimer()
        if (!isComposing) {
            // The flag is set before the send is subscribed. If the send fails, the error is only
            // logged and the flag stays true until pausedState clears it.
            isComposing = true
            send(TypingNotification.State.COMPOSING).subscribe({}, ::logException)
        }
    }

    /** Sends "paused" when "composing" was the last state sent. */
    fun sendPausedStateIfNeeded(): Completable = Completable.defer {
        // Cancels any pending timer so it cannot fire later. Because of defer, the cancel and the
        // composing check happen at subscription, not when this method is called.
        pauseTimer?.dispose()
        pausedState()
    }

    /** Ends the typing state and ignores keystrokes until [start]. */
    fun stop() {
        isStarted = false
        sendPausedStateIfNeeded().subscribe({}, ::logException)
    }

    fun start() {
        isStarted = true
    }

    /**
     * Unlike stop, sends nothing. It only cancels the timer, so no paused notice follows destroy.
     */
    override fun destroy() {
        isStarted = false
        pauseTimer?.dispose()
    }

    private fun restartPauseTimer() {
        pauseTimer?.dispose()
        // observeOn moves the pause step from the computation scheduler to the main-thread
        // scheduler, where pausedState reads and clears isComposing.
        pauseTimer = Completable.timer(PAUSE_AFTER_MS, TimeUnit.MILLISECONDS, schedulerProvider.computation())
            .observeOn(schedulerProvider.mainThread())
            .andThen(Completable.defer { pausedState() })
            .subscribe({}, ::logException)
    }

    private fun pausedState(): Completable =
        if (isComposing) {
            isComposing = false
            send(TypingNotification.State.PAUSED)
        } else {
            Completable.complete()
        }

    private fun send(state: TypingNotification.State): Completable {
        val chatId = chatId ?: return Completable.complete()
        return chatRepository.sendTypingNotificationState(preferences.userId, chatId, state)
            .subscribeOn(schedulerProvider.io())
    }

    companion object {
        const val PAUSE_AFTER_MS = 5000L
    }
}
