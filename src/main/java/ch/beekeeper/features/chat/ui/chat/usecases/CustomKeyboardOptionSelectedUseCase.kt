/*
 * Turns a tap on a bot keyboard option into actions that the caller carries out. It reads the
 * chat's state addons from ChatRepository and parses the input_options addon's JSON into
 * InputOptions. From that it builds a SendMessage action, followed by ArchiveChat when that addon
 * is present.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.extensions.getAddon
import ch.beekeeper.features.chat.extensions.hasAddon
import ch.beekeeper.features.chat.ui.chat.models.InputOptions
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.ChatStateAddon
import ch.beekeeper.features.chat.xmpp.dto.MessageAddon
import ch.beekeeper.sdk.core.utils.gson.GsonUtil
import ch.beekeeper.sdk.ui.viewmodels.usecases.SingleParamsUseCase
import io.reactivex.Single
import javax.inject.Inject

/**
 * A tap on an option of a bot's custom keyboard. The option's label is sent as the answer, marked
 * with its index, and the chat waits for the bot's next message; with the "archive_chat_on_input"
 * addon the chat is archived afterwards. Tapping the option already chosen does nothing again.
 */
class CustomKeyboardOptionSelectedUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
) : SingleParamsUseCase<CustomKeyboardOptionSelectedUseCase.Params, CustomKeyboardOptionSelectedUseCase.Result>() {

    override fun buildUseCase(params: Params): Single<Result> {
        // A repeated tap returns at once without touching the repository: selectedIndex stays as
        // it was and the action list is empty, so nothing is sent twice. A null previouslySelected
        // never matches, because optionIndex is a non-null Int.
        if (params.optionIndex == params.previouslySelected) {
            return Single.just(Result(params.previouslySelected, emptyList()))
        }
        // The Single ends with an error, and nothing here resumes it, in three cases: the
        // repository fails, input_options is missing (NoSuchElementException), or its JSON does
        // not parse.
        return chatRepository.getChatStateAddons(params.chatId)
            .map { it.addonsBySender }
            .map { addons ->
                val inputOptions = GsonUtil.gson.fromJson(
                    addons.getAddon(ADDON_INPUT_OPTIONS)?.data ?: throw NoSuchElementException(ADDON_INPUT_OPTIONS),
                    InputOptions::class.java,
                )
                // Indexing options throws when optionIndex lies outside the parsed list, e.g.
                // index 3 with three options. The answer asks the chat to await the next incoming
                // message and tags itself with the index as text, e.g. "2".
                val answer = Action.SendMessage(
                    body = inputOptions.options[params.optionIndex],
                    chatStateAddons = listOf(ChatStateAddon(ADDON_AWAIT_INCOMING_MESSAGE)),
                    messageAddons = listOf(MessageAddon(ADDON_INPUT_OPTION, params.optionIndex.toString())),
                )
                val archive = if (addons.hasAddon(ADDON_ARCHIVE_CHAT_ON_INPUT)) listOf(Action.ArchiveChat) else emptyList()
                Result(params.optionIndex, listOf(answer) + archive)
            }
    }

    data class Params(
        val chatId: ChatId,
        val optionIndex: Int,
        val previouslySelected: Int?,
    )

    data class Result(
        val selectedIndex: Int?,
        val actions: List<Action>,
    )

    sealed class Action {
        data class SendMessage(
            val body: String,
            val chatStateAddons: List<ChatStateAddon>?,
            val messageAddons: List<MessageAddon>?,
        ) : Action()

        object ArchiveChat : Action()
    }

    companion object {
        const val ADDON_INPUT_OPTIONS = "input_options"
        const val ADDON_AWAIT_INCOMING_MESSAGE = "await_incoming_message"
        const val ADDON_ARCHIVE_CHAT_ON_INPUT = "archive_chat_on_input"
        const val ADDON_INPUT_OPTION = "input_option"
    }
}
