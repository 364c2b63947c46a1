/*
 * Keeps a reference count of open activations per chat: activateChat adds one and returns a handle
 * whose destroy removes one, dropping the chat once its count reaches zero. getActiveChats reads
 * the chat ids from that shared map.
 */
package ch.beekeeper.features.chat.workers.sync

import ch.beekeeper.features.chat.dagger.scopes.ChatScope
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.utils.destroyer.Destroyable
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import io.reactivex.Single
import javax.inject.Inject

@ChatScope
class ActiveChatMonitor @Inject constructor(
    private val schedulerProvider: SchedulerProvider
) {

    // number of open activations per chat
    private val activeChatCounters: MutableMap<ChatId, Int> = mutableMapOf()

    fun activateChat(chatId: ChatId): Destroyable {

        // A missing entry counts as zero, so the first activation stores 1 and a second one stores
        // 2.
        activeChatCounters[chatId] = (activeChatCounters[chatId] ?: 0) + 1

        return object : Destroyable {
            override fun destroy() {
                activeChatCounters[chatId]?.let {
                    // With a count of 2 destroy leaves 1, while a count of 1 removes the chat so
                    // getActiveChats stops reporting it.
                    if (it > 1) {
                        activeChatCounters[chatId] = it - 1
                    } else {
                        activeChatCounters.remove(chatId)
                    }
                }
            }
        }
    }

    /**
     * The keys are copied on the main-thread scheduler and delivered on io.
     */
    fun getActiveChats(): Single<Set<ChatId>> = Single.fromCallable { activeChatCounters.keys.toSet() }
        .subscribeOn(schedulerProvider.mainThread())
        .observeOn(schedulerProvider.io())
}
