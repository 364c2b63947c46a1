package ch.beekeeper.sdk.core.domains.streams.dbmodels

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A comment of a post.
 */
open class CommentRealmModel(
    @PrimaryKey
    var id: Int = 0,
    @SerializedName("post_id")
    var postId: Int = 0,
    var text: String? = null,
    @SerializedName("mentions_details")
    var mentionDetails: RealmList<StreamMentionRealmModel> = RealmList(),
) : RealmObject()
