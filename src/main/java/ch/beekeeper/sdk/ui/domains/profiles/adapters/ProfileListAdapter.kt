/*
 * Binds ProfileListItem rows for lists of users. Each row's ViewHolder loads the avatar with the
 * shared Glide request manager, sets the name and reports taps by user id. DiffAdapter supplies
 * the items and matches old and new rows through areItemsTheSame.
 */
package ch.beekeeper.sdk.ui.domains.profiles.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.adapters.BaseViewHolder
import ch.beekeeper.sdk.ui.adapters.DiffAdapter
import ch.beekeeper.sdk.ui.customviews.AvatarView
import ch.beekeeper.sdk.ui.domains.profiles.models.ProfileListItem
import com.bumptech.glide.RequestManager

/** Rows of users with avatar and name; a tap reports the user's id to [onProfileClicked]. */
class ProfileListAdapter(
    private val glide: RequestManager,
    private val onProfileClicked: (String) -> Unit,
) : DiffAdapter<ProfileListItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item leaves the row as it is instead of failing.
        val item = getItem(position) ?: return
        (holder as ViewHolder).bind(item)
    }

    /**
     * Identity is the user id alone, so a renamed user is the same row with new content.
     */
    override fun areItemsTheSame(oldItem: ProfileListItem, newItem: ProfileListItem) = oldItem.userId == newItem.userId

    private inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(R.layout.profile_list_item, parent) {
        private val avatar: AvatarView = itemView.findViewById(R.id.profile_avatar)
        private val name: TextView = itemView.findViewById(R.id.profile_name)

        fun bind(item: ProfileListItem) {
            avatar.setAvatar(item.avatar, glide)
            name.text = item.name
            // The listener is set again on every bind, so a recycled row reports the id of the
            // item it now shows.
            itemView.setOnClickListener { onProfileClicked(item.userId) }
        }
    }
}
