/*
 * Joins storage and backend for the config domain: reads go to ConfigDAO first, and a fetch
 * through ConfigServiceProvider follows or stands in, its result written back before it is
 * emitted. The tenant configuration skips the DAO and is kept as raw JSON in UserPreferences. In
 * getXMPPConfig the fetch subscribes only after the stored value's stream completes, so an error
 * from storage ends the stream with no fetch.
 */
package ch.beekeeper.sdk.core.domains.config

import ch.beekeeper.sdk.core.domains.config.dbmodels.UserRealmModel
import ch.beekeeper.sdk.core.domains.config.dbmodels.XMPPConfigRealmModel
import ch.beekeeper.sdk.core.preferences.UserPreferences

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

/** The signed-in user, the tenant's configuration and the XMPP config, from the backend and as stored. */
class ConfigRepository @Inject internal constructor(
    private val configDAO: ConfigDAO,
    private val configServiceProvider: ConfigServiceProvider,
    private val userPreferences: UserPreferences
) {

    /**
     * The stored XMPP config first, where there is one, then the one fetched from the backend,
     * which is stored in its place.
     */
    fun getXMPPConfig(): Observable<XMPPConfigRealmModel> =
        configDAO.getXMPPConfig().toObservable()
            .concatWith(
                configServiceProvider.fetchXMPPConfig()
                    .flatMap { config -> configDAO.storeXMPPConfig(config).toSingleDefault(config) }
                    .toObservable()
            )

    /** The stored signed-in user; fetched from the backend and stored while there is none. */
    fun getCurrentUser(): Single<UserRealmModel> =
        configDAO.getCurrentUser().onErrorResumeNext { error ->
            if (error is NoSuchElementException) {
                // Only a missing stored user triggers the network; the fetched user is emitted
                // only after storing it has completed.
                configServiceProvider.fetchCurrentUser()
                    .flatMap { user -> configDAO.storeCurrentUser(user).toSingleDefault(user) }
            } else {
                // Any other storage error reaches the caller unchanged, with no fetch.
                Single.error(error)
            }
        }

    /** Stores the tenant's configuration as the backend sends it, for [UserPreferences.tenantConfig]. */
    fun fetchAndStoreTenantConfig(): Completable =
        configServiceProvider.fetchTenantConfigJson()
            .doOnSuccess { json -> userPreferences.setTenantConfigJson(json) }
            .ignoreElement()
}
