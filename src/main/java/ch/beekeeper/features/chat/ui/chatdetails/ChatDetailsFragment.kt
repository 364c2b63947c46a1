/*
 * Shows a group chat's details and forwards every tap to ChatDetailsViewModel. The view model
 * answers in two streams: view states, drawn by render, and one-off events, handled by
 * handleEvent. handleEvent opens dialogs or starts the description editor, the member picker or
 * the image picker for a result. onActivityResult matches those results by request code and passes
 * the extracted value back to the view model. The view model is initialized in onCreate, and
 * observers are attached in onViewCreated only after the adapter exists.
 */
package ch.beekeeper.features.chat.ui.chatdetails

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatFragmentSubcomponent
import ch.beekeeper.features.chat.ui.chatdetails.adapters.MemberAdapter
import ch.beekeeper.features.chat.ui.chatdetails.events.ChatDetailsEvent
import ch.beekeeper.features.chat.ui.chatdetails.usecases.GetMemberMenuOptionsUseCase.Option
import ch.beekeeper.features.chat.ui.chatdetails.viewmodels.ChatDetailsViewModel
import ch.beekeeper.features.chat.ui.chatdetails.viewstate.ChatDetailsViewState
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.customviews.AvatarView
import ch.beekeeper.sdk.ui.domains.profiles.models.Avatar
import ch.beekeeper.sdk.ui.fragments.BaseFragment
import ch.beekeeper.sdk.ui.fragments.FragmentBuilder
import ch.beekeeper.sdk.ui.utils.extensions.bindArgument
import ch.beekeeper.sdk.ui.utils.extensions.observe
import ch.beekeeper.sdk.ui.utils.extensions.setVisible
import kotterknife.bindView

/**
 * A group chat's picture, title, description and members, with muting, archiving, leaving, and
 * (for those allowed) editing the chat and its members.
 */
class ChatDetailsFragment : BaseFragment() {

    /**
     * The three request codes only need to differ from each other, because onActivityResult tells
     * the started activities apart by them alone.
     */
    companion object {
        private const val ARG_GROUP_CHAT_ID = "group_chat_id"
        private const val REQUEST_ADD_MEMBER = 1
        private const val REQUEST_DESCRIPTION = 2
        private const val REQUEST_AVATAR = 3
    }

    override val layoutResource = R.layout.chat_details_fragment

    override fun inject() = requireContext().provideChatFragmentSubcomponent().inject(this)

    private val viewModel by bindInjectableViewModel<ChatDetailsViewModel>()

    /**
     * Read from the arguments that Builder sets; a fragment built without Builder has none.
     */
    private val groupChatId by bindArgument<String>(ARG_GROUP_CHAT_ID)

    private val avatar by bindView<AvatarView>(R.id.avatar)
    private val titleView by bindView<TextView>(R.id.title)
    private val description by bindView<TextView>(R.id.description)
    private val muteButton by bindView<Button>(R.id.mute_button)
    private val archiveButton by bindView<Button>(R.id.archive_button)
    private val addMemberButton by bindView<View>(R.id.add_member_button)
    private val leaveButton by bindView<View>(R.id.leave_button)
    private val members by bindView<RecyclerView>(R.id.members_list)

    /**
     * Assigned in onViewCreated before the state observer is attached, so render never finds it
     * uninitialized.
     */
    private lateinit var adapter: MemberAdapter

    class Builder(groupChatId: String) : FragmentBuilder<ChatDetailsFragment> {
        private val arguments = Bundle().apply { putString(ARG_GROUP_CHAT_ID, groupChatId) }

        override fun build() = ChatDetailsFragment().apply { arguments = this@Builder.arguments }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Placed in onCreate so it runs once per fragment instance rather than each time the view
        // is recreated.
        viewModel.initialize(groupChatId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap on a member row passes that row's user id straight to the view model, which can
        // answer with ShowMemberOptions.
        adapter = MemberAdapter(glide, viewModel::onMemberClicked)
        members.layoutManager = LinearLayoutManager(requireContext())
        members.adapter = adapter
        avatar.setOnClickListener { viewModel.onAvatarClicked() }
        // Permission is checked against the latest state at tap time. Before the chat loads,
        // groupChat is null, the comparison with true fails and the tap does nothing.
        titleView.setOnClickListener { if (viewModel.currentViewState.groupChat?.canUpdateTitle == true) showTitleEditor() }
        // Same rule for the description; the edit itself goes through the view model, which can
        // answer with OpenDescriptionEditor.
        description.setOnClickListener { if (viewModel.currentViewState.groupChat?.canUpdateDescription == true) viewModel.onEditDescriptionClicked() }
        muteButton.setOnClickListener { viewModel.onMuteClicked() }
        archiveButton.setOnClickListener { viewModel.onArchiveClicked() }
        addMemberButton.setOnClickListener { viewModel.onAddMemberClicked() }
        leaveButton.setOnClickListener { viewModel.onLeaveClicked() }
        // Bound to viewLifecycleOwner, so delivery stops when the view is destroyed and starts
        // again for a new view.
        viewModel.viewState.observe(viewLifecycleOwner, ::render)
        viewModel.events.observe(viewLifecycleOwner, ::handleEvent)
    }

