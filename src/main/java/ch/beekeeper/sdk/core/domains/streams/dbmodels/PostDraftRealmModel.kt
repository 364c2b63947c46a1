/*
 * Holds the editor's working copy of a post in Realm while the editor is open. A new post's draft
 * takes a caller-given id; an edit's draft copies the post's title, text, labels, options, media
 * and mentions. The getters derive the ready media and the upload checks from the media wrappers.
 */
package ch.beekeeper.sdk.core.domains.streams.dbmodels

import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A post being written or edited (postId 0 for a new post), saved while the editor is open. Its
 * id is also the uuid a new post is created with.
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
        this.postId = postId
        this.streamId = streamId
        this.id = id
    }

    /** A draft to edit the post, holding its content. */
    constructor(post: PostRealmModel) : this(post.id, post.streamId, "${post.streamId}/${post.id}") {
        title = post.title
        text = post.text
        labels.addAll(post.labels)
        options.addAll(post.options)
        // Existing media go into wrappers, the same list that media and both upload checks read.
        post.media.forEach { mediumWrappers.add(MediumWrapperRealmModel(medium = it)) }
        mentionDetails.addAll(post.mentionDetails)
    }

    /**
     * For an edit draft the id is "streamId/postId", e.g. "7/42", so uuid is null; only a draft
     * with postId 0 yields its id.
     */
    val uuid: String?
        get() = id.takeIf { postId == 0 }

    /** The media ready to post, in the order they were added. */
    val media: List<MediumRealmModel>
        get() = mediumWrappers.mapNotNull { it.medium }

    /**
     * A wrapper with no file upload counts as not too big.
     */
    val hasTooBigMedia: Boolean
        get() = mediumWrappers.any { it.fileUpload?.isFileTooBig == true }

    val hasPendingOrUploadingMedia: Boolean
        get() = mediumWrappers.any { !it.isInFinalState() }
}
