/*
 * Counts the message items ahead of a given index off the main thread, then reports on the main
 * thread whether a smooth scroll should be used. A smooth scroll is chosen only when animations
 * are on and at most ten messages are counted.
 */
package ch.beekeeper.features.chat.ui.chat.views.helpers

import android.content.Context
import android.provider.Settings
import ch.beekeeper.features.chat.ui.chat.models.MessageListItem
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import io.reactivex.Single

/**
 * Decides how the list goes to the newest message: smoothly when only a few messages lie between
 * the newest one on screen and the bottom, at once when many do or when the device has animations
 * turned off.
 */
class JumpToBottomScrollHelper(
    private val context: Context,
    private val schedulerProvider: SchedulerProvider,
) {
    fun shouldForceSmoothScroll(newestVisibleMessageIndex: Int, messages: List<MessageListItem>): Single<Boolean> =
        Single.fromCallable {
            // The index is clamped, so a negative index counts nothing and an index past the end
            // counts the whole list. Only WithMessageId items count. With index 15 and 12 of the
            // first 15 items being messages, 12 > 10 gives false.
            val messagesBelow = messages
                .take(newestVisibleMessageIndex.coerceIn(0, messages.size))
                .count { it is MessageListItem.WithMessageId }
            areAnimationsEnabled() && messagesBelow <= MAX_SMOOTH_SCROLL_MESSAGES
        }
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.mainThread())

    /**
     * Reads the system animator duration scale; 0 means animations are off, and a missing setting
     * is taken as 1.
     */
    private fun areAnimationsEnabled(): Boolean =
        Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f

    companion object {
        const val MAX_SMOOTH_SCROLL_MESSAGES = 10
    }
}
