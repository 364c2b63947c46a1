/*
 * Shows a paged list of users taken from a ProfilePickerViewModel. Subclasses supply the view
 * model and may switch on checkboxes. onViewCreated builds the adapter, wires endless scrolling,
 * and then subscribes render and handleEvent to the view model's streams. Every later view state
 * is pushed into the adapter.
 */
package ch.beekeeper.features.chat.ui.creation

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.ui.creation.adapters.ProfileListAdapter
import ch.beekeeper.features.chat.ui.creation.viewmodels.ProfilePickerViewModel
import ch.beekeeper.features.chat.ui.creation.viewstate.ProfilePickerViewState
import ch.beekeeper.sdk.ui.adapters.layoutmanagers.OverScrollLayoutManager
import ch.beekeeper.sdk.ui.fragments.BaseFragment
import ch.beekeeper.sdk.ui.utils.extensions.bindEndlessScrolling
import ch.beekeeper.sdk.ui.utils.extensions.observe
import ch.beekeeper.sdk.ui.utils.extensions.setFooterLoadingIndicator
import kotterknife.bindView

/** A list of users to pick from, paged while it is scrolled. */
abstract class ProfilePickerFragment : BaseFragment() {

    protected abstract val viewModel: ProfilePickerViewModel

    /**
     * Read once, when the adapter is created in onViewCreated, so an override must be a fixed
     * value; changing it later has no effect.
     */
    protected open val selectable = false

    private val list by bindView<RecyclerView>(R.id.profile_list)

    /**
     * Assigned in onViewCreated before the view-state subscription starts, so render never sees it
     * unset.
     */
    private lateinit var adapter: ProfileListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = ProfileListAdapter(glide, selectable, viewModel::onProfileClicked)
        val layoutManager = OverScrollLayoutManager(requireContext())
        list.layoutManager = layoutManager
        list.adapter = adapter
        // Scrolling near the end asks the view model for the next page, and the pages arrive
        // through viewState.
        list.bindEndlessScrolling(viewLifecycleOwner, layoutManager, viewModel)
        viewModel.viewState.observe(viewLifecycleOwner, ::render)
        viewModel.events.observe(viewLifecycleOwner, ::handleEvent)
    }

    /**
     * Subclasses override this to render their own parts, calling super to keep the list in sync.
     */
    protected open fun render(viewState: ProfilePickerViewState) {
        adapter.setItems(viewState.profiles)
        // Assigning the same set again triggers no rebind, because the adapter's setter skips
        // equal values.
        adapter.selectedUserIds = viewState.selectedUserIds
        adapter.setFooterLoadingIndicator(viewState.loading, handler, layoutInflater, list)
    }
}
