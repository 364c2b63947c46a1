/*
 * Shows one row per user with an avatar, a name and an optional checkbox. Checkbox state comes
 * from selectedUserIds, not from the clicks themselves. A click only reports the user id to
 * onProfileClicked, and the new selection returns later through the setter.
 */
package ch.beekeeper.features.chat.ui.creation.adapters

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ch.beekeeper.features.chat.R
import ch.beekeeper.sdk.ui.adapters.BaseViewHolder
import ch.beekeeper.sdk.ui.adapters.HeaderFooterAdapter
import ch.beekeeper.sdk.ui.customviews.AvatarView
import ch.beekeeper.sdk.ui.domains.profiles.models.ProfileListItem
import ch.beekeeper.sdk.ui.utils.extensions.setVisible
import com.bumptech.glide.RequestManager
import kotterknife.bindView

/** Users to pick; with [selectable], each row shows whether it is in [selectedUserIds]. */
class ProfileListAdapter(
    private val glide: RequestManager,
    private val selectable: Boolean,
    private val onProfileClicked: (String) -> Unit,
) : HeaderFooterAdapter<ProfileListItem>() {

    /**
     * Replacing the set rebinds every position from 0 to itemCount, since any row may have
     * changed. An equal set returns early and causes no redraw.
     */
    var selectedUserIds: Set<String> = emptySet()
        set(value) {
            if (field == value) return
            field = value
            notifyItemRangeChanged(0, itemCount)
        }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ViewHolder(parent)

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binds only when an item exists at the position; otherwise the holder is left as it is.
        getItem(position)?.let { (holder as ViewHolder).bind(it) }
    }

    /**
     * Rows are matched by userId, so a user whose name or avatar changes keeps the same row during
     * updates.
     */
    override fun areItemsTheSame(oldItem: ProfileListItem, newItem: ProfileListItem) = oldItem.userId == newItem.userId

    private inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(R.layout.chat_profile_item, parent) {
        private val avatar by bindView<AvatarView>(R.id.avatar)
        private val name by bindView<TextView>(R.id.name)
        private val selected by bindView<CheckBox>(R.id.selected)

        /**
         * The click listener is set on every bind, replacing the previous one, so a recycled row
         * always reports the user it currently shows.
         */
        fun bind(item: ProfileListItem) {
            avatar.setAvatar(item.avatar, glide)
            name.text = item.name
            selected.setVisible(selectable)
            // For example, with selectedUserIds {"a"}, the row for "a" is checked and the row for
            // "b" is not. The check state is still set while the checkbox is hidden.
            selected.isChecked = item.userId in selectedUserIds
            itemView.setOnClickListener { onProfileClicked(item.userId) }
        }
    }
}
