/*
 * Fills a dropdown with label suggestions. The filter reads the labels of all stored posts of the
 * stream from a realm it opens and closes itself. It keeps those that contain the typed text,
 * ignoring case, and are not already in the EditableLabelAdapter, then publishes them sorted.
 */
package ch.beekeeper.sdk.ui.adapters

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PostRealmModel

/**
 * Suggests the labels used on the stored posts of the stream that contain what was typed, except
 * the ones given already.
 */
class LabelSuggestionAdapter(
    context: Context,
    private val streamId: Int,
    private val labelAdapter: EditableLabelAdapter,
) : ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line) {

    private val realmFactory = RealmFactory(context)

    private val filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val typed = constraint?.toString()?.trim().orEmpty()
            val given = labelAdapter.labels
            // Example: typed "pro", stored labels Product, project and Sales, and project already
            // given: only Product stays. Empty input keeps every label not yet given.
            val labels = realmFactory.getRealm().use { realm ->
                realm.where(PostRealmModel::class.java).equalTo("streamId", streamId).findAll()
                    .flatMap { it.labels }
            }
                .distinct()
                .filter { it.contains(typed, ignoreCase = true) && it !in given }
                .sorted()
            return FilterResults().apply {
                values = labels
                count = labels.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Runs on the UI thread and replaces the whole list.
            clear()
            addAll(results.values as? List<String> ?: emptyList())
            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter = filter
}
