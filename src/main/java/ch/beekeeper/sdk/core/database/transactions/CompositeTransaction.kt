/*
 * Lets several writes share one commit, so an exception in any of them fails the whole
 * transaction.
 */
package ch.beekeeper.sdk.core.database.transactions

import io.realm.Realm

/**
 * Runs the transactions one after another in one write transaction.
 */
class CompositeTransaction(private vararg val transactions: Realm.Transaction) : Realm.Transaction {

    override fun execute(realm: Realm) {
        transactions.forEach { it.execute(realm) }
    }
}
