/*
 * Shows the app's information screen: the version number, buttons for the fairplay rules and terms
 * of service, and one or two privacy policy buttons. Each button click is forwarded to the view
 * model without logic of its own. Each view state is drawn into the views, and the view model's
 * one-off events go to handleEvent. In onCreate the layout must be set before the listeners are
 * bound and the observers subscribed, because the bindView properties find their views in that
 * layout the first time they are read. The screen slides in from the bottom and out to the bottom.
 */
package ch.beekeeper.sdk.ui.domains.information

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.annotation.AnimRes

import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.activities.ActivityIntentBuilder
import ch.beekeeper.sdk.ui.activities.BaseActivity
import ch.beekeeper.sdk.ui.domains.information.viewmodels.InformationViewModel
import ch.beekeeper.sdk.ui.utils.extensions.bindInjectableViewModel
import ch.beekeeper.sdk.ui.utils.extensions.provideUIActivitySubcomponent
import ch.beekeeper.sdk.ui.utils.extensions.observe
import ch.beekeeper.sdk.ui.utils.extensions.setText
import ch.beekeeper.sdk.ui.utils.extensions.setVisible

import kotterknife.bindView

class InformationActivity : BaseActivity() {

    /**
     * The view model is created through the injection set up in inject(), not with a plain
     * constructor.
     */
    private val viewModel: InformationViewModel by bindInjectableViewModel()
    private val versionNumber by bindView<TextView>(R.id.version_number)
    private val fairplayButton by bindView<View>(R.id.fairplay_rules_button)
    private val termsOfServiceButton by bindView<View>(R.id.tos_button)
    private val beekeeperPrivacyPolicyButton by bindView<TextView>(R.id.privacy_policy_button)
    private val companyPrivacyPolicyContainer by bindView<View>(R.id.company_privacy_policy_container)
    private val companyPrivacyPolicyButton by bindView<TextView>(R.id.company_privacy_policy_button)

    /**
     * Injects this activity through the UI activity subcomponent, which supplies what
     * bindInjectableViewModel needs.
     */
    override fun inject() {
        provideUIActivitySubcomponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the two calls below, since they read the lazily bound views.
        setContentView(R.layout.information_activity)
        bindUserInputListeners()
        subscribeObservers()
    }

    private fun bindUserInputListeners() {
        fairplayButton.setOnClickListener { viewModel.onFairplayRulesClicked() }
        termsOfServiceButton.setOnClickListener { viewModel.onTermsOfServiceClicked() }
        beekeeperPrivacyPolicyButton.setOnClickListener { viewModel.onBeekeeperPrivacyPolicyClicked() }
        companyPrivacyPolicyButton.setOnClickListener { viewModel.onCompanyPrivacyPolicyClicked() }
    }

    private fun subscribeObservers() {
        // Every view state is applied in full, so each emission redraws all texts and the company
        // policy visibility.
        viewModel.viewState.observe(this) { viewState ->
            beekeeperPrivacyPolicyButton.setText(viewState.beekeeperPolicyName.data)
            companyPrivacyPolicyButton.setText(viewState.companyPolicyName.data)
            // The container (and with it the button) shows only when the tenant has a policy.
            companyPrivacyPolicyContainer.setVisible(viewState.companyPolicyVisible)
            versionNumber.text = viewState.versionName.data
        }
        // Events such as navigation requests are passed to handleEvent, which is separate from the
        // view state.
        viewModel.events.observe(this, ::handleEvent)
    }

    /**
     * Exit animation, which slides the screen out to the bottom and matches the entry animation.
     */
    override val transitionOut = R.anim.slide_out_bottom

    companion object {
        /**
         * Lives in the companion so code can read the entry animation before an instance exists,
         * for example when it starts this screen.
         */
        @AnimRes
        val transitionIn = R.anim.slide_in_bottom
    }

    /**
     * Builds intents that target this activity.
     */
    class IntentBuilder : ActivityIntentBuilder(InformationActivity::class.java)
}
