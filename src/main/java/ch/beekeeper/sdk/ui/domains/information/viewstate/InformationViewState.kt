package ch.beekeeper.sdk.ui.domains.information.viewstate

/** The information screen: the names of the privacy policies and the app's version. */
data class InformationViewState(
    val beekeeperPolicyName: PartialInformationViewState.BeekeeperPolicyName,
    val companyPolicyName: PartialInformationViewState.CompanyPolicyName,
    val versionName: PartialInformationViewState.VersionName,
) {
    /** The company's policy is offered only when the tenant has one. */
    val companyPolicyVisible: Boolean
        get() = companyPolicyName.data != null
}
