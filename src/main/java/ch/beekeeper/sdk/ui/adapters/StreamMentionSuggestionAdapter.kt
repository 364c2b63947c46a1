/*
 * Feeds a mention dropdown. The filter strips a leading "@" from the typed text, fetches profiles
 * and appends null as the search-all-users entry. publishResults swaps that list into items, and
 * getView draws each entry as an avatar and a name. convertResultToString gives the text the field
 * receives when a row is picked.
 */
package ch.beekeeper.sdk.ui.adapters

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ch.beekeeper.sdk.core.domains.profiles.ProfileServiceProvider
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.ProfileRealmModel
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.customviews.StreamMentionEditText
import com.bumptech.glide.RequestManager

/**
 * Suggests users to mention for what was typed after "@": the first matches of the user
 * directory, then an entry that asks for a full search.
 */
internal class StreamMentionSuggestionAdapter(
    private val context: Context,
    private val glide: RequestManager,
    private val profileService: ProfileServiceProvider,
) : BaseAdapter(), Filterable {

    /** The suggested profiles; null stands for the search entry at the end. */
    private var items: List<ProfileRealmModel?> = emptyList()

    private val filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val query = constraint?.toString()?.removePrefix("@").orEmpty()
            // Blocks the filtering thread until the fetch ends. A failed fetch gives an empty
            // list, so only the search entry shows. Profiles without a name are dropped, since
            // picking one would insert a bare "@".
            val profiles = profileService.fetchProfiles(query, 0, MAX_SUGGESTIONS)
                .onErrorReturnItem(emptyList())
                .blockingGet()
                .filter { !it.name.isNullOrEmpty() }
            return FilterResults().apply {
                // The search entry is always last: 5 fetched profiles with one nameless give 4
                // profiles plus null, a count of 5.
                values = profiles + null
                count = profiles.size + 1
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            items = results.values as? List<ProfileRealmModel?> ?: emptyList()
            notifyDataSetChanged()
        }

        override fun convertResultToString(resultValue: Any?): CharSequence =
            (resultValue as? ProfileRealmModel)?.let { "@${it.name}" } ?: StreamMentionEditText.SEARCH_ALL_USERS
    }

    override fun getFilter(): Filter = filter

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): ProfileRealmModel? = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A reused row is a LinearLayout built below, so child 0 is the avatar and child 1 is the
        // name.
        val row = convertView as? LinearLayout ?: LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            val padding = dp(8)
            setPadding(padding, padding, padding, padding)
            addView(ImageView(context), LinearLayout.LayoutParams(dp(32), dp(32)))
            addView(TextView(context).apply { setPadding(padding, 0, 0, 0) })
        }
        val avatar = row.getChildAt(0) as ImageView
        val name = row.getChildAt(1) as TextView
        val profile = items[position]
        if (profile == null) {
            // Clears the avatar so a reused row does not keep the picture of the profile it showed
            // before.
            glide.clear(avatar)
            name.setText(R.string.label_search_all_users)
        } else {
            glide.load(profile.avatar).into(avatar)
            // Falls back to name when no display name is set.
            name.text = profile.displayName ?: profile.name
        }
        return row
    }

    private fun dp(value: Int) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()

    private companion object {
        const val MAX_SUGGESTIONS = 5
    }
}
