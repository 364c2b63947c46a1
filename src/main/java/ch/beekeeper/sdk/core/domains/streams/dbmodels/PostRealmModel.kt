/*
 * Maps a stream post as the API sends it onto a Realm object keyed by id. SerializedName links the
 * snake_case JSON keys to the fields. The object carries the post's content, media, files, poll
 * options, mentions, comments and the signed-in user's flags on it. PostDraftRealmModel copies
 * part of this content when a post is edited.
 */
package ch.beekeeper.sdk.core.domains.streams.dbmodels

import ch.beekeeper.sdk.core.domains.files.dbmodels.FileAttachmentRealmModel
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * A post of a stream. status is "published", or "prepared" while it waits for approval. A post
 * not created yet has the id 0.
 */
open class PostRealmModel : RealmObject() {
    @PrimaryKey
    var id: Int = 0
    @SerializedName("stream_id")
    var streamId: Int = 0
    var status: String? = null
    var title: String? = null
    var text: String? = null
    var created: Date? = null
    var labels: RealmList<String> = RealmList()
    var media: RealmList<MediumRealmModel> = RealmList()
    /**
     * files and comments are nullable, and comments starts as null unlike the other lists, so
     * readers must handle a missing list.
     */
    var files: RealmList<FileAttachmentRealmModel>? = RealmList()
    var options: RealmList<PollOptionRealmModel> = RealmList()
    @SerializedName("mentions_details")
    var mentionDetails: RealmList<StreamMentionRealmModel> = RealmList()
    var comments: RealmList<CommentRealmModel>? = null
    @SerializedName("is_sticky")
    var isSticky: Boolean = false
    @SerializedName("is_locked")
    var isLocked: Boolean = false
    @SerializedName("liked_by_user")
    var isLikedByUser: Boolean = false
    @SerializedName("like_count")
    var likeCount: Int = 0
    @SerializedName("subscribed_by_user")
    var isSubscribedByUser: Boolean = false
    @SerializedName("reported_by_user")
    var isReportedByUser: Boolean = false
    @SerializedName("is_favorite")
    var isFavorite: Boolean = false

    /**
     * Always the same value as created, read-only.
     */
    val date: Date?
        get() = created

    val isNew: Boolean
        get() = id == 0
}
