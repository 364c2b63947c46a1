/*
 * Searches profiles as the user types and returns the one picked. Each text change cancels the
 * running search and starts a fetch on the io scheduler, whose results replace the list on the
 * main thread. profiles and the adapter rows are kept in the same order, so a tapped row maps back
 * to its profile. Subscriptions are handed to a Destroyer that onDestroy destroys.
 */
package ch.beekeeper.sdk.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import ch.beekeeper.sdk.core.domains.profiles.ProfileServiceProvider
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.ProfileRealmModel
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.core.utils.destroyer.Destroyer
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.utils.SimpleTextWatcher
import ch.beekeeper.sdk.ui.utils.extensions.provideUIComponent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Picks a user from the user directory, searched by name; gives back the user's username and
 * display name, and the search it was opened with.
 */
class UserSelectorActivity : AppCompatActivity() {

    /**
     * Set by provideUIComponent().inject at the start of onCreate, so it is ready before the first
     * search runs.
     */
    @Inject
    internal lateinit var profileService: ProfileServiceProvider

    private val destroyer = Destroyer()
    /**
     * The search in flight. Disposing it before starting another keeps a slower, older response
     * from overwriting newer results.
     */
    private var search: Disposable? = null
    /**
     * Kept in the same order as the adapter's rows, which lets a tap at position n pick
     * profiles[n].
     */
    private var profiles: List<ProfileRealmModel> = emptyList()
    private lateinit var adapter: ArrayAdapter<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        provideUIComponent().inject(this)
        super.onCreate(savedInstanceState)
        // A missing title extra falls back to the mention-users title.
        title = intent.getStringExtra(EXTRA_TITLE) ?: getString(R.string.title_mention_users)
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1)
        val searchField = EditText(this).apply { setHint(R.string.hint_search_users) }
        val list = ListView(this).apply { adapter = this@UserSelectorActivity.adapter }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(searchField)
            addView(list)
        })
        list.setOnItemClickListener { _, _, position, _ -> select(profiles[position]) }
        searchField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: android.text.Editable) = search(s.toString())
        })
        // Setting the text after the watcher is attached fires afterTextChanged, which starts the
        // first search. Without a search extra, that search runs with an empty query.
        searchField.setText(intent.getStringExtra(EXTRA_SEARCH).orEmpty())
    }

    private fun search(query: String) {
        search?.dispose()
        // Always asks for the first page, offset 0 with PAGE_SIZE results; no further pages are
        // loaded.
        search = profileService.fetchProfiles(query, 0, PAGE_SIZE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ found ->
                profiles = found.filter { !it.name.isNullOrEmpty() }
                // Profiles without a name were dropped just before this, because the name is
                // returned as the username. Rows show the display name, falling back to the name.
                adapter.clear()
                adapter.addAll(profiles.map { it.displayName ?: it.name })
            }, { adapter.clear() })
            .also { it.ownedBy(destroyer) }
    }

    private fun select(profile: ProfileRealmModel) {
        // The search given back is the one the screen was opened with, not the text typed into the
        // field.
        setResult(
            Activity.RESULT_OK,
            Intent()
                .putExtra(EXTRA_USERNAME, profile.name)
                .putExtra(EXTRA_DISPLAY_NAME, profile.displayName ?: profile.name)
                .putExtra(EXTRA_SEARCH, intent.getStringExtra(EXTRA_SEARCH)),
        )
        finish()
    }

    override fun onDestroy() {
        destroyer.destroy()
        super.onDestroy()
    }

    class IntentBuilder : ActivityIntentBuilder(UserSelectorActivity::class.java) {
        fun title(title: String) = apply { extras.putString(EXTRA_TITLE, title) }

        fun search(search: String) = apply { extras.putString(EXTRA_SEARCH, search) }
    }

    /**
     * The result keys are public so callers can read the result; the title key and page size stay
     * private.
     */
    companion object {
        const val EXTRA_USERNAME = "ch.beekeeper.sdk.ui.activities.UserSelectorActivity.username"
        const val EXTRA_DISPLAY_NAME = "ch.beekeeper.sdk.ui.activities.UserSelectorActivity.display_name"
        const val EXTRA_SEARCH = "ch.beekeeper.sdk.ui.activities.UserSelectorActivity.search"
        private const val EXTRA_TITLE = "ch.beekeeper.sdk.ui.activities.UserSelectorActivity.title"
        private const val PAGE_SIZE = 50
    }
}
