/*
 * Shows one message, its receipt status, and the people who have or have not read it, split over
 * two tabs. The Builder stores the chat and message ids as arguments, and onCreate hands them to
 * the view model. onViewCreated wires the list, the tabs and the illustration button, then
 * observes view state and events. Every new view state goes through render, which keeps it in the
 * state field so that a tab change can refill the list through showReceipts without a new state.
 * The list adapter only ever holds the receipts of the selected tab.
 */
package ch.beekeeper.features.chat.ui.messageinfo

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatFragmentSubcomponent
import ch.beekeeper.features.chat.ui.chat.models.MessageReceiptState
import ch.beekeeper.features.chat.ui.messageinfo.adapters.MessageReceiptAdapter
import ch.beekeeper.features.chat.ui.messageinfo.models.MessageInfo
import ch.beekeeper.features.chat.ui.messageinfo.viewmodels.MessageInfoViewModel
import ch.beekeeper.features.chat.ui.messageinfo.viewstate.MessageInfoViewState
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.fragments.BaseFragment
import ch.beekeeper.sdk.ui.fragments.FragmentBuilder
import ch.beekeeper.sdk.ui.utils.TimestampFormatType
import ch.beekeeper.sdk.ui.utils.extensions.bindArgument
import ch.beekeeper.sdk.ui.utils.extensions.observe
import ch.beekeeper.sdk.ui.utils.extensions.setText
import ch.beekeeper.sdk.ui.utils.localization.FormattedTimestampLocalizable
import com.google.android.material.tabs.TabLayout

/** A message with who has read it and who not yet, in two tabs; a tap on a person opens the profile. */
class MessageInfoFragment : BaseFragment() {

    /**
     * The chat id is stored as its string form, and onCreate parses it back with
     * ChatId.fromString.
     */
    class Builder(chatId: ChatId, messageId: String) : FragmentBuilder<MessageInfoFragment> {
        private val arguments = Bundle().apply {
            putString(ARG_CHAT_ID, chatId.toString())
            putString(ARG_MESSAGE_ID, messageId)
        }

        override fun build() = MessageInfoFragment().apply { arguments = this@Builder.arguments }
    }

    override val layoutResource = R.layout.message_info_fragment

    private val chatId by bindArgument<String>(ARG_CHAT_ID)
    private val messageId by bindArgument<String>(ARG_MESSAGE_ID)
    private val viewModel: MessageInfoViewModel by bindInjectableViewModel()

    private lateinit var tabs: TabLayout
    private lateinit var adapter: MessageReceiptAdapter
    /**
     * Null until the first render. It lets showReceipts run from the tab listener without a fresh
     * state.
     */
    private var state: MessageInfoViewState? = null

