/*
 * Builds one RealmConfiguration per RealmType, caches it, and opens realm instances from it. Every
 * getRealm has to be matched by one close.
 */
package ch.beekeeper.sdk.core.database

import android.content.Context
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

/**
 * Opens the app's realms. Each call gives a new instance, which the caller closes.
 */
class RealmFactory @Inject constructor(private val context: Context) {

    private val configurations = ConcurrentHashMap<RealmType, RealmConfiguration>()

    fun getConfiguration(realmType: RealmType = RealmType.PERSISTED): RealmConfiguration =
        configurations.getOrPut(realmType) {
            RealmConfiguration.Builder()
                .directory(RealmFileManager(context).realmDirectory)
                .name(realmType.fileName)
                .deleteRealmIfMigrationNeeded()
                .apply {
                    // modules() takes a first module plus varargs, so a list [A, B, C] becomes
                    // modules(A, B, C). With an empty list the call is skipped and the schema
                    // holds every model class.
                    if (realmType.modules.isNotEmpty()) {
                        modules(realmType.modules.first(), *realmType.modules.drop(1).toTypedArray())
                    }
                }
                .build()
        }

    fun getRealm(realmType: RealmType = RealmType.PERSISTED): Realm = Realm.getInstance(getConfiguration(realmType))
}
