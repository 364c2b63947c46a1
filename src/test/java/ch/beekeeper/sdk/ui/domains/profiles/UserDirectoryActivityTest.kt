package ch.beekeeper.sdk.ui.domains.profiles

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ch.beekeeper.sdk.core.preferences.AppPreferences
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.ui.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import stubs.backend.BackendState

/** The directory screen from its intent: the users from the stand-in backend, a tap opens the profile screen. */
@RunWith(RobolectricTestRunner::class)
class UserDirectoryActivityTest {

    private val backend = BackendServer("t").start()

    @After
    fun stop() = backend.close()

    @Test
    fun `the directory lists the users and a tap opens the profile`() {
        val context = RuntimeEnvironment.getApplication()
        backend.state.seedFromSettings { _, default -> default }
        backend.state.addProfile(BackendState.Profile("u7", "Zoe Seven"))
        AppPreferences(context).apply { tenantDomain = backend.tenantDomain; https = false }
        UserPreferences(context).accessToken = "t"
        val activity = Robolectric.buildActivity(
            UserDirectoryActivity::class.java,
            UserDirectoryActivity.IntentBuilder().build(context),
        ).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.user_directory_list)
        fun RecyclerView.names() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.profile_name).text.toString() }
        val deadline = System.currentTimeMillis() + 10_000
        while ("Zoe Seven" !in list.names() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(0, 0)
            list.layout(0, 0, 1000, 2000)
            Thread.sleep(20)
        }
        assertEquals(listOf("Signed-in User", "Zoe Seven"), list.names())
        list.getChildAt(list.names().indexOf("Zoe Seven")).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, started.component?.className)
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, started).setup().get()
        val name = profile.findViewById<TextView>(R.id.profile_name)
        while (name.text.isEmpty() && System.currentTimeMillis() < deadline + 10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("Zoe Seven", name.text.toString())
    }
}
