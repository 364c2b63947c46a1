/*
 * Shows a confirmation naming the invited user and the tenant, which Builder passes in as fragment
 * arguments. Its button asks the listener to open the invite form again.
 */
package ch.beekeeper.sdk.ui.fragments

import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import ch.beekeeper.sdk.core.utils.StringFormatter
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.utils.extensions.bindArgument
import ch.beekeeper.sdk.ui.utils.extensions.provideUIFragmentSubcomponent

import kotterknife.bindView

class InviteUserSuccessFragment : BaseFragment() {

    /**
     * Read from the arguments that Builder stores; the keys are private, so Builder is where these
     * values are written.
     */
    private val nameParam: String by bindArgument(ARG_NAME)
    private val tenantParam: String by bindArgument(ARG_TENANT)
    private val inviteUserDescription: TextView by bindView(R.id.invite_user_success_description)
    private val inviteUserButton: Button by bindView(R.id.invite_another_user_button)
    override val layoutResource = R.layout.invite_user_success_view
    var listener: InviteUserSuccessListener? = null

    interface InviteUserSuccessListener {
        fun showInviteUser()
    }

    class Builder(userDisplayName: String, tenantName: String) : FragmentBuilder<InviteUserSuccessFragment> {

        private val arguments = Bundle().apply {
            putString(ARG_NAME, userDisplayName)
            putString(ARG_TENANT, tenantName)
        }

        override fun build(): InviteUserSuccessFragment = InviteUserSuccessFragment().apply { this.arguments = this@Builder.arguments }
    }

    override fun inject() {
        requireContext().provideUIFragmentSubcomponent().inject(this)
    }

    override fun onResume() {
        super.onResume()
        val inviteUserSuccess = context!!.getString(R.string.label_invite_user_success)
        // The localized template gets the name and then the tenant as its two arguments, in that
        // order.
        inviteUserDescription.text = StringFormatter.format(inviteUserSuccess, nameParam, tenantParam)
        // With no listener set, tapping the button does nothing.
        inviteUserButton.setOnClickListener { listener?.showInviteUser() }
    }

    companion object {

        private const val ARG_NAME = "ch.beekeeper.sdk.ui.fragments.InviteUserSuccessFragment.Name"
        private const val ARG_TENANT = "ch.beekeeper.sdk.ui.fragments.InviteUserSuccessFragment.tenant"
    }
}
