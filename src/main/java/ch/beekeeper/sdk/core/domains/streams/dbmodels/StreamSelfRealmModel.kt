package ch.beekeeper.sdk.core.domains.streams.dbmodels

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/** The signed-in user in a stream: posts not read yet, and whether they administer it. */
open class StreamSelfRealmModel(
    var unread: Int = 0,
    @SerializedName("is_admin")
    var isStreamAdmin: Boolean = false,
) : RealmObject()
