/*
 * Hosts the sharing chat picker in a single fragment container under the share title.
 */
package ch.beekeeper.features.chat.ui.sharing

import android.os.Bundle
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatActivitySubcomponent
import ch.beekeeper.sdk.ui.activities.BaseActivity

/** Receives content shared from another app and lets the user pick the chat it goes to. */
class SharingActivity : BaseActivity() {

    override fun inject() = provideChatActivitySubcomponent().inject(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chat_single_fragment_activity)
        setTitle(R.string.title_share_into_chat)
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and replacing it again would drop that restored instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, SharingFragment.Builder().build())
                .commit()
        }
    }
}
