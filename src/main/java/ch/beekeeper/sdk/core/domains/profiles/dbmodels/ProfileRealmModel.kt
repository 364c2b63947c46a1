package ch.beekeeper.sdk.core.domains.profiles.dbmodels

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A user's profile as the user directory and mentions list it.
 */
open class ProfileRealmModel(
    @PrimaryKey
    var id: String = "",
    var name: String? = null,
    var displayName: String? = null,
    var avatar: String? = null,
    var isSuspended: Boolean = false,
    var cacheTimestamp: Long = System.currentTimeMillis(),
) : RealmObject()
