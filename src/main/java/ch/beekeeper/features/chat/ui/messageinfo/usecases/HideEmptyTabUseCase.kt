/*
 * Answers true for every one-to-one chat and for any group chat of at most two people.
 */
package ch.beekeeper.features.chat.ui.messageinfo.usecases

import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import javax.inject.Inject

/**
 * Whether the message info hides the receipt tab that has nobody in it: with a single receiver,
 * one of the two tabs is always empty. [Params.count] counts the chat's people, the sender included.
 */
class HideEmptyTabUseCase @Inject constructor() : ParamsUseCase<HideEmptyTabUseCase.Params, Boolean>() {

    /**
     * Example: a group chat of 3 people gives 3 <= 2, which is false, so both tabs stay. A user
     * chat gives true whatever the count.
     */
    override fun buildUseCase(params: Params): Boolean =
        params.chatId is ChatId.UserChatId || params.count <= ONE_RECEIVER_COUNT

    data class Params(val chatId: ChatId, val count: Int)

    private companion object {
        /** The sender and one receiver. */
        const val ONE_RECEIVER_COUNT = 2
    }
}