    /**
     * Handles a null groupChat: the texts become empty or null, and every permission-gated view
     * hides because each check compares with true.
     */
    private fun render(viewState: ChatDetailsViewState) {
        val groupChat = viewState.groupChat
        title = groupChat?.title.orEmpty()
        titleView.text = groupChat?.title
        description.text = groupChat?.description
        // Example: an empty description that the user cannot edit hides the field; the same
        // description with edit rights stays visible so it can be tapped.
        description.setVisible(!groupChat?.description.isNullOrEmpty() || groupChat?.canUpdateDescription == true)
        avatar.setAvatar(Avatar.Custom(groupChat?.avatar), glide)
        // Each label names the action a tap performs, so a muted chat shows unmute.
        muteButton.setText(if (viewState.isMuted) R.string.action_unmute else R.string.action_mute)
        archiveButton.setText(if (viewState.isArchived) R.string.action_unarchive else R.string.action_archive)
        addMemberButton.setVisible(groupChat?.canAddMember == true)
        leaveButton.setVisible(groupChat?.canLeave == true)
        adapter.setItems(viewState.members)
        showLoading(viewState.loading)
    }

    /**
     * A dialog choice maps back by index into the event's own list, so labels and options stay in
     * the same order. Events this fragment does not handle go to the base class.
     */
    override fun handleEvent(event: BaseActivityEvent) {
        val context = requireContext()
        when (event) {
            is ChatDetailsEvent.ShowMutingOptions -> AlertDialog.Builder(context)
                .setTitle(R.string.title_mute_chats)
                .setItems(event.options.map { it.label.localize(context) }.toTypedArray()) { _, which ->
                    viewModel.onMutingOptionSelected(event.options[which].mutedFor)
                }
                .show()
            is ChatDetailsEvent.ShowMemberOptions -> AlertDialog.Builder(context)
                .setItems(event.options.map { getString(it.label()) }.toTypedArray()) { _, which ->
                    viewModel.onMemberOptionSelected(event.userId, event.options[which])
                }
                .show()
            is ChatDetailsEvent.ShowLeaveConfirmation -> AlertDialog.Builder(context)
                .setMessage(event.message.localize(context))
                .setPositiveButton(R.string.action_leave_group_chat) { _, _ -> viewModel.onLeaveConfirmed() }
                .setNegativeButton(R.string.btn_cancel, null)
                .show()
            is ChatDetailsEvent.OpenDescriptionEditor -> startActivityForResult(
                EditGroupChatDescriptionActivity.IntentBuilder(event.description).build(context),
                REQUEST_DESCRIPTION,
            )
            is ChatDetailsEvent.OpenAddMember ->
                startActivityForResult(AddChatMemberActivity.IntentBuilder().build(context), REQUEST_ADD_MEMBER)
            is ChatDetailsEvent.PickAvatar ->
                startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_AVATAR)
            else -> super.handleEvent(event)
        }
    }

    /**
     * Exhaustive over Option, so a new option fails to compile until it gets a label.
     */
    private fun Option.label(): Int = when (this) {
        Option.SHOW_PROFILE -> R.string.action_show_profile
        Option.MAKE_ADMIN -> R.string.action_make_admin
        Option.REMOVE_ADMIN -> R.string.action_remove_admin
        Option.REMOVE_MEMBER -> R.string.action_remove_member
    }

    /**
     * Prefilled with the current title; the text goes to the view model untrimmed, unlike the
     * description editor's result, and Cancel sends nothing.
     */
    private fun showTitleEditor() {
        val input = EditText(requireContext()).apply { setText(viewModel.currentViewState.groupChat?.title) }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.hint_group_chat_title)
            .setView(input)
            .setPositiveButton(R.string.btn_save) { _, _ -> viewModel.onTitleEdited(input.text.toString()) }
            .setNegativeButton(R.string.btn_cancel, null)
            .show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code, such as a cancelled picker, is ignored for all three requests.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // A missing extra gives null, and the call is skipped.
            REQUEST_ADD_MEMBER -> AddChatMemberActivity.getUserId(data)?.let(viewModel::onMemberPicked)
            REQUEST_DESCRIPTION -> EditGroupChatDescriptionActivity.getDescription(data)?.let(viewModel::onDescriptionEdited)
            // The picked image's content Uri arrives in data.data, not in an extra.
            REQUEST_AVATAR -> data?.data?.let(viewModel::onAvatarPicked)
        }
    }
}
