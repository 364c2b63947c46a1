/*
 * A subclass supplies the processor. Each intent builds a fresh processor and opens a single realm
 * for the whole pass, and use closes that realm even when processing throws.
 */
package ch.beekeeper.sdk.ui.services

import android.content.Context
import android.content.Intent
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.services.BaseIntentService
import ch.beekeeper.sdk.core.utils.extensions.logInfo
import io.realm.Realm

/**
 * Works through the items its processor finds in the realm, one at a time on the service's own
 * thread, until none is left. Each start makes one more pass.
 */
abstract class BackgroundRealmService<T>(name: String) : BaseIntentService(name) {

    enum class ProcessorResult { SUCCESS, FAILURE }

    interface BackgroundProcessor<T> {
        fun getNextItemToProcess(realm: Realm): T?

        fun process(realm: Realm, item: T): ProcessorResult
    }

    abstract fun createProcessor(context: Context): BackgroundProcessor<T>

    @Deprecated("IntentService")
    override fun onHandleIntent(intent: Intent?) {
        val processor = createProcessor(this)
        RealmFactory(this).getRealm().use { realm ->
            while (true) {
                // The loop ends only when no item comes back, so process must keep an item from
                // being returned again, even on FAILURE, or the pass never ends.
                val item = processor.getNextItemToProcess(realm) ?: break
                if (processor.process(realm, item) == ProcessorResult.FAILURE) {
                    // A failure is only logged, and the pass goes on with the next item.
                    logInfo("Processing failed: $item")
                }
            }
        }
    }
}
