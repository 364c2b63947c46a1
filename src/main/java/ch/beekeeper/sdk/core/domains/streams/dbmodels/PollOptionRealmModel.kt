package ch.beekeeper.sdk.core.domains.streams.dbmodels

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/** One answer of a post's poll; a new option has the id 0 until the server stores it. */
open class PollOptionRealmModel(
    var id: Int = 0,
    var text: String? = null,
    @SerializedName("vote_count")
    var voteCount: Int = 0,
) : RealmObject()
