/*
 * Lists the three updates the information reducer accepts, one for each field of
 * InformationViewState.
 */
package ch.beekeeper.sdk.ui.domains.information.viewstate

import ch.beekeeper.sdk.ui.utils.localization.Localizable

sealed class PartialInformationViewState {
    data class BeekeeperPolicyName(val data: Localizable) : PartialInformationViewState()
    /**
     * Null means the tenant has no company policy.
     */
    data class CompanyPolicyName(val data: Localizable?) : PartialInformationViewState()
    data class VersionName(val data: String) : PartialInformationViewState()
}
