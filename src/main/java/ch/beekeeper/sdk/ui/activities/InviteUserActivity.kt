/*
 * Switches between the invite form and its success screen in a single container. The activity is
 * the listener of both fragments. A finished invite replaces the form with the success fragment,
 * and showInviteUser replaces whatever is shown with a new form.
 */
package ch.beekeeper.sdk.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ch.beekeeper.sdk.core.domains.config.dbmodels.UserRealmModel
import ch.beekeeper.sdk.core.utils.AppUtil
import ch.beekeeper.sdk.ui.fragments.FragmentBuilder
import ch.beekeeper.sdk.ui.fragments.InviteUserFragment
import ch.beekeeper.sdk.ui.fragments.InviteUserSuccessFragment

/**
 * The invite form, opened by the invite link: an invite moves on to the success screen naming the
 * user and the tenant, whose "Invite another user" shows a fresh form.
 */
class InviteUserActivity : AppCompatActivity(), InviteUserFragment.InviteUserListener,
    InviteUserSuccessFragment.InviteUserSuccessListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, which attaches the fragments restored after a restart.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            (fragment as? InviteUserFragment)?.listener = this
            (fragment as? InviteUserSuccessFragment)?.listener = this
        }
        super.onCreate(savedInstanceState)
        // Only on a first start; after a restart the fragment manager brings back whichever
        // fragment was showing.
        if (savedInstanceState == null) showInviteUser()
    }

    // The form calls back from the thread its invite completes on.
    override fun didInviteUser(user: UserRealmModel) = runOnUiThread {
        // A null tenant domain is passed as an empty string.
        show(InviteUserSuccessFragment.Builder(user.name, AppUtil.getTenantDomain(this).orEmpty()))
    }

    override fun showInviteUser() = show(InviteUserFragment.Builder())

    private fun show(builder: FragmentBuilder<*>) {
        // replace without a back stack entry means back leaves the activity rather than returning
        // to the form. commitNow applies the swap before show returns.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, builder.build()).commitNow()
    }

    /**
     * Adds no extras; the screen needs no input.
     */
    class IntentBuilder : ActivityIntentBuilder(InviteUserActivity::class.java)
}
