/*
 * Wires an inbox list screen to a subclass's view model. Taps, long presses, scrolling near the
 * end and the selection bar's buttons go to the view model. Its view state and events come back
 * through render and handleEvent, but only while the view exists. The view state decides which
 * items, spinners and buttons show. Mute first asks for a duration in a dialog.
 */
package ch.beekeeper.features.chat.ui.inbox

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.ui.chatdetails.usecases.GetMutingOptionsUseCase
import ch.beekeeper.features.chat.ui.inbox.adapters.InboxAdapter
import ch.beekeeper.features.chat.ui.inbox.events.InboxEvent
import ch.beekeeper.features.chat.ui.inbox.viewmodels.BaseInboxViewModel
import ch.beekeeper.features.chat.ui.inbox.viewstate.InboxViewState
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.adapters.layoutmanagers.OverScrollLayoutManager
import ch.beekeeper.sdk.ui.fragments.BaseFragment
import ch.beekeeper.sdk.ui.utils.extensions.bindEndlessScrolling
import ch.beekeeper.sdk.ui.utils.extensions.observe
import ch.beekeeper.sdk.ui.utils.extensions.setFooterLoadingIndicator
import ch.beekeeper.sdk.ui.utils.extensions.setVisible
import kotterknife.bindView

/**
 * A list of chats: a tap opens the chat, a long press starts selecting, and the selection bar
 * archives, mutes or marks the selected chats.
 */
abstract class BaseInboxFragment : BaseFragment() {

    /**
     * Any inbox view model; each subclass binds its own.
     */
    protected abstract val viewModel: BaseInboxViewModel<*>

    @get:StringRes
    protected abstract val emptyStateText: Int

    override val layoutResource = R.layout.inbox_fragment

    private val list by bindView<RecyclerView>(R.id.inbox_list)
    private val loadingSpinner by bindView<View>(R.id.loading_spinner)
    private val emptyState by bindView<TextView>(R.id.empty_state)
    private val selectionToolbar by bindView<View>(R.id.selection_toolbar)
    private val selectionCount by bindView<TextView>(R.id.selection_count)
    private val closeSelectionButton by bindView<View>(R.id.close_selection_button)
    private val archiveButton by bindView<View>(R.id.archive_button)
    private val unarchiveButton by bindView<View>(R.id.unarchive_button)
    private val muteButton by bindView<View>(R.id.mute_button)
    private val unmuteButton by bindView<View>(R.id.unmute_button)
    private val markAsReadButton by bindView<View>(R.id.mark_as_read_button)
    private val markAsUnreadButton by bindView<View>(R.id.mark_as_unread_button)

    /**
     * Built in onViewCreated before the view state is observed, because render writes into it.
     */
    private lateinit var adapter: InboxAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = InboxAdapter(glide)
        // The same layout manager goes to the list and to endless scrolling, which reads positions
        // from it.
        val layoutManager = OverScrollLayoutManager(requireContext())
        list.layoutManager = layoutManager
        list.adapter = adapter
        // Scrolling near the end asks the view model for more items.
        list.bindEndlessScrolling(viewLifecycleOwner, layoutManager, viewModel)
        // The subscription ends with the view, not the fragment, so a recreated view does not get
        // duplicate handlers.
        adapter.userEvents
            .subscribe { event ->
                when (event) {
                    is InboxAdapter.UserEvent.ItemClicked -> viewModel.onInboxItemClicked(event.chatId)
                    is InboxAdapter.UserEvent.ItemLongPressed -> viewModel.onInboxItemLongPressed(event.chatId)
                }
            }
            .ownedBy(viewDestroyer)
        closeSelectionButton.setOnClickListener { viewModel.onDismissBulkActionToolbarRequested() }
        archiveButton.setOnClickListener { viewModel.onArchiveButtonClicked() }
        unarchiveButton.setOnClickListener { viewModel.onUnarchiveButtonClicked() }
        muteButton.setOnClickListener { viewModel.onMuteButtonClicked() }
        unmuteButton.setOnClickListener { viewModel.onUnmuteClicked() }
        markAsReadButton.setOnClickListener { viewModel.onMarkAsReadButtonClicked() }
        markAsUnreadButton.setOnClickListener { viewModel.onMarkAsUnreadButtonClicked() }
        // Set once; only its visibility follows the view state.
        emptyState.setText(emptyStateText)
        // Observed only after the adapter and listeners exist, since render uses them.
        viewModel.viewState.observe(viewLifecycleOwner, ::render)
        viewModel.events.observe(viewLifecycleOwner, ::handleEvent)
    }

    override fun onStart() {
        super.onStart()
        // The view model is told on every start, including a return from another screen.
        viewModel.onStart()
    }

    private fun render(viewState: InboxViewState) {
        adapter.setItems(viewState.inboxItems.data)
        loadingSpinner.setVisible(viewState.loadingSpinnerVisible)
        emptyState.setVisible(viewState.emptyStateVisible)
        // The footer spinner at the list's end, separate from the full-screen loading spinner.
        adapter.setFooterLoadingIndicator(viewState.progressBarVisible, handler, layoutInflater, list)
        val toolbarActions = viewState.toolbarActions.data
        // Null actions mean no selection mode. The bar is hidden, and its buttons keep their last
        // visibility.
        selectionToolbar.setVisible(toolbarActions != null)
        if (toolbarActions != null) {
            // The count comes from items marked selected: three selected items give a label built
            // with 3.
            selectionCount.text = getString(R.string.label_selected_chats, viewState.inboxItems.data.count { it.isSelected })
            // Each action shows only when the view model allows it for the current selection.
            archiveButton.setVisible(toolbarActions.archive)
            unarchiveButton.setVisible(toolbarActions.unarchive)
            muteButton.setVisible(toolbarActions.mute)
            unmuteButton.setVisible(toolbarActions.unmute)
            markAsReadButton.setVisible(toolbarActions.markAsRead)
            markAsUnreadButton.setVisible(toolbarActions.markAsUnread)
        }
    }

    override fun handleEvent(event: BaseActivityEvent) {
        when (event) {
            is InboxEvent.ShowMuteOptions -> showMuteOptions()
            else -> super.handleEvent(event)
        }
    }

    private fun showMuteOptions() {
        // Options are built anew on each showing, and the tapped index picks the duration sent to
        // the view model.
        val options = GetMutingOptionsUseCase()()
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.title_mute_chats)
            .setItems(options.map { it.label.localize(requireContext()) }.toTypedArray()) { _, which ->
                viewModel.onMuteOptionSelected(options[which].mutedFor)
            }
            .show()
    }

    /** In selection mode, back ends the selection instead of leaving. */
    override fun handleBackPressed(): Boolean {
        // Uses the same null check that render uses for the bar, so back and the bar's visibility
        // agree.
        if (viewModel.currentViewState.toolbarActions.data == null) return false
        viewModel.onDismissBulkActionToolbarRequested()
        return true
    }
}
