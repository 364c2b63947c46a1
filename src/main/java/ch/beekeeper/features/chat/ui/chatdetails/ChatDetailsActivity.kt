/*
 * Hosts ChatDetailsFragment for one group chat. IntentBuilder puts the chat id into the extras and
 * onCreate reads it back with !!, so an intent built any other way, without the id, crashes the
 * activity.
 */
package ch.beekeeper.features.chat.ui.chatdetails

import android.os.Bundle
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatActivitySubcomponent
import ch.beekeeper.sdk.ui.activities.ActivityIntentBuilder
import ch.beekeeper.sdk.ui.activities.BaseActivity

/** The details of a group chat. */
class ChatDetailsActivity : BaseActivity() {

    override fun inject() = provideChatActivitySubcomponent().inject(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chat_single_fragment_activity)
        // Skipped after recreation, when the fragment manager restores the fragment with its own
        // arguments, so the extra is read only on first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, ChatDetailsFragment.Builder(intent.getStringExtra(EXTRA_GROUP_CHAT_ID)!!).build())
                .commit()
        }
    }

    class IntentBuilder(groupChatId: String) : ActivityIntentBuilder(ChatDetailsActivity::class.java) {
        init {
            extras.putString(EXTRA_GROUP_CHAT_ID, groupChatId)
        }
    }

    private companion object {
        const val EXTRA_GROUP_CHAT_ID = "group_chat_id"
    }
}
