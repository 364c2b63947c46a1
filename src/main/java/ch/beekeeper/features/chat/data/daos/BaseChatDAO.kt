/*
 * Gives chat DAOs commit overloads over RealmTransactionHandler and a cache-age check. The
 * overloads without a realm use MAIN, and the lambda forms wrap the Kotlin function in a
 * Realm.Transaction. commitAcrossDBs concatenates one commit per ChatsRealmType, so realms are
 * written one after another in declaration order, and an error stops the chain before the later
 * realms. shouldUpdate reads the query's list: no results gives includeEmpty, any result whose
 * isOutdated(maxAge) is true gives true, and a null maxAge with results present gives false.
 */
package ch.beekeeper.features.chat.data.daos

import ch.beekeeper.features.chat.data.ChatsRealmType
import ch.beekeeper.features.chat.data.dbmodels.CacheableRealmModel
import ch.beekeeper.sdk.core.database.BaseDAO
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.database.RealmTransactionHandler
import ch.beekeeper.sdk.core.database.RealmType
import io.reactivex.Completable
import io.reactivex.Single
import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmQuery
import kotlin.time.Duration

/**
 * Base of the chat DAOs: writes go to the main chat realm unless another is named.
 */
abstract class BaseChatDAO(
    realmFactory: RealmFactory,
    realmTransactionHandler: RealmTransactionHandler,
) : BaseDAO(realmFactory, realmTransactionHandler) {

    protected fun commit(transaction: Realm.Transaction): Completable = commit(ChatsRealmType.MAIN, transaction)

    /**
     * Every overload ends here, turning the chat enum into the RealmType the handler expects.
     */
    protected fun commit(realmType: ChatsRealmType, transaction: Realm.Transaction): Completable =
        realmTransactionHandler.commit(realmType.realmType, transaction)

    protected fun commit(transaction: (Realm) -> Unit): Completable = commit(ChatsRealmType.MAIN, Realm.Transaction(transaction))

    protected fun commit(realmType: ChatsRealmType, transaction: (Realm) -> Unit): Completable =
        commit(realmType, Realm.Transaction(transaction))

    /** Runs the transaction in each chat realm in turn, so every copy of a message is changed. */
    protected fun commitAcrossDBs(transaction: (Realm) -> Unit): Completable =
        Completable.concat(ChatsRealmType.values().map { commit(it, transaction) })

    /**
     * True when the query finds nothing (if [includeEmpty]) or finds something older than [maxAge];
     * without a [maxAge], stored results never need an update.
     */
    protected fun <T> shouldUpdate(
        realmType: RealmType,
        maxAge: Duration?,
        includeEmpty: Boolean = true,
        query: (Realm) -> RealmQuery<T>,
    ): Single<Boolean> where T : RealmModel, T : CacheableRealmModel =
        queryList(realmType, query).map { results ->
            if (results.isEmpty()) includeEmpty else maxAge != null && results.any { it.isOutdated(maxAge) }
        }
}
