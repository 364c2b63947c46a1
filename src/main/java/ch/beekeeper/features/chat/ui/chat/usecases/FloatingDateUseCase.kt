/*
 * Drives the floating date label from two subjects. onScrollingStateChanged feeds the scroll
 * state, and setOldestVisibleMessage feeds the oldest visible row's time. buildUseCase follows
 * that date while scrolling, switches to a clearing timer once scrolling stops, and delivers
 * labels on the main thread.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import android.content.Context
import ch.beekeeper.features.chat.ui.chat.models.MessageListItem
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.viewmodels.usecases.UseCase
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The date floating over the list: the day of the oldest row on screen while the list scrolls; it
 * is cleared [HIDE_DELAY_MS] after scrolling stops.
 */
class FloatingDateUseCase @Inject constructor(
    private val schedulerProvider: SchedulerProvider,
) : UseCase<Observable<Localizable>>() {

    /**
     * Starts as false, so a new subscriber first takes the stop branch and gets an empty label
     * after the delay.
     */
    private val scrolling = BehaviorSubject.createDefault(false)
    /**
     * Has no initial value, so while scrolling nothing shows until a row's time arrives. After
     * that, the last date is replayed to each new scrolling phase.
     */
    private val oldestVisibleDate = BehaviorSubject.create<Date>()

    override fun buildUseCase(): Observable<Localizable> =
        scrolling
            .distinctUntilChanged()
            .switchMap { isScrolling ->
                if (isScrolling) {
                    oldestVisibleDate.map { DayLocalizable(it) as Localizable }
                } else {
                    // switchMap disposes this timer if scrolling resumes first, so the label
                    // clears only after 1500 ms of continuous rest. E.g. stopping at 0 ms and
                    // resuming at 1000 ms keeps the date.
                    Observable.timer(HIDE_DELAY_MS, TimeUnit.MILLISECONDS, schedulerProvider.computation())
                        .map { Localizable.EMPTY }
                }
            }
            .distinctUntilChanged()
            .observeOn(schedulerProvider.mainThread())

    fun onScrollingStateChanged(isScrolling: Boolean) {
        scrolling.onNext(isScrolling)
    }

    fun setOldestVisibleMessage(message: MessageListItem.WithTime) {
        oldestVisibleDate.onNext(message.time)
    }

    /** The day of [date] in the device's medium date format, e.g. "Mar 3, 2024"; equal for the same day. */
    private class DayLocalizable(private val date: Date) : Localizable {
        /**
         * day uses the default locale's short format only as an equality key. Rows from the same
         * day compare equal, so the trailing distinctUntilChanged drops repeats while scrolling.
         */
        private val day: String = DateFormat.getDateInstance(DateFormat.SHORT).format(date)

        override fun localize(context: Context): CharSequence {
            val locale = context.resources.configuration.locales[0]
            return DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(date)
        }

        override fun equals(other: Any?): Boolean = other is DayLocalizable && day == other.day

        override fun hashCode(): Int = day.hashCode()
    }

    companion object {
        const val HIDE_DELAY_MS = 1500L
    }
}
