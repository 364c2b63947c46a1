package ch.beekeeper.features.chat.workers.sync.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.dbmodels.InboxItemRealmModel
import ch.beekeeper.sdk.core.utils.Clock
import ch.beekeeper.sdk.ui.viewmodels.usecases.UseCase
import io.reactivex.Single
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Emits once per subscription, and the result depends on the clock at that moment.
 */
class DetermineInboxLimitUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
    private val clock: Clock,
) : UseCase<Single<Int>>() {

    companion object {
        private const val DEFAULT_LIMIT = 25
        private const val MAX_LIMIT = 200
        private val RECENT_MAX_AGE: Duration = 3.toDuration(DurationUnit.MINUTES)
    }

    /**
     * Only non-archived inbox items are counted. Archived ones never affect the limit.
     */
    override fun buildUseCase(): Single<Int> =
        chatRepository.getInboxItems(archive = false)
            .map { inboxItems ->
                determineInboxLimit(inboxItems)
            }

    /**
     * Determines how many inbox items to sync, based on the inbox items stored locally.
     */
    private fun determineInboxLimit(inboxItems: List<InboxItemRealmModel>): Int {
        // Pick the least recently updated inbox item
        val oldestInboxItem = inboxItems.minByOrNull { it.updated }

        // If there are no inbox items yet or that item is outdated,
        // reset the limit to the smallest possible value (will load the very first inbox page)
        if (oldestInboxItem == null || oldestInboxItem.isOutdated(RECENT_MAX_AGE, clock)) {
            return DEFAULT_LIMIT
        }

        // Keeps the stored count within 25..200. For example, 10 items give 25, 80 give 80 and 500
        // give 200.
        return inboxItems.size
            .coerceAtLeast(minimumValue = DEFAULT_LIMIT)
            .coerceAtMost(maximumValue = MAX_LIMIT)
    }
}
