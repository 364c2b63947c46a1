/*
 * Lists chats so that shared content can be sent into one. The view model owns the list and its
 * paging; this fragment renders its view state, forwards taps, and acts on its events. Creating a
 * chat goes through the chat creation screen for a result, and the returned chat id is handed back
 * to the view model.
 */
package ch.beekeeper.features.chat.ui.sharing

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatFragmentSubcomponent
import ch.beekeeper.features.chat.ui.chat.ChatActivity
import ch.beekeeper.features.chat.ui.creation.ChatCreationActivity
import ch.beekeeper.features.chat.ui.inbox.adapters.InboxAdapter
import ch.beekeeper.features.chat.ui.sharing.events.SharingEvent
import ch.beekeeper.features.chat.ui.sharing.viewmodels.SharingViewModel
import ch.beekeeper.features.chat.ui.sharing.viewstate.SharingViewState
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.adapters.layoutmanagers.OverScrollLayoutManager
import ch.beekeeper.sdk.ui.fragments.BaseFragment
import ch.beekeeper.sdk.ui.fragments.FragmentBuilder
import ch.beekeeper.sdk.ui.utils.extensions.bindEndlessScrolling
import ch.beekeeper.sdk.ui.utils.extensions.observe
import ch.beekeeper.sdk.ui.utils.extensions.setFooterLoadingIndicator
import ch.beekeeper.sdk.ui.utils.extensions.setVisible
import kotterknife.bindView

/**
 * The chat picker for content shared from another app: the chat tapped, or a new one, opens with
 * the content of the activity's intent.
 */
class SharingFragment : BaseFragment() {

    companion object {
        /**
         * Request code checked in onActivityResult to tell the chat creation result apart from any
         * other.
         */
        private const val REQUEST_CHAT_CREATION = 1
    }

    override val layoutResource = R.layout.sharing_fragment

    override fun inject() = requireContext().provideChatFragmentSubcomponent().inject(this)

    private val viewModel by bindInjectableViewModel<SharingViewModel>()

    private val list by bindView<RecyclerView>(R.id.inbox_list)
    private val loadingSpinner by bindView<View>(R.id.loading_spinner)
    private val emptyState by bindView<View>(R.id.empty_state)
    private val newChatButton by bindView<View>(R.id.new_chat_button)

    /**
     * Set in onViewCreated before the view state is observed, because render writes to the adapter
     * as soon as a state arrives.
     */
    private lateinit var adapter: InboxAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = InboxAdapter(glide)
        val layoutManager = OverScrollLayoutManager(requireContext())
        list.layoutManager = layoutManager
        list.adapter = adapter
        list.bindEndlessScrolling(viewLifecycleOwner, layoutManager, viewModel)
        // Only ItemClicked events are acted on; other adapter events are ignored. The subscription
        // is handed to viewDestroyer.
        adapter.userEvents
            .subscribe { event ->
                if (event is InboxAdapter.UserEvent.ItemClicked) viewModel.onInboxItemClicked(event.chatId)
            }
            .ownedBy(viewDestroyer)
        newChatButton.setOnClickListener { viewModel.onFloatingActionButtonClicked() }
        viewModel.viewState.observe(viewLifecycleOwner, ::render)
        viewModel.events.observe(viewLifecycleOwner, ::handleEvent)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only the first, so coming back from another screen reaches the
        // view model again.
        viewModel.onStart()
    }

    private fun render(viewState: SharingViewState) {
        adapter.setItems(viewState.inboxItems.data)
        loadingSpinner.setVisible(viewState.loadingSpinnerVisible)
        emptyState.setVisible(viewState.emptyStateVisible)
        // The footer spinner follows progressBarVisible, which is separate from the full-screen
        // loadingSpinnerVisible.
        adapter.setFooterLoadingIndicator(viewState.progressBarVisible, handler, layoutInflater, list)
    }

    override fun handleEvent(event: BaseActivityEvent) {
        // Events this fragment does not know are passed to the base handling.
        when (event) {
            is SharingEvent.OpenChat -> openChat(event.chatId)
            is SharingEvent.OpenChatCreation ->
                startActivityForResult(ChatCreationActivity.IntentBuilder().build(requireContext()), REQUEST_CHAT_CREATION)
            else -> super.handleEvent(event)
        }
    }

    /** Opens the chat with the text and files of the share intent that started this screen. */
    private fun openChat(chatId: ChatId) {
        // The intent is read afresh on each pick, so it always reflects the host activity's
        // current intent.
        val shared = requireActivity().intent
        val builder = ChatActivity.IntentBuilder(chatId)
        // Text is optional; without it, only files are passed on.
        shared.getStringExtra(Intent.EXTRA_TEXT)?.let(builder::textToShare)
        // ACTION_SEND_MULTIPLE carries a list of streams, and any other action carries at most
        // one; a missing extra gives an empty list. Example: ACTION_SEND with one image and a
        // caption passes the caption and one file.
        val files = if (shared.action == Intent.ACTION_SEND_MULTIPLE) {
            shared.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM).orEmpty()
        } else {
            listOfNotNull(shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        }
        // With no files, filesToShare is not called at all.
        if (files.isNotEmpty()) builder.filesToShare(files)
        startActivity(builder.build(requireContext()))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result of this request counts; cancelling, or a result without a chat
        // id, leaves the picker as it is.
        if (requestCode == REQUEST_CHAT_CREATION && resultCode == Activity.RESULT_OK) {
            ChatCreationActivity.getChatId(data)?.let(viewModel::onChatCreated)
        }
    }

    class Builder : FragmentBuilder<SharingFragment> {
        override fun build() = SharingFragment()
    }
}
