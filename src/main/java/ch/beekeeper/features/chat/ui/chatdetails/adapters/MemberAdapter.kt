/*
 * Binds MemberItem rows on top of DiffAdapter, which supplies the items. Each row shows an avatar,
 * a name and an admin label, and a tap reports the row's user id to the callback.
 */
package ch.beekeeper.features.chat.ui.chatdetails.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.data.models.GroupChatMember
import ch.beekeeper.features.chat.ui.chatdetails.models.MemberItem
import ch.beekeeper.sdk.ui.adapters.BaseViewHolder
import ch.beekeeper.sdk.ui.adapters.DiffAdapter
import ch.beekeeper.sdk.ui.customviews.AvatarView
import ch.beekeeper.sdk.ui.domains.profiles.models.Avatar
import ch.beekeeper.sdk.ui.utils.extensions.setText
import ch.beekeeper.sdk.ui.utils.extensions.setVisible
import com.bumptech.glide.RequestManager
import kotterknife.bindView

/** The members of a group chat, admins marked. */
class MemberAdapter(
    private val glide: RequestManager,
    private val onMemberClicked: (String) -> Unit,
) : DiffAdapter<MemberItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Nothing is bound when getItem returns null for the position.
        getItem(position)?.let { (holder as ViewHolder).bind(it) }
    }

    /**
     * Rows match by user id, so a member whose name or role changes is updated in place instead of
     * being removed and reinserted.
     */
    override fun areItemsTheSame(oldItem: MemberItem, newItem: MemberItem) = oldItem.userId == newItem.userId

    private inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(R.layout.chat_member_item, parent) {
        private val avatar by bindView<AvatarView>(R.id.avatar)
        private val name by bindView<TextView>(R.id.name)
        private val adminLabel by bindView<TextView>(R.id.admin_label)

        fun bind(item: MemberItem) {
            // Suspended members get a grayed avatar; avatarUrl is null for deleted profiles, as
            // toMemberItems builds it.
            avatar.setAvatar(Avatar.Custom(item.avatarUrl, grayedOut = item.isSuspended), glide)
            name.setText(item.name)
            adminLabel.setVisible(item.role == GroupChatMember.Role.ADMIN)
            // Replaced on every bind, so a recycled row reports the member it currently shows.
            itemView.setOnClickListener { onMemberClicked(item.userId) }
        }
    }
}
