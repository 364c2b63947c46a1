/*
 * Makes the config calls on the backend through ConfigService and the call helper of
 * BaseServiceProvider, and turns the responses into the forms ConfigRepository stores or emits.
 */
package ch.beekeeper.sdk.core.domains.config

import ch.beekeeper.sdk.core.client.v2.APIManager
import ch.beekeeper.sdk.core.client.v2.BeekeeperClient
import ch.beekeeper.sdk.core.client.v2.services.BaseServiceProvider
import ch.beekeeper.sdk.core.client.v2.services.ConfigService
import ch.beekeeper.sdk.core.domains.config.dbmodels.UserRealmModel
import ch.beekeeper.sdk.core.domains.config.dbmodels.XMPPConfigRealmModel

import io.reactivex.Single

import javax.inject.Inject

internal class ConfigServiceProvider @Inject constructor(
    apiManager: APIManager,
    client: BeekeeperClient
) : BaseServiceProvider<ConfigService>(apiManager, client, ConfigService::class.java) {

    /**
     * Reads the whole response body into one string; nothing parses it here.
     */
    fun fetchTenantConfigJson(): Single<String> =
        call(service.getTenantConfig()).map { it.string() }

    fun fetchXMPPConfig(): Single<XMPPConfigRealmModel> =
        call(service.getXMPPConfig()).map {
            // Copies the response field by field into a new, unmanaged Realm model.
            XMPPConfigRealmModel(it.host, it.port, it.xmppDomain, it.username, it.secret, it.jidPattern, it.mucLightJidPattern)
        }

    /**
     * The response already has the stored model type, so nothing is mapped.
     */
    fun fetchCurrentUser(): Single<UserRealmModel> =
        call(service.getCurrentUser())
}
