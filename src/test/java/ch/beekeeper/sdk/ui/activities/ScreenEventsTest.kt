package ch.beekeeper.sdk.ui.activities

import android.content.Intent
import ch.beekeeper.sdk.ui.utils.extensions.provideUIComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Links a screen opens: the app's own links go to the feature that registered their host. */
@RunWith(RobolectricTestRunner::class)
class ScreenEventsTest {

    @Test
    fun `an app link opens the screen of its host, a web link the browser`() {
        val context = RuntimeEnvironment.getApplication()
        provideUIComponent(context).beekeeperRouter().register("chats") { _, uri ->
            Intent("open-chat").putExtra("uri", uri.toString())
        }
        val started = mutableListOf<Intent>()
        openUrl(context, "app://chats/users/u2") { started += it }
        openUrl(context, "https://example.org/") { started += it }
        assertEquals(listOf("open-chat", Intent.ACTION_VIEW), started.map { it.action })
        assertEquals("app://chats/users/u2", started[0].getStringExtra("uri"))
    }
}
