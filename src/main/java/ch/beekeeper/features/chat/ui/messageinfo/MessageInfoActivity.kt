/*
 * Opens the message info screen. IntentBuilder writes a chat id and a message id as extras, and
 * onCreate reads them back to add a MessageInfoFragment on first creation.
 */
package ch.beekeeper.features.chat.ui.messageinfo

import android.os.Bundle
import ch.beekeeper.features.chat.dagger.provideChatActivitySubcomponent
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.activities.ActivityIntentBuilder
import ch.beekeeper.sdk.ui.activities.BaseActivity

/** Hosts the [MessageInfoFragment] of one message; opened by the message info link. */
class MessageInfoActivity : BaseActivity() {

    override fun inject() {
        provideChatActivitySubcomponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a restart the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            // requireNotNull throws IllegalArgumentException if either extra is missing, so an
            // intent without IntentBuilder's keys fails here.
            val chatId = ChatId.fromString(requireNotNull(intent.getStringExtra(EXTRA_CHAT_ID)))
            val fragment = MessageInfoFragment.Builder(chatId, requireNotNull(intent.getStringExtra(EXTRA_MESSAGE_ID))).build()
            // commitNow adds the fragment at once, before onCreate returns.
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        }
    }

    class IntentBuilder(chatId: ChatId, messageStanzaId: String) : ActivityIntentBuilder(MessageInfoActivity::class.java) {
        init {
            // The chat id is stored in its string form and parsed back with ChatId.fromString.
            extras.putString(EXTRA_CHAT_ID, chatId.toString())
            extras.putString(EXTRA_MESSAGE_ID, messageStanzaId)
        }
    }

    private companion object {
        const val EXTRA_CHAT_ID = "ch.beekeeper.features.chat.ui.messageinfo.MessageInfoActivity.chatId"
        const val EXTRA_MESSAGE_ID = "ch.beekeeper.features.chat.ui.messageinfo.MessageInfoActivity.messageId"
    }
}
