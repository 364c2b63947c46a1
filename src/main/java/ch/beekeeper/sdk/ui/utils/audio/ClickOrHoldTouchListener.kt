/*
 * Drives a push-to-hold control. ACTION_DOWN starts a timer whose firing marks a hold. ACTION_UP
 * or ACTION_CANCEL then stops the timer and decides which event to send, with all three sharing
 * the isHolding flag.
 */
package ch.beekeeper.sdk.ui.utils.audio

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Tells a tap from a press held for [HOLD_DELAY_MS]: a tap gives [Event.ClickedEvent]; a hold gives
 * [Event.HoldEvent] when the delay passes and [Event.HoldReleasedEvent] when the finger lifts or
 * the gesture is cancelled.
 */
class ClickOrHoldTouchListener(private val schedulerProvider: SchedulerProvider) : View.OnTouchListener {

    sealed class Event {
        object ClickedEvent : Event()
        object HoldEvent : Event()
        object HoldReleasedEvent : Event()
    }

    private val eventSubject = PublishSubject.create<Event>()
    private var holdTimer: Disposable? = null
    private var isHolding = false

    val events: Observable<Event>
        get() = eventSubject

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Returning false on a disabled view means the rest of the gesture is not
                // delivered here.
                if (!view.isEnabled) return false
                isHolding = false
                // Drops a timer left over from an earlier press, so only one can fire.
                holdTimer?.dispose()
                // The timer counts on the computation scheduler, and its result is handled on the
                // main thread, where onTouch also runs.
                holdTimer = Observable.timer(HOLD_DELAY_MS, TimeUnit.MILLISECONDS, schedulerProvider.computation())
                    .observeOn(schedulerProvider.mainThread())
                    .subscribe {
                        isHolding = true
                        eventSubject.onNext(Event.HoldEvent)
                    }
                view.isPressed = true
            }
            MotionEvent.ACTION_UP -> {
                // Lifting before the delay disposes of the timer, so isHolding stays false and the
                // press counts as a click.
                holdTimer?.dispose()
                view.isPressed = false
                if (isHolding) {
                    eventSubject.onNext(Event.HoldReleasedEvent)
                } else {
                    // performClick keeps accessibility services and click listeners informed.
                    view.performClick()
                    eventSubject.onNext(Event.ClickedEvent)
                }
                isHolding = false
            }
            MotionEvent.ACTION_CANCEL -> {
                // A cancelled short press sends nothing.
                holdTimer?.dispose()
                view.isPressed = false
                if (isHolding) eventSubject.onNext(Event.HoldReleasedEvent)
                isHolding = false
            }
        }
        // Consumes every event, including moves, which change nothing.
        return true
    }

    private companion object {
        const val HOLD_DELAY_MS = 300L
    }
}
