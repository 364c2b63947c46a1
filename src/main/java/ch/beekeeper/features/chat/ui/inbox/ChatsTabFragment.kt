/*
 * Shows the inbox and the archive as two tabs, swaps the matching child fragment into the
 * container, and starts chat creation from the new-chat button. Tab taps only report a Page to the
 * view model. The fragment changes the container only when selectedPage emits, so the view model
 * decides which page is shown. While the tab is visible, a filter is registered with the push
 * notification handler; it returns false for notifications whose URI host is the chats host. A
 * chat created successfully comes back through onActivityResult and is turned into a link event
 * that opens it.
 */
package ch.beekeeper.features.chat.ui.inbox

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatFragmentSubcomponent
import ch.beekeeper.features.chat.extensions.getUrl
import ch.beekeeper.features.chat.ui.creation.ChatCreationActivity
import ch.beekeeper.features.chat.ui.inbox.viewmodels.ChatsTabViewModel
import ch.beekeeper.features.chat.ui.inbox.viewmodels.ChatsTabViewModel.Page
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.fragments.BaseFragment
import ch.beekeeper.sdk.ui.fragments.FragmentBuilder
import ch.beekeeper.sdk.ui.pushnotifications.PushNotificationDTO
import ch.beekeeper.sdk.ui.pushnotifications.PushNotificationHandler
import ch.beekeeper.sdk.ui.utils.extensions.observe
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import kotterknife.bindView

/**
 * The chats tab of the home screen: the inbox and the archive as two pages, and the button that
 * starts a new chat. While it is in sight, no push notification about chats is shown.
 */
class ChatsTabFragment : BaseFragment() {

    /**
     * REQUEST_CHAT_CREATION tells this fragment's own result apart in onActivityResult. CHATS_HOST
     * is compared with the host of a notification's URI.
     */
    companion object {
        private const val REQUEST_CHAT_CREATION = 1
        private const val CHATS_HOST = "chats"
    }

    /**
     * Set by inject() through the members injector and read only when visibility changes; reading
     * it before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var pushNotificationHandler: PushNotificationHandler

    override val layoutResource = R.layout.chats_tab_fragment

    override fun inject() = requireContext().provideChatFragmentSubcomponent().inject(this)

    private val viewModel by bindInjectableViewModel<ChatsTabViewModel>()

    /**
     * kotterknife looks these views up by id on first access, so they may only be touched once the
     * view exists, from onViewCreated on.
     */
    private val tabs by bindView<TabLayout>(R.id.chats_tabs)
    private val newChatButton by bindView<View>(R.id.new_chat_button)

    /** The same instance is registered and unregistered. */
    private val pushNotificationFilter: (PushNotificationDTO) -> Boolean = { it.uri?.host != CHATS_HOST }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tab positions have to line up with Page ordinals, because the listener below maps a
        // position back with Page.values()[position]. Two tabs match the two Page entries that
        // showPage's exhaustive when covers; a third tab would index past the end of that array.
        tabs.addTab(tabs.newTab().setText(R.string.title_inbox))
        tabs.addTab(tabs.newTab().setText(R.string.title_archive))
        // Done before the listener is added, so restoring the current page does not report a
        // selection back to the view model. getTabAt gives null for an ordinal out of range, and
        // then nothing is selected.
        tabs.getTabAt(viewModel.currentPage.ordinal)?.select()
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Only a change of tab reaches the view model; reselecting the shown tab does nothing.
            override fun onTabSelected(tab: TabLayout.Tab) = viewModel.onPageSelected(Page.values()[tab.position])
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        // The result arrives in onActivityResult under REQUEST_CHAT_CREATION.
        newChatButton.setOnClickListener {
            startActivityForResult(ChatCreationActivity.IntentBuilder().build(requireContext()), REQUEST_CHAT_CREATION)
        }
        // Tied to the view's lifecycle, so emissions stop when the view is destroyed and resume
        // for the next view.
        viewModel.selectedPage.observe(viewLifecycleOwner, ::showPage)
    }

    /**
     * The page name is used as the fragment tag. If a fragment with that tag is already present,
     * for example restored with the view, nothing is replaced. Otherwise the page's fragment
     * replaces whatever the container holds. Example: going from INBOX to ARCHIVE finds no
     * "ARCHIVE" tag, so a new ArchiveFragment replaces the InboxFragment. A repeated ARCHIVE
     * emission returns early. Going back to INBOX builds a fresh InboxFragment, since the old one
     * was replaced.
     */
    private fun showPage(page: Page) {
        val tag = page.name
        if (childFragmentManager.findFragmentByTag(tag) != null) return
        val fragment = when (page) {
            Page.INBOX -> InboxFragment.Builder().build()
            Page.ARCHIVE -> ArchiveFragment.Builder().build()
        }
        childFragmentManager.beginTransaction()
            .replace(R.id.chats_tab_container, fragment, tag)
            .commit()
    }

    /**
     * The back press goes to the page in the container. It gives false when the container is empty
     * or holds something that is not a BaseFragment.
     */
    override fun handleBackPressed(): Boolean {
        val page = childFragmentManager.findFragmentById(R.id.chats_tab_container) as? BaseFragment
        return page?.handleBackPressed() ?: false
    }

    /**
     * The same filter instance is passed both times, so unregistering matches what was registered.
     */
    override fun onFragmentVisibilityChanged(visible: Boolean) {
        if (visible) {
            pushNotificationHandler.registerFilter(pushNotificationFilter)
        } else {
            pushNotificationHandler.unregisterFilter(pushNotificationFilter)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled creation, other request codes, or a result without a chat id change nothing.
        if (requestCode == REQUEST_CHAT_CREATION && resultCode == Activity.RESULT_OK) {
            ChatCreationActivity.getChatId(data)?.let { handleEvent(BaseActivityEvent.HandleLink(getUrl(it).toString())) }
        }
    }

    /**
     * Builds a fragment with no arguments; the page to show comes from the view model.
     */
    class Builder : FragmentBuilder<ChatsTabFragment> {
        override fun build() = ChatsTabFragment()
    }
}
