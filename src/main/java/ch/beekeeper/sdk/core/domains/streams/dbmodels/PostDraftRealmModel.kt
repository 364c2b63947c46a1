package ch.beekeeper.sdk.core.domains.streams.dbmodels

import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * What the post editor keeps of a new post ([postId] 0) or of an edit of a post, until it is
 * saved or dropped. Its id doubles as the uuid a new post is created with, so a repeated create
 * is recognised.
 */
open class PostDraftRealmModel() : RealmObject() {
    @PrimaryKey
    var id: String = ""
    var postId: Int = 0
    var streamId: Int = 0
    var title: String? = null
    var text: String? = null
    var labels: RealmList<String> = RealmList()
    var options: RealmList<PollOptionRealmModel> = RealmList()
    var mediumWrappers: RealmList<MediumWrapperRealmModel> = RealmList()
    var mentionDetails: RealmList<StreamMentionRealmModel> = RealmList()

    constructor(postId: Int, streamId: Int, id: String) : this() {
        this.id = id
        this.postId = postId
        this.streamId = streamId
    }

    /** A draft of an edit of [post], starting from what the post holds. */
    constructor(post: PostRealmModel) : this(post.id, post.streamId, post.uuid ?: "post-${post.id}") {
        title = post.title
        text = post.text
        labels.addAll(post.labels)
        options.addAll(post.options)
        post.media.forEach { mediumWrappers.add(MediumWrapperRealmModel(medium = it)) }
        mentionDetails.addAll(post.mentionDetails)
    }

    val uuid: String?
        get() = id

    /**
     * One medium per wrapper, in the draft's order; a wrapper whose upload gave no medium (it
     * failed) gives an empty medium with the id 0.
     */
    val media: List<MediumRealmModel>
        get() = mediumWrappers.map { it.medium ?: MediumRealmModel() }

    val hasTooBigMedia: Boolean
        get() = mediumWrappers.any { it.fileUpload?.isFileTooBig == true }

    val hasPendingOrUploadingMedia: Boolean
        get() = mediumWrappers.any { !it.isInFinalState() }
}
