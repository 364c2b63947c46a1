/*
 * Hosts AddChatMemberFragment in the shared single-fragment layout and owns the result contract.
 * resultIntent stores the picked user id under a private key and getUserId reads it back, so the
 * caller, ChatDetailsFragment, never handles the key.
 */
package ch.beekeeper.features.chat.ui.chatdetails

import android.content.Intent
import android.os.Bundle
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatActivitySubcomponent
import ch.beekeeper.sdk.ui.activities.ActivityIntentBuilder
import ch.beekeeper.sdk.ui.activities.BaseActivity

/** Picks a user to add to a group chat; the user's id is the result. */
class AddChatMemberActivity : BaseActivity() {

    override fun inject() = provideChatActivitySubcomponent().inject(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chat_single_fragment_activity)
        setTitle(R.string.action_add_member)
        // Runs only on first creation; after recreation the fragment manager restores the existing
        // fragment, and replacing it would discard that fragment's state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, AddChatMemberFragment())
                .commit()
        }
    }

    class IntentBuilder : ActivityIntentBuilder(AddChatMemberActivity::class.java)

    companion object {
        private const val EXTRA_USER_ID = "user_id"

        fun resultIntent(userId: String): Intent = Intent().putExtra(EXTRA_USER_ID, userId)

        /**
         * Returns null when there is no result intent or it lacks the extra.
         */
        fun getUserId(result: Intent?): String? = result?.getStringExtra(EXTRA_USER_ID)
    }
}
