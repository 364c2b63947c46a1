/*
 * Hosts the screen where files or photos picked for a chat are confirmed before sending. A caller
 * starts it with an intent from IntentBuilder, which stores the chat id as a string and the file
 * uris as a parcelable list. onCreate reads both back and hands them to the subclass's
 * createFragment; that fragment then gets the first say on back presses. The result intent for the
 * chat screen comes from ResultIntentBuilder, under the two public extra keys.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spanned
import androidx.fragment.app.Fragment
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.activities.ActivityIntentBuilder
import ch.beekeeper.sdk.ui.activities.BaseActivity
import ch.beekeeper.sdk.ui.fragments.BaseFragment

/**
 * Hosts the confirmation screen of the files or photos picked for a chat before they are sent. It
 * finishes with the ids of their uploads and the caption (see [ResultIntentBuilder]), or cancelled.
 */
abstract class SendConfirmationActivity : BaseActivity() {

    /** The confirmation screen for [files] picked for [chatId]. */
    protected abstract fun createFragment(chatId: ChatId, files: List<Uri>): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a restart the fragment manager brings the fragment back itself.
        if (savedInstanceState == null) {
            // The chat id extra must be set, as IntentBuilder always does; without it the !!
            // throws. A missing file list becomes an empty list.
            val chatId = ChatId.fromString(intent.getStringExtra(EXTRA_CHAT_ID)!!)
            val files = intent.getParcelableArrayListExtra<Uri>(EXTRA_FILE_URLS).orEmpty()
            // commitNow adds the fragment synchronously, so it is in place before onCreate
            // returns.
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, createFragment(chatId, files))
                .commitNow()
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(android.R.id.content) as? BaseFragment
        // Only an explicit true from the fragment consumes the back press. No fragment, a fragment
        // that is not a BaseFragment, or a false result all fall through to the default behaviour.
        if (fragment?.handleBackPressed() != true) super.onBackPressed()
    }

    open class IntentBuilder(
        activityClass: Class<out SendConfirmationActivity>,
        chatId: ChatId,
        fileUrls: List<Uri>,
    ) : ActivityIntentBuilder(activityClass) {
        init {
            extras.putString(EXTRA_CHAT_ID, chatId.toString())
            extras.putParcelableArrayList(EXTRA_FILE_URLS, ArrayList(fileUrls))
        }
    }

    /** The result the chat screen reads: the upload ids of the files and the caption. */
    open class ResultIntentBuilder(private val fileIds: List<String>, private val messageText: Spanned) {
        fun build(): Intent = Intent()
            .putStringArrayListExtra(EXTRA_FILE_UPLOAD_IDS, ArrayList(fileIds))
            .putExtra(EXTRA_CAPTION, messageText)
    }

    companion object {
        const val EXTRA_FILE_UPLOAD_IDS = "file_upload_ids"
        const val EXTRA_CAPTION = "caption"
        private const val EXTRA_CHAT_ID = "chat_id"
        private const val EXTRA_FILE_URLS = "file_urls"
    }
}
