/*
 * Maps each emission of the chat's state addons to a ChatProgressBar state, drops repeated states
 * and delivers on the main thread.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.ui.chat.viewstate.PartialChatViewState
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import io.reactivex.Observable
import javax.inject.Inject

/**
 * The chat's progress bar: the percentage (0 to 100) that the "progress_bar" chat state addon
 * carries; hidden (null) while the chat has no such addon.
 */
class ProgressBarUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
    private val schedulerProvider: SchedulerProvider,
) : ParamsUseCase<ProgressBarUseCase.Params, Observable<PartialChatViewState>>() {

    /**
     * The last progress_bar addon wins. Its data is trimmed, parsed as a float and truncated: "
     * 42.7 " gives 42, "150" gives 100, "-5" gives 0, and text that cannot be parsed gives null.
     */
    override fun buildUseCase(params: Params): Observable<PartialChatViewState> =
        chatRepository.getObservableChatStateAddons(params.chatId)
            .map { addons ->
                val percentage = addons.addonsBySender
                    .lastOrNull { it.type == PROGRESS_BAR_ADDON }
                    ?.data?.trim()?.toFloatOrNull()
                    ?.toInt()?.coerceIn(0, MAX_PERCENTAGE)
                // The cast types the stream as the parent PartialChatViewState rather than the
                // subclass.
                PartialChatViewState.ChatProgressBar(percentage) as PartialChatViewState
            }
            .distinctUntilChanged()
            .observeOn(schedulerProvider.mainThread())

    data class Params(val chatId: ChatId)

    companion object {
        const val PROGRESS_BAR_ADDON = "progress_bar"
        // The upper bound for coerceIn; the lower bound is 0.
        private const val MAX_PERCENTAGE = 100
    }
}
