/*
 * Shows an invite form whose input views are built from the wrapper's custom fields, and sends the
 * wrapper's user to the controller when the button is tapped. On each resume the container is
 * rebuilt so that child i belongs to field i. On submit, values are committed, required fields are
 * checked, and then the request runs. Success is reported through the activity result and the
 * listener; failure opens a retryable error dialog.
 */
package ch.beekeeper.sdk.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button

import ch.beekeeper.sdk.core.client.v2.BeekeeperServiceException
import ch.beekeeper.sdk.core.domains.config.dbmodels.UserRealmModel
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.controllers.UserController
import ch.beekeeper.sdk.ui.customviews.MaterialCheckboxView
import ch.beekeeper.sdk.ui.customviews.MaterialInputView
import ch.beekeeper.sdk.ui.customviews.MaterialTextInputView
import ch.beekeeper.sdk.ui.utils.ErrorHandler
import ch.beekeeper.sdk.ui.utils.InviteUserWrapper
import ch.beekeeper.sdk.ui.utils.extensions.provideUIFragmentSubcomponent

import kotterknife.bindView

class InviteUserFragment : BaseFragment() {

    /**
     * Created on first access, which needs an attached context, and given to destroyer so that its
     * lifetime ends with the fragment's.
     */
    private val userController by lazy { destroyer.own(UserController(context!!)) }
    private val fieldsContainer: ViewGroup by bindView(R.id.input_field_container)
    private val inviteUserButton: Button by bindView(R.id.invite_user_button)
    private lateinit var inviteUser: InviteUserWrapper
    override val layoutResource = R.layout.invite_user_view
    var listener: InviteUserListener? = null

    interface InviteUserListener {

        fun didInviteUser(user: UserRealmModel)
    }

    class Builder : FragmentBuilder<InviteUserFragment> {

        override fun build(): InviteUserFragment = InviteUserFragment()
    }

    override fun inject() {
        requireContext().provideUIFragmentSubcomponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inviteUser = InviteUserWrapper(context!!)
    }

    override fun onResume() {
        super.onResume()

        updateViews()
        hideSoftKeyboard()
    }

    override fun onPause() {
        super.onPause()
        hideSoftKeyboard()
    }

    private fun updateViews() {
        val customFields = inviteUser.customFields
        // Clearing first leaves exactly one child per custom field, in list order, on every
        // resume; the index lookups below rely on this.
        fieldsContainer.removeAllViews()

        customFields.forEach {
            createMaterialView(it.type).apply {
                field = it
                fieldsContainer.addView(this)
            }
        }

        inviteUserButton.setBackgroundColor(colors.link)
        inviteUserButton.setOnClickListener { inviteUser() }
    }

    private fun createMaterialView(viewType: String?): MaterialInputView {
        // Only the exact type "checkbox" gives a checkbox; null or any other value falls back to a
        // text input.
        return if (viewType == "checkbox") MaterialCheckboxView(context!!)
        else MaterialTextInputView(context!!)
    }

    private fun extractFieldValuesIntoModel() {
        inviteUser.customFields.forEachIndexed { i, field ->
            if (field.isEditable) {
                // Non-editable fields are skipped, but the index still advances, so child i stays
                // paired with field i.
                val child = fieldsContainer.getChildAt(i) as MaterialInputView
                child.commitValue()
            }
        }
    }

    private fun checkForEmptyRequiredFields(): Boolean {
        var hasEmpty = false
        inviteUser.customFields.forEachIndexed { i, field ->
            val child = fieldsContainer.getChildAt(i) as MaterialInputView
            // Every field is visited, so all invalid required fields get a warning at once and
            // fields that have been fixed have it cleared.
            if (field.isRequired && !field.isValidValue) {
                child.showRequiredWarning()
                hasEmpty = true
            } else {
                child.hideRequiredWarning()
            }
        }
        return hasEmpty
    }

    internal fun inviteUser() {
        // Values are committed before validation so the check sees what was just entered; swapping
        // these steps would validate stale values.
        extractFieldValuesIntoModel()
        if (checkForEmptyRequiredFields()) {
            return showSnackbar(R.string.error_required_profilefield_empty)
        }
        // The subscription is tied to destroyer, as userController is.
        userController.inviteUser(inviteUser.user)
                .subscribe({
                    setResult(Activity.RESULT_OK, Intent())
                    listener?.didInviteUser(inviteUser.user)
                }, { handleSaveError(it) }).ownedBy(destroyer)
    }

    private fun handleSaveError(error: Throwable) {
        errorHandler.handle(ErrorHandler.Builder(error)
                .dialog()
                .message(
                    if (error is BeekeeperServiceException && error.isBadRequest) error.message
                    else getString(R.string.error_failed_to_invite_user)
                ).retry { inviteUser() })
    }
}
