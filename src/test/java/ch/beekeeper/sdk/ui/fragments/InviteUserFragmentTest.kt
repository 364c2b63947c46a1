package ch.beekeeper.sdk.ui.fragments

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import ch.beekeeper.sdk.core.domains.config.dbmodels.UserRealmModel
import ch.beekeeper.sdk.core.preferences.AppPreferences
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.activities.FragmentHostActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/** The invite form in its host screen, sending through the user controller to the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class InviteUserFragmentTest {

    private val context = RuntimeEnvironment.getApplication()
    private val backend = BackendServer(TOKEN).start()
    private val state = backend.state

    @After
    fun stop() = backend.close()

    @Test
    fun `required fields are checked before the user is created and invited`() {
        state.seedFromSettings { _, default -> default }
        state.profiles.getValue(state.currentUserId).isGlobalAdmin = true
        AppPreferences(context).apply { tenantDomain = backend.tenantDomain; https = false }
        UserPreferences(context).accessToken = TOKEN
        val controller = Robolectric.buildActivity(
            FragmentHostActivity::class.java,
            FragmentHostActivity.IntentBuilder(InviteUserFragment.Builder()).build(context),
        ).setup()
        val fragment = controller.get().supportFragmentManager.findFragmentById(android.R.id.content) as InviteUserFragment
        var invited: UserRealmModel? = null
        fragment.listener = object : InviteUserFragment.InviteUserListener {
            override fun didInviteUser(user: UserRealmModel) {
                invited = user
            }
        }
        val fields = fragment.requireView().findViewById<ViewGroup>(R.id.input_field_container)
        fun field(index: Int) = fields.getChildAt(index) as ViewGroup
        fun warningShown(index: Int) = field(index).getChildAt(1).visibility == View.VISIBLE
        val inviteButton = fragment.requireView().findViewById<View>(R.id.invite_user_button)

        // Name and email are required, the admin checkbox is not.
        (field(0).getChildAt(0) as EditText).setText("Bob")
        inviteButton.performClick()
        assertEquals(listOf(false, true, false), (0..2).map(::warningShown))
        assertEquals(null, invited)

        (field(1).getChildAt(0) as EditText).setText(" bob@example.org ")
        inviteButton.performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (invited == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        if (invited == null) fail("no invitation")
        assertEquals(listOf(false, false, false), (0..2).map(::warningShown))
        assertEquals("bob@example.org", invited!!.email)
        assertTrue(state.streams.invitedUsers.any { state.profiles.getValue(it).name == "Bob" })
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).resultCode)
    }

    companion object {
        const val TOKEN = "token-of-user-1"
    }
}
