package ch.beekeeper.sdk.core.domains.streams.dbmodels

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * One answer of a post's poll.
 */
open class PollOptionRealmModel(
    var id: Int = 0,
    var text: String = "",
    @SerializedName("vote_count")
    var voteCount: Int = 0,
    @SerializedName("voted_by_user")
    var isVotedByUser: Boolean = false,
) : RealmObject()
