/*
 * Reuses ProfilePickerFragment and changes only three things: the layout, the chat fragment
 * injection and the view model, AddChatMemberViewModel; it adds no behaviour of its own.
 */
package ch.beekeeper.features.chat.ui.chatdetails

import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatFragmentSubcomponent
import ch.beekeeper.features.chat.ui.chatdetails.viewmodels.AddChatMemberViewModel
import ch.beekeeper.features.chat.ui.creation.ProfilePickerFragment

/** The users that can be added to a group chat. */
class AddChatMemberFragment : ProfilePickerFragment() {

    override val layoutResource = R.layout.add_chat_member_fragment

    override fun inject() = requireContext().provideChatFragmentSubcomponent().inject(this)

    override val viewModel by bindInjectableViewModel<AddChatMemberViewModel>()
}
