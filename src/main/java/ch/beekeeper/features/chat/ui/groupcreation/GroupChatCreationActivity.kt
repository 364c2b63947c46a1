/*
 * Hosts the group chat form fragment and defines how its result travels. resultIntent puts the new
 * chat id in an intent extra, and getGroupChatId reads it back.
 */
package ch.beekeeper.features.chat.ui.groupcreation

import android.content.Intent
import android.os.Bundle
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatActivitySubcomponent
import ch.beekeeper.sdk.ui.activities.ActivityIntentBuilder
import ch.beekeeper.sdk.ui.activities.BaseActivity

/** Creates a group chat; its id is the result. */
class GroupChatCreationActivity : BaseActivity() {

    override fun inject() = provideChatActivitySubcomponent().inject(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chat_single_fragment_activity)
        setTitle(R.string.action_new_group_chat)
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and replacing it would lose that form's state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, GroupChatCreationFragment())
                .commit()
        }
    }

    class IntentBuilder : ActivityIntentBuilder(GroupChatCreationActivity::class.java)

    companion object {
        /**
         * The key shared by resultIntent and getGroupChatId; both must use the same one.
         */
        private const val EXTRA_GROUP_CHAT_ID = "group_chat_id"

        fun resultIntent(groupChatId: String): Intent = Intent().putExtra(EXTRA_GROUP_CHAT_ID, groupChatId)

        /**
         * Null for a missing intent or a missing extra.
         */
        fun getGroupChatId(result: Intent?): String? = result?.getStringExtra(EXTRA_GROUP_CHAT_ID)
    }
}
