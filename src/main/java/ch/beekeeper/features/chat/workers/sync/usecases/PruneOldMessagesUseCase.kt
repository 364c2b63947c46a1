/*
 * Deletes old chat messages and old message translations as one Completable. It reads the inbox
 * items and prunes messages for each chat in turn, using a fixed maximum age and keep count. Only
 * after every chat has been pruned does it prune translations older than a fixed cutoff.
 */
package ch.beekeeper.features.chat.workers.sync.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.repositories.MessageTranslationRepository
import ch.beekeeper.sdk.core.utils.Clock
import ch.beekeeper.sdk.core.utils.extensions.minus
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableUseCase
import io.reactivex.Completable
import java.util.Date
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class PruneOldMessagesUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
    private val messageTranslationRepository: MessageTranslationRepository,
    private val clock: Clock,
) : CompletableUseCase() {

    companion object {
        private const val KEEP_MESSAGES_COUNT = 3_000
        private val MAX_AGE_MESSAGES = 14.toDuration(DurationUnit.DAYS)
        private val MAX_AGE_TRANSLATIONS = 5.toDuration(DurationUnit.DAYS)
    }

    /**
     * Completable.concat runs the per-chat prunes one after another, so an error in one chat stops
     * the remaining chats and also skips the translation prune chained with andThen.
     */
    override fun buildUseCase(): Completable {
        return chatRepository.getInboxItems()
            .map { inboxItems ->
                inboxItems.map { inboxItem -> inboxItem.chatId }
            }
            .flatMapCompletable { chats ->
                Completable.concat(
                    chats.map { chat ->
                        chatRepository.pruneOldMessages(
                            chat,
                            maxAge = MAX_AGE_MESSAGES,
                            keep = KEEP_MESSAGES_COUNT,
                        )
                    }
                )
            }
            .andThen(messageTranslationRepository.pruneOldTranslations(getMessageTranslationPruneDate()))
    }

    /**
     * Evaluated while buildUseCase assembles the chain, so the cutoff is fixed at that moment
     * rather than when the translation prune runs.
     */
    private fun getMessageTranslationPruneDate(): Date =
        clock.date() - MAX_AGE_TRANSLATIONS
}
