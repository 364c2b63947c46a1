/*
 * Folds a partial information state into the full one: each partial replaces exactly its own field
 * and leaves the others as they were.
 */
package ch.beekeeper.sdk.ui.domains.information.viewstate

import ch.beekeeper.sdk.ui.viewmodels.ViewStateReducer

object InformationViewStateReducer : ViewStateReducer<InformationViewState, PartialInformationViewState> {

    /**
     * The when is exhaustive over the sealed class, so a new partial kind fails to compile until
     * it gets a branch here.
     */
    override fun reduce(state: InformationViewState, partialState: PartialInformationViewState): InformationViewState =
        when (partialState) {
            is PartialInformationViewState.BeekeeperPolicyName -> state.copy(beekeeperPolicyName = partialState)
            is PartialInformationViewState.CompanyPolicyName -> state.copy(companyPolicyName = partialState)
            is PartialInformationViewState.VersionName -> state.copy(versionName = partialState)
        }
}
