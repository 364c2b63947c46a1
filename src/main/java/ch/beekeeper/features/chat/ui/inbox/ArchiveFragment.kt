/*
 * Shows archived chats in the shared inbox list, taking its data from ArchiveViewModel and its own
 * empty text.
 */
package ch.beekeeper.features.chat.ui.inbox

import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatFragmentSubcomponent
import ch.beekeeper.features.chat.ui.inbox.viewmodels.ArchiveViewModel
import ch.beekeeper.sdk.ui.fragments.FragmentBuilder

/** The archived chats. */
class ArchiveFragment : BaseInboxFragment() {

    override fun inject() = requireContext().provideChatFragmentSubcomponent().inject(this)

    override val viewModel by bindInjectableViewModel<ArchiveViewModel>()

    override val emptyStateText = R.string.label_archive_empty

    /**
     * Creates the fragment with no arguments, so every built instance starts the same.
     */
    class Builder : FragmentBuilder<ArchiveFragment> {
        override fun build() = ArchiveFragment()
    }
}
