/*
 * One-off commands that ChatDetailsViewModel sends to ChatDetailsFragment, which turns each one
 * into a dialog or an activity started for a result; any other event is left to the base handling.
 */
package ch.beekeeper.features.chat.ui.chatdetails.events

import ch.beekeeper.features.chat.ui.chatdetails.usecases.GetMemberMenuOptionsUseCase
import ch.beekeeper.features.chat.ui.chatdetails.usecases.GetMutingOptionsUseCase
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.utils.localization.Localizable

sealed class ChatDetailsEvent : BaseActivityEvent() {
    data class ShowMutingOptions(val options: List<GetMutingOptionsUseCase.MutingOption>) : ChatDetailsEvent()
    /**
     * userId travels with the options so that the chosen option is reported for the right member.
     */
    data class ShowMemberOptions(val userId: String, val options: List<GetMemberMenuOptionsUseCase.Option>) : ChatDetailsEvent()
    data class ShowLeaveConfirmation(val message: Localizable) : ChatDetailsEvent()
    data class OpenDescriptionEditor(val groupChatId: String, val description: String?) : ChatDetailsEvent()
    data class OpenAddMember(val groupChatId: String) : ChatDetailsEvent()
    object PickAvatar : ChatDetailsEvent()
}
