/*
 * Groups Realm queries and one write that several callers share. Each works on a realm that the
 * caller opened and keeps open, and the objects returned are managed objects that stay valid only
 * while that realm is open.
 */
package ch.beekeeper.sdk.core.database

import ch.beekeeper.sdk.core.domains.config.dbmodels.UserRealmModel
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileUploadRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PostDraftRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PostRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.StreamRealmModel
import io.realm.Realm
import io.realm.RealmQuery

/**
 * Lookups and writes shared by the controllers and DAOs, inside the caller's realm.
 */
object Repository {

    /** Stores the upload (replacing one with its id) and gives the stored object. */
    fun persistFileUpload(realm: Realm, fileUpload: FileUploadRealmModel): FileUploadRealmModel =
        realm.copyToRealmOrUpdate(fileUpload)

    /**
     * Field names are given as strings, so renaming a model field means changing these queries
     * too; Realm rejects an unknown field name at run time with an IllegalArgumentException.
     */
    fun getFileUploadById(realm: Realm, id: String): FileUploadRealmModel? =
        realm.where(FileUploadRealmModel::class.java).equalTo("id", id).findFirst()

    /** The signed-in user, once stored. */
    fun getUser(realm: Realm): UserRealmModel? = realm.where(UserRealmModel::class.java).findFirst()

    /**
     * Null when no post has the id; otherwise a live object of the caller's realm, not a copy.
     */
    fun getPostById(realm: Realm, postId: Int): PostRealmModel? =
        realm.where(PostRealmModel::class.java).equalTo("id", postId).findFirst()

    fun getStreamById(realm: Realm, streamId: Int): StreamRealmModel? =
        realm.where(StreamRealmModel::class.java).equalTo("id", streamId).findFirst()

    /** Narrows a post query to the posts that carry the label. */
    fun toPostLabelMatchQuery(query: RealmQuery<PostRealmModel>, label: String): RealmQuery<PostRealmModel> =
        query.equalTo("labels", label)

    /**
     * A draft is found by the pair of stream id and post id; if several drafts match, findFirst
     * returns just one of them.
     */
    fun getPostDraftByIds(realm: Realm, streamId: Int, postId: Int): PostDraftRealmModel? =
        realm.where(PostDraftRealmModel::class.java).equalTo("streamId", streamId).equalTo("postId", postId).findFirst()
}
