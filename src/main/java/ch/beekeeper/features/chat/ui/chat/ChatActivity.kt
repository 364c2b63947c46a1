/*
 * Hosts a chat screen built from intent extras. IntentBuilder writes the chat id and the optional
 * message, text and files under the companion's keys, and onCreate reads them back into a
 * ChatFragment.Builder on first creation. Toolbar clicks, back presses and the offline indicator
 * all go to the fragment in the container, so each does nothing until that fragment exists. A
 * network callback, registered from onStart to onStop, keeps the indicator in step with
 * connectivity.
 */
package ch.beekeeper.features.chat.ui.chat

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatActivitySubcomponent
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.activities.ActivityIntentBuilder
import ch.beekeeper.sdk.ui.activities.BaseActivity
import ch.beekeeper.sdk.ui.customviews.AvatarView
import ch.beekeeper.sdk.ui.domains.profiles.models.Avatar
import com.bumptech.glide.Glide
import kotterknife.bindView

/**
 * The chat screen: hosts the [ChatFragment] of the chat it is started with, under a toolbar with
 * the chat's title, subtitle and avatar. Tapping the toolbar opens the chat's details; while the
 * device is offline the fragment shows its offline indicator.
 */
class ChatActivity : BaseActivity() {

    class IntentBuilder(chatId: ChatId) : ActivityIntentBuilder(ChatActivity::class.java) {
        init {
            // The id is stored as its string form and onCreate rebuilds it with ChatId.fromString,
            // so the two forms must round-trip.
            extras.putString(EXTRA_CHAT_ID, chatId.toString())
        }

        fun messageStanzaId(messageStanzaId: String) = apply { extras.putString(EXTRA_MESSAGE_STANZA_ID, messageStanzaId) }

        fun textToShare(text: String) = apply { extras.putString(EXTRA_TEXT_TO_SHARE, text) }

        /**
         * The list is copied into an ArrayList because the Bundle call accepts only that type.
         */
        fun filesToShare(uris: List<Uri>) = apply { extras.putParcelableArrayList(EXTRA_FILES_TO_SHARE, ArrayList(uris)) }
    }

    private val toolbar by bindView<Toolbar>(R.id.toolbar)
    private val avatar by bindView<AvatarView>(R.id.toolbar_avatar)

    /**
     * Looked up on every access. It is null before onCreate adds the fragment, or when the
     * container holds some other fragment.
     */
    private val chatFragment: ChatFragment?
        get() = supportFragmentManager.findFragmentById(R.id.fragment_container) as? ChatFragment

    private val connectivityManager by lazy { getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        // These callbacks can arrive off the main thread, so the update is posted to it. Both
        // callbacks recheck the current state instead of relying on which one fired.
        override fun onAvailable(network: Network) = runOnUiThread(::updateOfflineIndicator)

        override fun onLost(network: Network) = runOnUiThread(::updateOfflineIndicator)
    }

    override fun inject() {
        provideChatActivitySubcomponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chat_activity)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setOnClickListener { chatFragment?.onToolbarClicked() }

        // After a restart the fragment manager restores the fragment with its arguments.
        if (savedInstanceState == null) {
            // IntentBuilder always sets this extra; an intent without it fails at the non-null
            // assertion.
            val builder = ChatFragment.Builder(ChatId.fromString(intent.getStringExtra(EXTRA_CHAT_ID)!!))
            intent.getStringExtra(EXTRA_MESSAGE_STANZA_ID)?.let(builder::messageStanzaId)
            intent.getStringExtra(EXTRA_TEXT_TO_SHARE)?.let(builder::textToShare)
            intent.getParcelableArrayListExtra<Uri>(EXTRA_FILES_TO_SHARE)?.let(builder::filesToShare)
            // commitNow adds the fragment before onCreate returns, so the indicator update in
            // onStart already finds it.
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, builder.build()).commitNow()
        }
    }

    override fun onStart() {
        super.onStart()
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
        // Sets the indicator for the current state at once instead of waiting for the first
        // callback.
        updateOfflineIndicator()
    }

    override fun onStop() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
        super.onStop()
    }

    fun setAvatar(avatar: Avatar) {
        this.avatar.setAvatar(avatar, Glide.with(this))
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // The fragment may consume the press; a false result or a missing fragment falls back to
        // the default handling.
        if (chatFragment?.handleBackPressed() != true) super.onBackPressed()
    }

    private fun updateOfflineIndicator() {
        chatFragment?.updateOfflineIndicator(!network.isConnected)
    }

    private companion object {
        const val EXTRA_CHAT_ID = "chat_id"
        const val EXTRA_MESSAGE_STANZA_ID = "message_stanza_id"
        const val EXTRA_TEXT_TO_SHARE = "text_to_share"
        const val EXTRA_FILES_TO_SHARE = "files_to_share"
    }
}
