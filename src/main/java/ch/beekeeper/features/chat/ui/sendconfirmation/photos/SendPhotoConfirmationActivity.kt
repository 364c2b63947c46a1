/*
 * Confirms picked photos before they are sent to a chat; it reuses the shared confirmation
 * activity and supplies only its own injection and the photo fragment.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.photos

import android.net.Uri
import android.text.Spanned
import ch.beekeeper.features.chat.dagger.provideChatActivitySubcomponent
import ch.beekeeper.features.chat.ui.sendconfirmation.SendConfirmationActivity
import ch.beekeeper.features.chat.xmpp.dto.ChatId

/** Shows the photos picked for a chat before they are sent (see [SendConfirmationActivity]). */
class SendPhotoConfirmationActivity : SendConfirmationActivity() {

    /**
     * Fills this activity's fields through the chat activity subcomponent's inject overload for
     * this class.
     */
    override fun inject() {
        provideChatActivitySubcomponent(this).inject(this)
    }

    /**
     * Hands the chat and the picked URIs to the photo fragment builder.
     */
    override fun createFragment(chatId: ChatId, files: List<Uri>) = SendPhotoConfirmationFragment.Builder(chatId, files).build()

    class IntentBuilder(chatId: ChatId, fileUrls: List<Uri>) :
        SendConfirmationActivity.IntentBuilder(SendPhotoConfirmationActivity::class.java, chatId, fileUrls)

    class ResultIntentBuilder(fileIds: List<String>, messageText: Spanned) :
        SendConfirmationActivity.ResultIntentBuilder(fileIds, messageText)
}
