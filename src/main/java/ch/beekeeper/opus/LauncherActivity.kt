/*
 * Starts the app by placing the first registered home tab's fragment as the whole content.
 */
package ch.beekeeper.opus

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ch.beekeeper.sdk.ui.utils.extensions.provideUIComponent

/**
 * The launcher: shows the first home tab the features registered at start (the chats tab) under
 * its title.
 */
class LauncherActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // first() throws NoSuchElementException when no tab was registered.
        val tab = provideUIComponent().homeTabProvider().tabs.first()
        title = tab.title
        // After recreation the fragment manager restores the fragment itself, so it is added only
        // on a fresh start.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, tab.createFragment())
                .commit()
        }
    }
}
