/*
 * Reports the range of messages visible in a chat list, so that range can be marked read. Each
 * scroll, and each checkNow call, invokes a debounced task with a 400 ms timeout. When the task
 * runs, it maps the first and last visible adapter items to a MessageRange and emits it through
 * getReadMessages. A small list of recently emitted ranges stops the same range from being emitted
 * twice in a row.
 */
package ch.beekeeper.sdk.ui.adapters.scrolllisteners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ch.beekeeper.sdk.core.utils.destroyer.Destroyable
import ch.beekeeper.sdk.ui.adapters.messages.MessagesAdapter
import ch.beekeeper.sdk.ui.dto.MessageRange
import ch.beekeeper.sdk.ui.utils.extensions.getFirstVisiblePosition
import ch.beekeeper.sdk.ui.utils.extensions.getLastVisiblePosition
import ch.beekeeper.sdk.ui.utils.tasks.DebouncedTask

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class MessageReadObserver(
    private val adapter: MessagesAdapter,
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener(), Destroyable {

    private val readMessagesSubject = PublishSubject.create<MessageRange>()
    private val recentMessageRanges = mutableListOf<MessageRange>()
    private val checkScrollPositionTask = DebouncedTask(
            ::checkScrollPosition,
            SCROLL_IDLE_TIMEOUT
    )

    fun getReadMessages(): Observable<MessageRange> = readMessagesSubject

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        checkScrollPositionTask.invoke()
    }

    fun checkNow() {
        checkScrollPositionTask.invoke()
    }

    private fun checkScrollPosition() {
        val firstVisiblePosition = layoutManager.getFirstVisiblePosition() ?: return
        val lastVisiblePosition = layoutManager.getLastVisiblePosition() ?: return
        // The check gives up when either end position is not backed by an item that has a message.
        val firstVisibleMessage = adapter.getItem(firstVisiblePosition)?.message ?: return
        val lastVisibleMessage = adapter.getItem(lastVisiblePosition)?.message ?: return

        // The range's first id comes from the last visible position, and its last id comes from
        // the first visible position.
        MessageRange(
                firstMessageId = lastVisibleMessage.id,
                lastMessageId = firstVisibleMessage.id
        ).also { markRangeAsReadIfNeeded(it) }
    }

    private fun markRangeAsReadIfNeeded(messageRange: MessageRange) {
        // An equal range already held in the list is not emitted again. Once it has dropped out of
        // the list, it can be emitted again.
        if (messageRange in recentMessageRanges) return

        // The trim happens before the add, and only when the size exceeds 30, so the list holds at
        // most 31 ranges, oldest removed first.
        if (recentMessageRanges.size > MESSAGE_RANGE_CACHE_MAX_SIZE) {
            recentMessageRanges.removeAt(0)
        }

        recentMessageRanges.add(messageRange)
        readMessagesSubject.onNext(messageRange)
    }

    override fun destroy() {
        // Only the debounced task is released here. The subject is not completed.
        checkScrollPositionTask.destroy()
    }

    companion object {
        private const val MESSAGE_RANGE_CACHE_MAX_SIZE = 30
        private val SCROLL_IDLE_TIMEOUT = 400.toDuration(DurationUnit.MILLISECONDS)
    }
}