    override fun inject() = requireContext().provideChatFragmentSubcomponent().inject(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_message_info)
        // Runs in onCreate, not onViewCreated, so the view model is initialized once per fragment
        // instance rather than once per new view.
        viewModel.initialize(messageId, ChatId.fromString(chatId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Made anew for every view, since the old list goes away with the old view.
        adapter = MessageReceiptAdapter(glide)
        adapter.receiptClicks.observe(viewLifecycleOwner, viewModel::onMessageReceiptClicked)
        view.findViewById<RecyclerView>(R.id.receipts_list).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        tabs = view.findViewById(R.id.receipt_tabs)
        // The order of these two tabs must match READ_TAB 0 and UNREAD_TAB 1; their labels are set
        // in render.
        tabs.addTab(tabs.newTab())
        tabs.addTab(tabs.newTab())
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Any selection, including one made by render, refills the list.
            override fun onTabSelected(tab: TabLayout.Tab) = showReceipts()
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        view.findViewById<Button>(R.id.illustration_button).setOnClickListener { viewModel.onIllustrationButtonClicked() }

        // Subscribed last, so the tabs, the adapter and every view that render touches already
        // exist.
        viewModel.viewState.observe(viewLifecycleOwner, ::render)
        viewModel.events.observe(viewLifecycleOwner, ::handleEvent)
    }

    private fun render(state: MessageInfoViewState) {
        this.state = state
        val view = requireView()
        showMessage(view, state.message.data)
        showLoading(state.loading.data)

        val illustration = state.illustration.data
        view.findViewById<View>(R.id.illustration).visibility = if (illustration != null) View.VISIBLE else View.GONE
        if (illustration != null) {
            view.findViewById<ImageView>(R.id.illustration_image).setImageResource(illustration.imageRes)
            view.findViewById<TextView>(R.id.illustration_title).setText(illustration.title)
            view.findViewById<TextView>(R.id.illustration_message).setText(illustration.message)
            view.findViewById<TextView>(R.id.illustration_button).setText(illustration.buttonText, hideIfEmpty = true)
        }

        // Non-null because onViewCreated always adds two tabs.
        val readTab = tabs.getTabAt(READ_TAB)!!
        val unreadTab = tabs.getTabAt(UNREAD_TAB)!!
        // The counts are the sizes of the two receipt lists; for example, three readers give the
        // read-by string with 3.
        readTab.text = getString(R.string.label_message_read_by, state.readMessageReceipts.data.size)
        unreadTab.text = getString(R.string.label_message_not_read_by, state.unreadMessageReceipts.data.size)
        readTab.view.visibility = if (state.readTabVisible) View.VISIBLE else View.GONE
        unreadTab.view.visibility = if (state.unreadTabVisible) View.VISIBLE else View.GONE
        // If the selected tab has become hidden, the other tab is selected. Example: with the read
        // tab selected and readTabVisible false, the unread tab is selected, and this happens even
        // if the unread tab is hidden too.
        when {
            readTab.isSelected && !state.readTabVisible -> unreadTab.select()
            unreadTab.isSelected && !state.unreadTabVisible -> readTab.select()
        }
        // Called even after a select above, so the list is also refreshed when no tab switch
        // happened, for example when only the counts changed.
        showReceipts()
    }

    private fun showReceipts() {
        val state = state ?: return
        // Any position other than UNREAD_TAB, including -1 when nothing is selected, shows the
        // read list.
        adapter.items = if (tabs.selectedTabPosition == UNREAD_TAB) state.unreadMessageReceipts.data else state.readMessageReceipts.data
    }

    private fun showMessage(view: View, message: MessageInfo) {
        view.findViewById<TextView>(R.id.message_text).setText(message.textLocalizable)
        view.findViewById<TextView>(R.id.message_time)
            .setText(message.created?.let { FormattedTimestampLocalizable(it, TimestampFormatType.LONG_DEFAULT) }, hideIfEmpty = true)
        view.findViewById<TextView>(R.id.message_file_name).apply {
            text = message.file?.fileName
            visibility = if (message.file != null) View.VISIBLE else View.GONE
        }
        view.findViewById<ImageView>(R.id.message_medium).apply {
            // Only image media are loaded; other media leave the view hidden.
            val url = message.medium?.takeIf { it.isImage }?.url
            visibility = if (url != null) View.VISIBLE else View.GONE
            if (url != null) glide.load(url).into(this)
        }
        view.findViewById<TextView>(R.id.message_receipt_state).apply {
            val label = message.messageReceiptState?.let(::receiptStateLabel)
            // setText here takes the string resource id. With no label, the text is cleared and
            // the view is hidden.
            if (label != null) setText(label) else text = null
            visibility = if (label != null) View.VISIBLE else View.GONE
        }
    }

    private fun receiptStateLabel(state: MessageReceiptState): Int? = when (state) {
        MessageReceiptState.READ -> R.string.label_message_receipt_read
        MessageReceiptState.PARTIALLY_READ -> R.string.label_message_receipt_partially_read
        MessageReceiptState.SENT -> R.string.label_message_receipt_sent
        MessageReceiptState.SENDING -> R.string.label_message_receipt_sending
        MessageReceiptState.FAILED -> R.string.label_message_receipt_failed
        // INVISIBLE has no label, so showMessage hides the status line.
        MessageReceiptState.INVISIBLE -> null
    }

    private companion object {
        const val ARG_CHAT_ID = "chat_id"
        const val ARG_MESSAGE_ID = "message_id"
        /**
         * Positions of the tabs, in the order onViewCreated adds them.
         */
        const val READ_TAB = 0
        const val UNREAD_TAB = 1
    }
}
