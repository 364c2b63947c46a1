/*
 * Maps each emission of a chat's state addons to the message bar state the chat screen should
 * show, so the bar follows addon changes for as long as the observable is subscribed.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.extensions.getAddon
import ch.beekeeper.features.chat.extensions.hasAddon
import ch.beekeeper.features.chat.ui.chat.models.InputOptions
import ch.beekeeper.features.chat.ui.chat.models.MessageBarState
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.utils.gson.GsonUtil
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase

import com.google.gson.reflect.TypeToken

import io.reactivex.Observable

import javax.inject.Inject

class DetermineMessageBarStateUseCase @Inject constructor(private val chatRepository: ChatRepository)
    : ParamsUseCase<DetermineMessageBarStateUseCase.Params, Observable<MessageBarState>>() {

    override fun buildUseCase(params: Params): Observable<MessageBarState> =
        chatRepository.getObservableChatStateAddons(params.chatId).map {
            with (it.addonsBySender) {
                // Order sets precedence: the first matching addon wins, so a chat with both
                // disable_input and text_only_input gets Hidden, and Full is used only when none
                // of the four keys is present.
                when {
                    hasAddon("await_incoming_message") -> MessageBarState.LoadingSpinner
                    hasAddon("disable_input") -> MessageBarState.Hidden
                    // The addon's data is parsed as JSON into InputOptions. getAddon is reached
                    // only after hasAddon found the same key, and a Gson parse failure errors the
                    // observable.
                    hasAddon("input_options") -> MessageBarState.CustomKeyboard(
                        GsonUtil.gson.fromJson<InputOptions>(
                            getAddon("input_options")!!.data,
                            object : TypeToken<InputOptions>() {}.type
                        )
                    )
                    hasAddon("text_only_input") -> MessageBarState.TextOnly
                    else -> MessageBarState.Full()
                }
            }
        }

    data class Params(val chatId: ChatId)
}
