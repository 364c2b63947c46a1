/*
 * Fetches the XMPP connection config, optionally waiting for one that replaces a known config.
 * With no previous config, the first value the repository emits is returned; with one, emissions
 * are skipped until one arrives with a different secret.
 */
package ch.beekeeper.features.chat.xmpp.usecases

import ch.beekeeper.sdk.core.domains.config.ConfigRepository
import ch.beekeeper.sdk.core.domains.config.dbmodels.XMPPConfigRealmModel
import ch.beekeeper.sdk.ui.viewmodels.usecases.SingleParamsUseCase

import io.reactivex.Single

import javax.inject.Inject

class GetXMPPConfigUseCase @Inject constructor(

    private val configRepository: ConfigRepository

) : SingleParamsUseCase<GetXMPPConfigUseCase.Params, XMPPConfigRealmModel>() {

    override fun buildUseCase(params: Params): Single<XMPPConfigRealmModel> {
        val previousXMPPConfig = params.previousXMPPConfig
        return configRepository.getXMPPConfig()
            .run {
                // Only accept a config whose secret differs from the previous one
                previousXMPPConfig?.let {
                    filter { newXMPPConfig ->
                        newXMPPConfig.secret != previousXMPPConfig.secret
                    }
                } ?: this
            }
            .firstOrError()
    }

    data class Params(
        val previousXMPPConfig: XMPPConfigRealmModel? = null
    )
}
