/*
 * Backs the information screen. initNewViewState builds the first state from the stored tenant
 * configuration and the build's version name, and the click handlers send links through openLink.
 * The fairplay rules, terms and platform privacy policy are built by tenantPage from the signed-in
 * domain and its scheme, while the company policy opens its configured URL unchanged. Both
 * initNewViewState and onCompanyPrivacyPolicyClicked read companyPrivacyPolicyUrl, so whether the
 * row appears and where it links follow the same setting.
 */
package ch.beekeeper.sdk.ui.domains.information.viewmodels

import android.app.Application
import ch.beekeeper.sdk.core.BuildConfig
import ch.beekeeper.sdk.core.authentication.BeekeeperCredentials
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.BeekeeperUrls
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.domains.information.viewstate.InformationViewState
import ch.beekeeper.sdk.ui.domains.information.viewstate.InformationViewStateReducer
import ch.beekeeper.sdk.ui.domains.information.viewstate.PartialInformationViewState
import ch.beekeeper.sdk.ui.utils.extensions.toLocalizable
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable
import ch.beekeeper.sdk.ui.viewmodels.BaseActivityViewModel
import javax.inject.Inject

/**
 * The information screen: the app's version and its legal pages. The rules, terms and privacy
 * policy are pages of the tenant's web site; the company's own policy is the one its
 * configuration names, if any.
 */
class InformationViewModel @Inject constructor(
    application: Application,
    private val credentials: BeekeeperCredentials,
    private val preferences: UserPreferences,
) : BaseActivityViewModel<InformationViewState, PartialInformationViewState>(application) {

    override fun getViewStateReducer() = InformationViewStateReducer

    override fun initNewViewState(): InformationViewState {
        val tenantConfig = preferences.tenantConfig
        return InformationViewState(
            beekeeperPolicyName = PartialInformationViewState.BeekeeperPolicyName(
                StringResLocalizable(R.string.label_privacy_policy),
            ),
            companyPolicyName = PartialInformationViewState.CompanyPolicyName(
                tenantConfig.companyPrivacyPolicyUrl?.let {
                    // Runs only when the URL is non-null. A URL without a configured name falls
                    // back to the generic company policy label, and a missing URL leaves the data
                    // null, which makes companyPolicyVisible false.
                    tenantConfig.companyPrivacyPolicyName?.toLocalizable()
                        ?: StringResLocalizable(R.string.label_company_privacy_policy)
                },
            ),
            versionName = PartialInformationViewState.VersionName(BuildConfig.APP_VERSION_NAME),
        )
    }

    fun onFairplayRulesClicked() = openLink(tenantPage(FAIRPLAY_RULES_PATH))

    fun onTermsOfServiceClicked() = openLink(tenantPage(TERMS_OF_SERVICE_PATH))

    fun onBeekeeperPrivacyPolicyClicked() = openLink(tenantPage(PRIVACY_POLICY_PATH))

    fun onCompanyPrivacyPolicyClicked() {
        // Reads the configuration again at click time; with no URL the click does nothing.
        preferences.tenantConfig.companyPrivacyPolicyUrl?.let { openLink(it) }
    }

    private fun tenantPage(path: String): String {
        val domain = credentials.domainName
        // The result is the scheme, then ://, the domain, a slash and the path; for
        // TERMS_OF_SERVICE_PATH the path part is legal/terms. BeekeeperUrls chooses the scheme
        // from the domain and the https flag.
        return "${BeekeeperUrls.getUrlSchemeForDomainName(domain, credentials.https)}://$domain/$path"
    }

    /**
     * Paths under the tenant's domain. They have no leading slash because tenantPage adds it.
     */
    private companion object {
        const val FAIRPLAY_RULES_PATH = "legal/fairplay"
        const val TERMS_OF_SERVICE_PATH = "legal/terms"
        const val PRIVACY_POLICY_PATH = "legal/privacy"
    }
}
