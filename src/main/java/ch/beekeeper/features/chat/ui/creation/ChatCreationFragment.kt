/*
 * Extends the profile picker with a button that opens group chat creation. A click goes to the
 * view model. When an OpenGroupChatCreation event arrives, the fragment starts
 * GroupChatCreationActivity for a result. A successful result with a group chat id is handed back
 * to the view model through onGroupChatCreated.
 */
package ch.beekeeper.features.chat.ui.creation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatFragmentSubcomponent
import ch.beekeeper.features.chat.ui.creation.events.ChatCreationEvent
import ch.beekeeper.features.chat.ui.creation.viewmodels.ChatCreationViewModel
import ch.beekeeper.features.chat.ui.creation.viewstate.ProfilePickerViewState
import ch.beekeeper.features.chat.ui.groupcreation.GroupChatCreationActivity
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.utils.extensions.setVisible
import kotterknife.bindView

/** The users to start a chat with, and the way to a new group chat. */
class ChatCreationFragment : ProfilePickerFragment() {

    companion object {
        /**
         * Tags the group creation launch so onActivityResult can tell its result apart from any
         * other.
         */
        private const val REQUEST_GROUP_CHAT_CREATION = 1
    }

    override val layoutResource = R.layout.chat_creation_fragment

    override fun inject() = requireContext().provideChatFragmentSubcomponent().inject(this)

    /**
     * Overrides the abstract viewModel of ProfilePickerFragment, so the base class binds the list,
     * paging, state and events to this same ChatCreationViewModel.
     */
    override val viewModel by bindInjectableViewModel<ChatCreationViewModel>()

    private val newGroupChatButton by bindView<View>(R.id.new_group_chat_button)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        newGroupChatButton.setOnClickListener { viewModel.onNewGroupChatClicked() }
    }

    /**
     * Calls super first so the list and loading footer still render. The button's visibility comes
     * only from the view state.
     */
    override fun render(viewState: ProfilePickerViewState) {
        super.render(viewState)
        newGroupChatButton.setVisible(viewState.newGroupChatVisible)
    }

    override fun handleEvent(event: BaseActivityEvent) {
        // Only OpenGroupChatCreation is handled here; every other event falls through to the base
        // handling.
        when (event) {
            is ChatCreationEvent.OpenGroupChatCreation -> startActivityForResult(
                GroupChatCreationActivity.IntentBuilder().build(requireContext()),
                REQUEST_GROUP_CHAT_CREATION,
            )
            else -> super.handleEvent(event)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result or any other request code is ignored, and so is a result without a
        // group chat id, because the let below skips a null.
        if (requestCode == REQUEST_GROUP_CHAT_CREATION && resultCode == Activity.RESULT_OK) {
            GroupChatCreationActivity.getGroupChatId(data)?.let(viewModel::onGroupChatCreated)
        }
    }
}
