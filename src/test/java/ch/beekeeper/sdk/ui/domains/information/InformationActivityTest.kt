/*
 * Opens InformationActivity through its IntentBuilder under Robolectric with a tenant config
 * stored in UserPreferences, and checks the version label, the policy buttons and the links they
 * open. start writes the config before the activity is built, so it is read during setup; tap
 * clicks a view, idles the main looper and returns the data of the VIEW intent that was started.
 */
package ch.beekeeper.sdk.ui.domains.information

import android.content.Intent
import android.view.View
import android.widget.TextView
import ch.beekeeper.opus.AppStarter
import ch.beekeeper.sdk.core.BuildConfig
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.ui.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The information screen started from its intent builder, injected from the UI graph (after the app's start for the links). */
@RunWith(RobolectricTestRunner::class)
class InformationActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun start(tenantConfig: String?): InformationActivity {
        // Written before setup so the activity reads this config when it is created; null leaves
        // no config.
        UserPreferences(context).setTenantConfigJson(tenantConfig)
        return Robolectric.buildActivity(InformationActivity::class.java, InformationActivity.IntentBuilder().build(context))
            .setup().get()
    }

    private fun InformationActivity.tap(id: Int): String? {
        findViewById<View>(id).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Each tap takes one started intent from the shadow, so taps are checked one at a time in
        // order.
        val started = shadowOf(this).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        return started.dataString
    }

    @Test
    fun `after the start, shows the version and opens the tenant's legal pages and the company policy`() = AppStarter(context).use { starter ->
        val activity = start("""{"privacy_policy_url":"https://example.org/policy","privacy_policy_name":"Our policy"}""")
        assertEquals(BuildConfig.APP_VERSION_NAME, activity.findViewById<TextView>(R.id.version_number).text.toString())
        assertEquals("Privacy policy", activity.findViewById<TextView>(R.id.privacy_policy_button).text.toString())
        assertEquals("Our policy", activity.findViewById<TextView>(R.id.company_privacy_policy_button).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.company_privacy_policy_container).visibility)
        // The three legal links are built on the backend's tenant domain, while the company policy
        // opens the URL from the config unchanged.
        assertEquals("http://${starter.backend.tenantDomain}/legal/fairplay", activity.tap(R.id.fairplay_rules_button))
        assertEquals("http://${starter.backend.tenantDomain}/legal/terms", activity.tap(R.id.tos_button))
        assertEquals("http://${starter.backend.tenantDomain}/legal/privacy", activity.tap(R.id.privacy_policy_button))
        assertEquals("https://example.org/policy", activity.tap(R.id.company_privacy_policy_button))
    }

    @Test
    fun `hides the company policy when the tenant has none`() {
        val activity = start(null)
        // Without a tenant config there is no company policy, so its container is GONE.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.company_privacy_policy_container).visibility)
    }
}
