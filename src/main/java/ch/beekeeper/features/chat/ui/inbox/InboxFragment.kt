/*
 * Supplies BaseInboxFragment with the chat feature's injection, an InboxViewModel and the inbox
 * empty-state text.
 */
package ch.beekeeper.features.chat.ui.inbox

import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatFragmentSubcomponent
import ch.beekeeper.features.chat.ui.inbox.viewmodels.InboxViewModel
import ch.beekeeper.sdk.ui.fragments.FragmentBuilder

/** The chats that are not archived. */
class InboxFragment : BaseInboxFragment() {

    override fun inject() = requireContext().provideChatFragmentSubcomponent().inject(this)

    override val viewModel by bindInjectableViewModel<InboxViewModel>()

    override val emptyStateText = R.string.label_inbox_empty

    /**
     * Builds a fragment with no arguments.
     */
    class Builder : FragmentBuilder<InboxFragment> {
        override fun build() = InboxFragment()
    }
}
