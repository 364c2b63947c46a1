/*
 * Hosts ChatCreationFragment and passes the picked chat back to its caller. The chat id travels in
 * a result intent as a string extra and is parsed again by getChatId.
 */
package ch.beekeeper.features.chat.ui.creation

import android.content.Intent
import android.os.Bundle
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatActivitySubcomponent
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.activities.ActivityIntentBuilder
import ch.beekeeper.sdk.ui.activities.BaseActivity

/** Starts a new chat; the chat picked or created is its result. */
class ChatCreationActivity : BaseActivity() {

    override fun inject() = provideChatActivitySubcomponent().inject(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chat_single_fragment_activity)
        setTitle(R.string.action_new_chat)
        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // the existing fragment, and replacing it would throw away its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, ChatCreationFragment())
                .commit()
        }
    }

    class IntentBuilder : ActivityIntentBuilder(ChatCreationActivity::class.java)

    companion object {
        /**
         * The single key shared by resultIntent and getChatId, so the writer and the reader cannot
         * drift apart.
         */
        private const val EXTRA_CHAT_ID = "chat_id"

        /**
         * Stores the id via toString(). This round-trips only as far as ChatId.fromString parses
         * that same text; a missing extra or a null result makes getChatId return null.
         */
        fun resultIntent(chatId: ChatId): Intent = Intent().putExtra(EXTRA_CHAT_ID, chatId.toString())

        /** The chat in a result of this screen, if any. */
        fun getChatId(result: Intent?): ChatId? = result?.getStringExtra(EXTRA_CHAT_ID)?.let(ChatId::fromString)
    }
}
