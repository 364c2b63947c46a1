package ch.beekeeper.sdk.core.domains.profiles.dbmodels

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The few profile fields lists of people show. cacheTimestamp is when it was stored.
 */
open class SimpleProfileRealmModel(
    @PrimaryKey
    var userId: String = "",
    var name: String? = null,
    var firstName: String? = null,
    var displayName: String? = null,
    var avatarUrl: String? = null,
    var isSuspended: Boolean = false,
    var isDeleted: Boolean = false,
    var cacheTimestamp: Long = System.currentTimeMillis(),
) : RealmObject() {

    /** A suspended or deleted user can be neither reached nor shown as active. */
    fun isDisabled(): Boolean = isSuspended || isDeleted
}
