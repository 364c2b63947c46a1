package ch.beekeeper.sdk.core.domains.streams.dbmodels

import ch.beekeeper.sdk.core.domains.files.dbmodels.FileAttachmentRealmModel
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A post of a stream. Its status is "published", or "prepared" while it waits for approval;
 * [created] is the creation time as the API writes it (ISO 8601 in UTC), so it sorts as text.
 * A post that is not stored yet has the id 0.
 */
open class PostRealmModel : RealmObject() {
    @PrimaryKey
    var id: Int = 0
    @SerializedName("stream_id")
    var streamId: Int = 0
    var status: String? = null
    var created: String? = null
    var title: String? = null
    var text: String? = null
    var uuid: String? = null
    var labels: RealmList<String> = RealmList()
    var media: RealmList<MediumRealmModel> = RealmList()
    var files: RealmList<FileAttachmentRealmModel> = RealmList()
    var options: RealmList<PollOptionRealmModel> = RealmList()
    @SerializedName("mention_details")
    var mentionDetails: RealmList<StreamMentionRealmModel> = RealmList()
    var comments: RealmList<CommentRealmModel>? = null
    @SerializedName("like_count")
    var likeCount: Int = 0
    @SerializedName("liked_by_user")
    var isLikedByUser: Boolean = false
    @SerializedName("subscribed_by_user")
    var isSubscribedByUser: Boolean = false
    @SerializedName("reported_by_user")
    var isReportedByUser: Boolean = false
    @SerializedName("favorite")
    var isFavorite: Boolean = false
    @SerializedName("sticky")
    var isSticky: Boolean = false
    @SerializedName("locked")
    var isLocked: Boolean = false

    val isNew: Boolean
        get() = id == 0

    val date: Date?
        get() = created?.let {
            try {
                SimpleDateFormat(DATE_FORMAT, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(it)
            } catch (e: ParseException) {
                null
            }
        }

    private companion object {
        const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    }
}
