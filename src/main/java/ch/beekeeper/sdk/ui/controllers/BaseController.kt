/*
 * Gives controller subclasses injected services, two lazily opened realms and helpers for backend
 * calls. Injection runs in the constructor, before any realm is touched, because the lazies read
 * realmFactory only on first access. call and changeStateImmediatelyOrRevert combine APIManager
 * calls with transactions, and destroy closes whichever realms were opened.
 */
package ch.beekeeper.sdk.ui.controllers

import android.content.Context
import ch.beekeeper.sdk.core.client.v2.APIManager
import ch.beekeeper.sdk.core.client.v2.BeekeeperClient
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.database.RealmTransactionHandler
import ch.beekeeper.sdk.core.database.RealmType
import ch.beekeeper.sdk.core.network.ConnectivityService
import ch.beekeeper.sdk.core.utils.destroyer.Destroyable
import ch.beekeeper.sdk.ui.utils.extensions.provideUIComponent
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import javax.inject.Inject
import retrofit2.Call

/**
 * The base of the controllers that serve screens: the local realms they read, the backend calls
 * they make and the transactions they store results with. The realms close in [destroy].
 */
abstract class BaseController(val context: Context) : Destroyable {

    @Inject
    lateinit var realmFactory: RealmFactory

    @Inject
    lateinit var client: BeekeeperClient

    @Inject
    lateinit var apiManager: APIManager

    @Inject
    lateinit var connectivityService: ConnectivityService

    @Inject
    lateinit var realmTransactionHandler: RealmTransactionHandler

    init {
        context.provideUIComponent().inject(this)
    }

    /**
     * Kept as Lazy objects, not just delegates, so that destroy can ask isInitialized.
     */
    private val persistedRealmLazy = lazy { realmFactory.getRealm(RealmType.PERSISTED) }
    private val temporaryRealmLazy = lazy { realmFactory.getRealm(RealmType.TEMPORARY) }

    val persistedRealm: Realm by persistedRealmLazy

    val temporaryRealm: Realm by temporaryRealmLazy

    /** Runs the backend call when subscribed, off the main thread. */
    fun <T> call(call: Call<T>): Single<T> = apiManager.call(call, 0).subscribeOn(Schedulers.io())

    /**
     * Shows the change at once: stores [stateSetter] applied to the stored state, then makes the
     * [call] and stores its answer with [transaction]. If the call or the storing fails, the state
     * from before is stored again and the error passed on. With no stored state there is nothing
     * to change ahead or restore: only the call and its storing run.
     */
    fun <R, S> changeStateImmediatelyOrRevert(
        call: Call<R>,
        stateSetter: (S) -> S,
        transaction: (R) -> Completable,
        prevValueProvider: () -> S?,
        prevValueTransaction: (S) -> Completable,
    ): Completable {
        val request = call(call).flatMapCompletable(transaction)
        // prevValueProvider runs now, when this method is called, not on subscription, so the
        // state restored later is the one stored at this moment.
        val previous = prevValueProvider() ?: return request
        // Example: the stored state is unliked and stateSetter gives liked, which is stored. If
        // the call then fails, unliked is stored again and the error still reaches the subscriber.
        // A failure of the first store takes the same path.
        return prevValueTransaction(stateSetter(previous))
            .andThen(request)
            .onErrorResumeNext { error -> prevValueTransaction(previous).andThen(Completable.error(error)) }
    }

    override fun destroy() {
        // Checking isInitialized keeps destroy from opening a realm only to close it.
        if (persistedRealmLazy.isInitialized()) persistedRealm.close()
        if (temporaryRealmLazy.isInitialized()) temporaryRealm.close()
    }
}
