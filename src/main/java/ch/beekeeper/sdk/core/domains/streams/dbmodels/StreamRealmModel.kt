/*
 * Realm models of streams, with the signed-in user's per-stream data nested in an object of its
 * own.
 */
package ch.beekeeper.sdk.core.domains.streams.dbmodels

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A stream, with what concerns the signed-in user in [self]. localPosition orders lists of
 * streams as the server gave them.
 */
open class StreamRealmModel(
    @PrimaryKey
    var id: Int = 0,
    var name: String? = null,
    var self: StreamSelfRealmModel? = null,
    var localPosition: Int = 0,
) : RealmObject()

/**
 * The JSON key is_admin fills isStreamAdmin; unread defaults to 0.
 */
open class StreamSelfRealmModel(
    var unread: Int = 0,
    @SerializedName("is_admin")
    var isStreamAdmin: Boolean = false,
) : RealmObject()
