package ch.beekeeper.features.chat.ui.sendconfirmation.photos

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spanned
import ch.beekeeper.features.chat.dagger.provideChatActivitySubcomponent
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.activities.ActivityIntentBuilder
import ch.beekeeper.sdk.ui.activities.BaseActivity
import ch.beekeeper.sdk.ui.fragments.BaseFragment

/**
 * Shows the photos picked for a chat before they are sent. It finishes with the ids of their uploads
 * and the caption (see [ResultIntentBuilder]), or cancelled.
 */
class SendPhotoConfirmationActivity : BaseActivity() {

    override fun inject() {
        provideChatActivitySubcomponent(this).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a restart the fragment manager brings the fragment back itself.
        if (savedInstanceState == null) {
            val chatId = ChatId.fromString(intent.getStringExtra(EXTRA_CHAT_ID)!!)
            val files = intent.getParcelableArrayListExtra<Uri>(EXTRA_FILE_URLS).orEmpty()
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, SendPhotoConfirmationFragment.Builder(chatId, files).build())
                .commitNow()
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(android.R.id.content) as? BaseFragment
        if (fragment?.handleBackPressed() != true) super.onBackPressed()
    }

    class IntentBuilder(chatId: ChatId, fileUrls: List<Uri>) : ActivityIntentBuilder(SendPhotoConfirmationActivity::class.java) {
        init {
            extras.putString(EXTRA_CHAT_ID, chatId.toString())
            extras.putParcelableArrayList(EXTRA_FILE_URLS, ArrayList(fileUrls))
        }
    }

    /** The result the chat screen reads: the upload ids of the photos and the caption. */
    class ResultIntentBuilder(private val fileIds: List<String>, private val messageText: Spanned) {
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
