/*
 * Shows the group chat form on top of the shared profile picker, with profiles selectable. Clicks
 * go to GroupChatCreationViewModel. Tapping the picture opens the system content chooser and hands
 * the chosen uri over for upload. The create button sends the typed title. Rendering adds the
 * summary, the picture and the button's enabled state to what the base draws.
 */
package ch.beekeeper.features.chat.ui.groupcreation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatFragmentSubcomponent
import ch.beekeeper.features.chat.ui.creation.ProfilePickerFragment
import ch.beekeeper.features.chat.ui.creation.viewstate.ProfilePickerViewState
import ch.beekeeper.features.chat.ui.groupcreation.viewmodels.GroupChatCreationViewModel
import ch.beekeeper.sdk.ui.customviews.AvatarView
import ch.beekeeper.sdk.ui.domains.profiles.models.Avatar
import ch.beekeeper.sdk.ui.utils.extensions.setText
import kotterknife.bindView

/** The form of a new group chat: picture, title, members. */
class GroupChatCreationFragment : ProfilePickerFragment() {

    companion object {
        /**
         * Request code that recognises the picture chooser's result in onActivityResult.
         */
        private const val REQUEST_AVATAR = 1
    }

    override val layoutResource = R.layout.group_chat_creation_fragment

    override fun inject() = requireContext().provideChatFragmentSubcomponent().inject(this)

    override val viewModel by bindInjectableViewModel<GroupChatCreationViewModel>()

    override val selectable = true

    private val avatar by bindView<AvatarView>(R.id.avatar)
    private val titleInput by bindView<EditText>(R.id.title_input)
    private val membersSummary by bindView<TextView>(R.id.members_summary)
    private val createButton by bindView<View>(R.id.create_button)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        avatar.setOnClickListener {
            // Any image type is accepted; the result arrives in onActivityResult under
            // REQUEST_AVATAR.
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_AVATAR)
        }
        // The title is read raw at the click; CreateGroupChatUseCase trims it or builds one when
        // it is blank.
        createButton.setOnClickListener { viewModel.onCreateClicked(titleInput.text.toString()) }
    }

    override fun render(viewState: ProfilePickerViewState) {
        super.render(viewState)
        // The summary is null while nothing is selected.
        membersSummary.setText(viewState.selectionSummary, hideIfEmpty = true)
        // The view model also ignores create with no members, so this button is not the only
        // guard.
        createButton.isEnabled = viewState.selectedUserIds.isNotEmpty() && !viewState.loading
        avatar.setAvatar(Avatar.Custom(viewState.avatarUri), glide)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled chooser or a result without a uri leaves the picture as it was.
        if (requestCode == REQUEST_AVATAR && resultCode == Activity.RESULT_OK) data?.data?.let(viewModel::onAvatarPicked)
    }
}
