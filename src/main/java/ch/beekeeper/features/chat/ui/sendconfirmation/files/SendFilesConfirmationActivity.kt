/*
 * Serves as the file variant of the send confirmation screen. It injects itself through the chat
 * activity subcomponent and shows a SendFilesConfirmationFragment for the chat id and files it was
 * started with.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.files

import android.net.Uri
import android.text.Spanned
import ch.beekeeper.features.chat.dagger.provideChatActivitySubcomponent
import ch.beekeeper.features.chat.ui.sendconfirmation.SendConfirmationActivity
import ch.beekeeper.features.chat.xmpp.dto.ChatId

/** Shows the files picked for a chat before they are sent (see [SendConfirmationActivity]). */
class SendFilesConfirmationActivity : SendConfirmationActivity() {

    override fun inject() {
        provideChatActivitySubcomponent(this).inject(this)
    }

    override fun createFragment(chatId: ChatId, files: List<Uri>) = SendFilesConfirmationFragment.Builder(chatId, files).build()

    /**
     * Ties the shared intent extras to this activity class, so the intent opens this screen.
     */
    class IntentBuilder(chatId: ChatId, fileUrls: List<Uri>) :
        SendConfirmationActivity.IntentBuilder(SendFilesConfirmationActivity::class.java, chatId, fileUrls)

    class ResultIntentBuilder(fileIds: List<String>, messageText: Spanned) :
        SendConfirmationActivity.ResultIntentBuilder(fileIds, messageText)
}
