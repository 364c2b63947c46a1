/*
 * Realm row and Gson target in one: the backend's JSON fills the annotated fields, and the app
 * adds fetched, which ProfileRepository compares against MAX_AGE to choose which profiles to fetch
 * again.
 */
package ch.beekeeper.sdk.core.domains.profiles.dbmodels

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** The little the chat shows of a user: names, avatar, and whether the account is still active. */
open class SimpleProfileRealmModel(
    @PrimaryKey
    @SerializedName("user_id")
    var userId: String = "",
    var name: String? = null,
    @SerializedName("first_name")
    var firstName: String? = null,
    @SerializedName("display_name_extension")
    var displayNameExtension: String? = null,
    @SerializedName("avatar_url")
    var avatarUrl: String? = null,
    @SerializedName("is_suspended")
    var isSuspended: Boolean = false,
    @SerializedName("is_deleted")
    var isDeleted: Boolean = false,
    /** When this copy was fetched, in ms; not sent by the backend. */
    var fetched: Long = 0
) : RealmObject() {

    fun isDisabled() = isSuspended || isDeleted

    /**
     * Strictly greater, so a copy exactly 24 hours old is still fresh; with fetched left at 0, any
     * real clock time counts as outdated.
     */
    fun isOutdated(now: Long) = now - fetched > MAX_AGE

    companion object {
        const val FIELD_USER_ID = "userId"
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
         */
        const val MAX_AGE = 24L * 60 * 60 * 1000
    }
}
