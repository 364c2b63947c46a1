/*
 * Runs InviteUserActivity under Robolectric against a BackendServer and walks the invite form from
 * validation to the success screen. The test reads field rows from input_field_container by
 * position, each row holding its input at child 0 and its warning at child 1. It taps the invite
 * button, then polls the main looper until the fragment in android.R.id.content is no longer the
 * form. Afterwards it checks the backend's record of the invited user, the activity result and the
 * success text, and finally that the invite-another button puts a new form in place.
 */
package ch.beekeeper.sdk.ui.fragments

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import ch.beekeeper.sdk.core.preferences.AppPreferences
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.activities.InviteUserActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/** The invite form and its success screen in their host screen, sending through the user controller to the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class InviteUserFragmentTest {

    private val context = RuntimeEnvironment.getApplication()
    private val backend = BackendServer(TOKEN).start()
    private val state = backend.state

    @After
    fun stop() = backend.close()

    @Test
    fun `required fields are checked before the user is created and invited, then the success screen offers another`() {
        state.seedFromSettings { _, default -> default }
        // Admin rights for the signed-in user are set before the activity starts.
        state.profiles.getValue(state.currentUserId).isGlobalAdmin = true
        AppPreferences(context).apply { tenantDomain = backend.tenantDomain; https = false }
        UserPreferences(context).accessToken = TOKEN
        val activity = Robolectric.buildActivity(InviteUserActivity::class.java, InviteUserActivity.IntentBuilder().build(context))
            .setup().get()
        // Looked up anew on each call, because the fragment in android.R.id.content is replaced
        // after sending.
        fun screen() = activity.supportFragmentManager.findFragmentById(android.R.id.content)!!
        val form = screen()
        val fields = form.requireView().findViewById<ViewGroup>(R.id.input_field_container)
        fun field(index: Int) = fields.getChildAt(index) as ViewGroup
        fun warningShown(index: Int) = field(index).getChildAt(1).visibility == View.VISIBLE
        val inviteButton = form.requireView().findViewById<View>(R.id.invite_user_button)

        // Name and email are required, the admin checkbox is not.
        (field(0).getChildAt(0) as EditText).setText("Bob")
        inviteButton.performClick()
        // With only a name filled in, just the email row warns and the form stays on screen.
        assertEquals(listOf(false, true, false), (0..2).map(::warningShown))
        assertTrue(screen() is InviteUserFragment)

        (field(1).getChildAt(0) as EditText).setText(" bob@example.org ")
        // The email is padded with spaces; the backend receives it trimmed, as checked below.
        inviteButton.performClick()
        // Waits up to ten seconds for the form to be replaced, without failing here; a timeout
        // shows up in the checks that follow.
        val deadline = System.currentTimeMillis() + 10_000
        while (screen() is InviteUserFragment && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf(false, false, false), (0..2).map(::warningShown))
        // invitedUsers must hold exactly one id, and that profile carries the entered name and the
        // trimmed email.
        val invited = state.profiles.getValue(state.streams.invitedUsers.single())
        assertEquals("Bob" to "bob@example.org", invited.name to invited.email)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(
            "Bob was invited to ${backend.tenantDomain}.",
            activity.findViewById<TextView>(R.id.invite_user_success_description).text.toString(),
        )

        activity.findViewById<View>(R.id.invite_another_user_button).performClick()
        // !== shows that a new form instance is shown, not the earlier one again.
        assertTrue(screen() is InviteUserFragment && screen() !== form)
    }

    companion object {
        const val TOKEN = "token-of-user-1"
    }
}
