/*
 * Hosts the user directory list and its search. onCreate connects the list to ProfileListAdapter
 * and endless scrolling, sends taps and the invite button to UserDirectoryViewModel, and renders
 * each view state. The options menu binds the search view to the same view model. The view model
 * drives the search field back through UserDirectoryEvent, and back presses also go to it. The
 * search view exists only after onCreateOptionsMenu, which then tells the view model through
 * onMenuCreated. Events that arrive earlier find searchView null and do nothing.
 */
package ch.beekeeper.sdk.ui.domains.profiles

import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import ch.beekeeper.sdk.core.utils.destroyer.Destroyer
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.activities.ActivityIntentBuilder
import ch.beekeeper.sdk.ui.activities.BaseActivity
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.adapters.layoutmanagers.OverScrollLayoutManager
import ch.beekeeper.sdk.ui.customviews.ThemedSmoothProgressBar
import ch.beekeeper.sdk.ui.domains.profiles.adapters.ProfileListAdapter
import ch.beekeeper.sdk.ui.domains.profiles.events.UserDirectoryEvent
import ch.beekeeper.sdk.ui.domains.profiles.viewmodels.UserDirectoryViewModel
import ch.beekeeper.sdk.ui.utils.extensions.bindEndlessScrolling
import ch.beekeeper.sdk.ui.utils.extensions.bindInjectableViewModel
import ch.beekeeper.sdk.ui.utils.extensions.bindSearchView
import ch.beekeeper.sdk.ui.utils.extensions.observe
import ch.beekeeper.sdk.ui.utils.extensions.provideUIActivitySubcomponent
import ch.beekeeper.sdk.ui.utils.extensions.resetSearch
import ch.beekeeper.sdk.ui.utils.extensions.setVisible
import com.bumptech.glide.Glide
import kotterknife.bindView

/** The user directory: all users page by page, a search field, and for admins an invite button. */
class UserDirectoryActivity : BaseActivity() {

    private val viewModel: UserDirectoryViewModel by bindInjectableViewModel()
    private val list by bindView<RecyclerView>(R.id.user_directory_list)
    private val inviteButton by bindView<View>(R.id.user_directory_invite_button)
    private val progressBar by bindView<ThemedSmoothProgressBar>(R.id.user_directory_progress)
    /**
     * Owns the search view binding made in onCreateOptionsMenu; it is destroyed in onDestroy.
     */
    private val menuDestroyer = Destroyer()
    /**
     * Null until the menu is created, and reset on every menu creation.
     */
    private var searchView: SearchView? = null

    override fun inject() {
        provideUIActivitySubcomponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_directory_activity)
        val layoutManager = OverScrollLayoutManager(this)
        val adapter = ProfileListAdapter(Glide.with(this), viewModel::onProfileClicked)
        list.layoutManager = layoutManager
        list.adapter = adapter
        // Uses the layout manager set above and reports to the view model, which loads further
        // pages.
        list.bindEndlessScrolling(this, layoutManager, viewModel)
        inviteButton.setOnClickListener { viewModel.onInviteButtonClicked() }
        // Each state hands the adapter the whole list; the adapter's areItemsTheSame matches rows
        // by user id.
        viewModel.viewState.observe(this) { state ->
            adapter.items = state.profiles.data
            progressBar.setInProgress(state.dataLoading.data)
            inviteButton.setVisible(state.inviteButtonVisible.data)
        }
        viewModel.events.observe(this, ::handleEvent)
        // Only a fresh start passes the query. It is null when the intent had no query extra.
        if (savedInstanceState == null) viewModel.initialize(intent.getStringExtra(EXTRA_QUERY))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.user_directory, menu)
        // The binding is owned by menuDestroyer, which ends it in onDestroy.
        searchView = menu.bindSearchView(R.id.menu_search, menuDestroyer, viewModel)
        // Runs after searchView is set, so events the view model sends in reply can reach the
        // field.
        viewModel.onMenuCreated()
        return true
    }

    /**
     * Handles the two search events here and passes all others to the base activity.
     */
    override fun handleEvent(event: BaseActivityEvent) {
        when (event) {
            is UserDirectoryEvent.ResetSearch -> searchView?.resetSearch()
            is UserDirectoryEvent.SetSearchQuery -> searchView?.apply {
                // Expands the field before filling it. The false argument only fills the text and
                // does not fire a submit.
                isIconified = false
                setQuery(event.query, false)
            }
            else -> super.handleEvent(event)
        }
    }

    @Deprecated("Back presses go to the view model, which clears a search first.")
    override fun onBackPressed() {
        // super is not called, so a back press alone does not close the screen; the view model
        // decides what happens.
        viewModel.onBackPressed()
    }

    override fun onDestroy() {
        // Releases the menu's search binding before the activity's own teardown.
        menuDestroyer.destroy()
        super.onDestroy()
    }

    /** Opens the directory, searching for [query] when given. */
    class IntentBuilder(query: String? = null) : ActivityIntentBuilder(UserDirectoryActivity::class.java) {
        init {
            // Without a query no extra is written, and onCreate then reads null.
            query?.let { extras.putString(EXTRA_QUERY, it) }
        }
    }

    private companion object {
        /**
         * Key of the query extra; IntentBuilder writes it and onCreate reads it.
         */
        const val EXTRA_QUERY = "ch.beekeeper.sdk.ui.domains.profiles.UserDirectoryActivity.query"
    }
}
