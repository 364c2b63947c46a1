/*
 * Hosts LoadingContentFragment and InviteUserSuccessFragment one at a time in FragmentHostActivity
 * and checks the texts and buttons each shows. host builds the activity from a fragment builder,
 * runs it through setup and returns the fragment in android.R.id.content, cast to the builder's
 * type. text reads a TextView from the fragment's view. Listeners are attached after the fragment
 * is shown, so button clicks reach the test's own counter or flag.
 */
package ch.beekeeper.sdk.ui.fragments

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.activities.FragmentHostActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The loading/failed placeholder and the invite success screen in their host screen. */
@RunWith(RobolectricTestRunner::class)
class PlaceholderScreensTest {

    private fun <F : Fragment> host(builder: FragmentBuilder<F>): F {
        val intent = FragmentHostActivity.IntentBuilder(builder).build(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentHostActivity::class.java, intent).setup().get()
        // The cast is unchecked because F is erased at runtime; a builder of the wrong type would
        // fail only where the result is used.
        @Suppress("UNCHECKED_CAST")
        return activity.supportFragmentManager.findFragmentById(android.R.id.content) as F
    }

    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun `loading shows no cancel, failed offers cancel to the listener`() {
        val fragment = host(LoadingContentFragment.Builder())
        var cancelled = 0
        fragment.listener = object : LoadingContentFragment.LoadingContentListener {
            override fun cancelLoading() {
                cancelled++
            }
        }
        val cancel = fragment.requireView().findViewById<View>(R.id.loading_content_cancel_button)
        assertEquals("Loading", fragment.text(R.id.loading_content_title))
        // In the loading state the cancel button keeps its space but is hidden.
        assertEquals(View.INVISIBLE, cancel.visibility)

        // Setting contentType on the shown fragment updates its title, description and cancel
        // button without recreating it.
        fragment.contentType = LoadingContentFragment.ContentType.FAILED
        assertEquals("Loading failed", fragment.text(R.id.loading_content_title))
        assertEquals("The content could not be loaded.", fragment.text(R.id.loading_content_description))
        cancel.performClick()
        // One click reaches cancelLoading exactly once.
        assertEquals(View.VISIBLE to 1, cancel.visibility to cancelled)
    }

    @Test
    fun `invite success names the user and the tenant and offers another invitation`() {
        // The builder's name and tenant fill in the sentence "Bob was invited to Acme."
        val fragment = host(InviteUserSuccessFragment.Builder("Bob", "Acme"))
        var again = false
        fragment.listener = object : InviteUserSuccessFragment.InviteUserSuccessListener {
            override fun showInviteUser() {
                again = true
            }
        }
        assertEquals("Bob was invited to Acme.", fragment.text(R.id.invite_user_success_description))
        fragment.requireView().findViewById<View>(R.id.invite_another_user_button).performClick()
        assertEquals(true, again)
    }
}
