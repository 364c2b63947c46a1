/*
 * Keeps the local Realm copy of stream posts in step with the posts API. Read methods return
 * Realm-backed data holders whose updater lambdas fetch from the server and commit transactions
 * through realmTransactionHandler. Most write methods call the server first and then store the
 * post it returns. The toggles (like, subscribe, report, favorite, pin, lock) go through
 * changeStateImmediatelyOrRevert, each passing a state setter, a previous-value provider and a
 * restoring transaction. The two lateinit fields are only usable after init has run the UI
 * component injection.
 */
package ch.beekeeper.sdk.ui.controllers

import android.content.Context
import ch.beekeeper.sdk.core.analytics.domains.StreamsAnalytics
import ch.beekeeper.sdk.core.client.v2.dto.CreatePost
import ch.beekeeper.sdk.core.client.v2.dto.EditPost
import ch.beekeeper.sdk.core.client.v2.dto.LockPost
import ch.beekeeper.sdk.core.client.v2.dto.MovePost
import ch.beekeeper.sdk.core.client.v2.dto.PinPost
import ch.beekeeper.sdk.core.data.ListData
import ch.beekeeper.sdk.core.data.RealmResultsData
import ch.beekeeper.sdk.core.data.RealmResultsSingleItemData
import ch.beekeeper.sdk.core.data.SingleItemData
import ch.beekeeper.sdk.core.database.RealmType
import ch.beekeeper.sdk.core.database.Repository
import ch.beekeeper.sdk.core.database.transactions.CompositeTransaction
import ch.beekeeper.sdk.core.database.transactions.CreateOrUpdateTransaction
import ch.beekeeper.sdk.core.database.transactions.DeleteIfExistsTransaction
import ch.beekeeper.sdk.core.database.transactions.ReplaceTransaction
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PollOptionRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PostRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.StreamRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.CommentRealmModel
import ch.beekeeper.sdk.core.utils.DateUtil
import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.core.utils.ProcessedResult
import ch.beekeeper.sdk.core.utils.extensions.detachFromRealm
import ch.beekeeper.sdk.ui.utils.extensions.bodyLength
import ch.beekeeper.sdk.ui.utils.extensions.provideUIComponent
import io.reactivex.Completable
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.Sort
import java.util.Date
import javax.inject.Inject

class PostController(context: Context) : BaseController(context) {

    /**
     * Accept header for list requests, read fresh on every access so a flag change applies to the
     * next request; when the rich-text flag is off it is null, and getPosts passes that null
     * straight to getAll.
     */
    private val postsAcceptHeader: String?
        get() = if (featureFlags.shouldShowRichTextInPosts()) "application/vnd.io.beekeeper.posts+json;version=2" else null

    /**
     * Single-post counterpart, sent by getPost, movePost, voting and the like, subscribe, report
     * and favorite calls; create, edit, pin, lock and delete requests do not pass it.
     */
    private val postAcceptHeader: String?
        get() = if (featureFlags.shouldShowRichTextInPosts()) "application/vnd.io.beekeeper.post+json;version=2" else null

    init {
        // Must run before any header getter, analytics call or abandonPost, since featureFlags and
        // streamsAnalytics are lateinit and unset until injection.
        provideUIComponent(context).inject(this)
    }

    @Inject
    lateinit var streamsAnalytics: StreamsAnalytics

    @Inject
    lateinit var featureFlags: FeatureFlags

    /**
     * The result set comes from an id query on persistedRealm, so it stays empty until the updater
     * has stored the post.
     */
    fun getPost(postId: Int): SingleItemData<PostRealmModel> = RealmResultsSingleItemData(
        persistedRealm.where(PostRealmModel::class.java).equalTo("id", postId).findAll()
    ).apply {
        // Fetches the post, splits its comments into a separate transaction and commits both
        // together.
        updater = {
            call(client.posts.getById(postId, acceptHeader = postAcceptHeader)).flatMapCompletable { singlePost ->
                val comments = singlePost.comments ?: listOf()
                // The lambda selects the stored comments of this post for the replacement; a null
                // comments field becomes an empty list, so the replace still runs instead of being
                // skipped.
                val commentsTransaction: ReplaceTransaction<CommentRealmModel> = ReplaceTransaction(comments) {
                    it.where(CommentRealmModel::class.java).equalTo("postId", postId)
                }
                // comments are stored through their own transaction, not as part of the post
                singlePost.comments = null
                // Built only after comments are nulled, so the post write does not carry the
                // comment list as well.
                val postTransaction = CreateOrUpdateTransaction(singlePost)
                // Both writes go into one CompositeTransaction commit, post first.
                realmTransactionHandler.commit(CompositeTransaction(postTransaction, commentsTransaction))
            }
        }
    }

    /**
     * An empty label means no label filter; otherwise Repository.toPostLabelMatchQuery narrows
     * both queries the same way.
     */
    fun getPosts(
        streamId: Int,
        label: String
    ): ListData<PostRealmModel> {
        // Display query with the newest post first.
        val postsQuery: (Realm) -> RealmQuery<PostRealmModel> = { realm ->
            val query = realm.where(PostRealmModel::class.java)
                .equalTo("status", "published")
                .equalTo("streamId", streamId)
            val labelQuery = if (label.isNotEmpty()) Repository.toPostLabelMatchQuery(query, label) else query
            labelQuery.sort("created", Sort.DESCENDING)
        }
        // Same filters as the display query without the sort, used as the deletion query for the
        // first page; prepared posts handled by loadPendingPosts and posts of other streams fall
        // outside it.
        val postsDeletionQuery: (Realm) -> RealmQuery<PostRealmModel> = { realm ->
            val query = realm.where(PostRealmModel::class.java)
                .equalTo("status", "published")
                .equalTo("streamId", streamId)
            if (label.isNotEmpty()) Repository.toPostLabelMatchQuery(query, label) else query
        }
        // The result set lives in persistedRealm, so stored posts show before any server call.
        return RealmResultsData(postsQuery(persistedRealm)).apply {
            // First page of up to POSTS_LIMIT posts, committed together with clearing the stream's
            // unread counter; the flag is true when the page was full, e.g. 20 posts gives true
            // and 13 gives false.
            initialUpdater = {
                call(client.posts.getAll(streamId, label, POSTS_LIMIT, postsAcceptHeader))
                    .flatMap { serverPosts ->
                        realmTransactionHandler.commit(
                            CompositeTransaction(
                                getMarkStreamAsReadTransaction(streamId),
                                ReplaceTransaction(serverPosts, deletionQuery = postsDeletionQuery)
                            )
                        ).toSingle { ProcessedResult(serverPosts.size >= POSTS_LIMIT) }
                    }
            }

            // Uses the oldest stored non-sticky post as the paging cursor, so pinned posts do not
            // decide where the next page starts; with no such post the current time is sent. New
            // posts are merged with CreateOrUpdateTransaction rather than replaced, so earlier
            // pages stay stored.
            nextUpdater = {
                var query = persistedRealm.where(PostRealmModel::class.java)
                    .equalTo("status", "published")
                    .equalTo("streamId", streamId)
                    .equalTo("isSticky", false)
                if (label.isNotEmpty()) query = Repository.toPostLabelMatchQuery(query, label)
                val lastPostInRealm = query.sort("created", Sort.ASCENDING).findAll().firstOrNull()
                val createdFrom = lastPostInRealm?.date ?: Date()
                call(
                    client.posts.getAll(
                        streamId,
                        label,
                        DateUtil.formatDate(createdFrom),
                        POSTS_LIMIT,
                        postsAcceptHeader
                    )
                ).flatMap { moreServerPosts ->
                    realmTransactionHandler.commit(CreateOrUpdateTransaction(moreServerPosts))
                        .toSingle { ProcessedResult(moreServerPosts.size >= POSTS_LIMIT) }
                }
            }
        }
    }

    /**
     * Replaces only this stream's posts whose status is "prepared" with the server's pending list;
     * unlike getPosts it returns a Completable, not a data holder.
     */
    fun loadPendingPosts(streamId: Int): Completable = call(client.posts.getPending(streamId))
        .flatMapCompletable { pendingPosts ->
            realmTransactionHandler.commit(
                ReplaceTransaction(pendingPosts) {
                    it.where(PostRealmModel::class.java).equalTo("streamId", streamId).equalTo("status", "prepared")
                }
            )
        }

    /**
     * The uuid travels with the content in CreatePost; no accept header is sent, so the response
     * uses the server's default representation.
     */
    fun createPost(
        streamId: Int,
        title: String,
        text: String,
        labels: List<String>,
        media: List<MediumRealmModel>,
        options: List<PollOptionRealmModel>,
        uuid: String
    ): Completable = call(
        client.posts.create(
            streamId,
            CreatePost(
                title = title,
                text = text,
                labels = labels,
                media = media,
                options = options,
                uuid = uuid
            )
        )
    ).flatMapCompletable { singlePost ->
        streamsAnalytics.trackPostCreated(singlePost, singlePost.bodyLength())
        // Tracking runs when the server response arrives, before this commit completes.
        realmTransactionHandler.commit(CreateOrUpdateTransaction(singlePost))
    }

    /**
     * The files list is read from the locally stored post when editPost is called, detached from
     * Realm and resent unchanged; if the post is not stored, an empty list is sent.
     */
    fun editPost(
        postId: Int,
        title: String,
        text: String,
        labels: List<String>,
        media: List<MediumRealmModel>
    ): Completable = call(
        client.posts.update(
            postId,
            EditPost(
                title = title,
                text = text,
                labels = labels,
                media = media,
                files = Repository.getPostById(persistedRealm, postId)?.files?.detachFromRealm()
                    ?: listOf()
            )
        )
    ).flatMapCompletable { singlePost ->
        streamsAnalytics.trackPostEdited(singlePost, singlePost.bodyLength())
        // The server's version of the edited post overwrites the local one.
        realmTransactionHandler.commit(CreateOrUpdateTransaction(singlePost))
    }

    //region MOVE POST
    fun getMoveDestinationsForPost(postId: Int = 0): ListData<StreamRealmModel> {
        // Sorting by localPosition gives back the order the server returned, which initialUpdater
        // writes into that field.
        val query: (Realm) -> RealmQuery<StreamRealmModel> = { realm ->
            realm.where(StreamRealmModel::class.java).sort("localPosition", Sort.ASCENDING)
        }
        // Kept in temporaryRealm, so the destination list stays apart from the persisted streams.
        return RealmResultsData(query(temporaryRealm)).apply {
            // Each stream gets its index in the server list, e.g. the third stream gets
            // localPosition 2; ProcessedResult(false) marks that no further page exists.
            initialUpdater = {
                call(client.posts.getMoveDestinationStreams(postId)).flatMap { streams ->
                    streams.forEachIndexed { index, streamRealmModel ->
                        streamRealmModel.localPosition = index
                    }

                    // The deletion query has no filter, so the new list replaces every stream in
                    // the temporary Realm.
                    realmTransactionHandler.commit(
                        RealmType.TEMPORARY, ReplaceTransaction(
                            streams,
                            deletionQuery = query
                        )
                    ).toSingle { ProcessedResult(false) }
                }
            }
        }
    }

    /**
     * Stores the post the server returns after the move, requested with the single-post accept
     * header.
     */
    fun movePost(postId: Int, streamId: Int): Completable = call(
        client.posts.move(
            postId,
            MovePost(streamId),
            postAcceptHeader
        ),
    ).flatMapCompletable { realmTransactionHandler.commit(CreateOrUpdateTransaction(it)) }
    //endregion

    //region POST USER INTERACTIONS
    fun likePost(postId: Int, like: Boolean): Completable {
        // Snapshot of both fields, so a revert restores the flag and the count together.
        data class LikePostState(val isLikedByUser: Boolean, val likeCount: Int)

        // The new state comes from the previous one, e.g. (false, 4) with like true becomes (true,
        // 5) and unliking (true, 5) gives (false, 4); the previous value is null when the post is
        // not stored.
        return changeStateImmediatelyOrRevert(
            if (like) {
                client.posts.like(postId, postAcceptHeader)
            } else {
                client.posts.unlike(postId, postAcceptHeader)
            },
            stateSetter = { state: LikePostState ->
                LikePostState(like, state.likeCount + if (like) 1 else -1)
            },
            transaction = { realmTransactionHandler.commit(CreateOrUpdateTransaction(it)) },
            prevValueProvider = {
                Repository.getPostById(persistedRealm, postId)?.let {
                    // Read from persistedRealm for the snapshot.
                    LikePostState(it.isLikedByUser, it.likeCount)
                }
            },
            prevValueTransaction = { state ->
                realmTransactionHandler.commit { realm: Realm ->
                    Repository.getPostById(realm, postId)?.let {
                        // The revert writes through the transaction's own realm, not
                        // persistedRealm, and does nothing if the post is gone.
                        it.isLikedByUser = state.isLikedByUser
                        it.likeCount = state.likeCount
                    }
                }
            }
        )
    }

    /**
     * The setter ignores the previous value and writes the requested flag.
     */
    fun subscribePost(postId: Int, subscribe: Boolean): Completable =
        changeStateImmediatelyOrRevert(
            if (subscribe) {
                client.posts.subscribe(postId, postAcceptHeader)
            } else {
                client.posts.unsubscribe(postId, postAcceptHeader)
            },
            stateSetter = { subscribe },
            transaction = { realmTransactionHandler.commit(CreateOrUpdateTransaction(it)) },
            prevValueProvider = {
                Repository.getPostById(persistedRealm, postId)?.isSubscribedByUser
            },
            prevValueTransaction = { subscribed ->
                realmTransactionHandler.commit { realm: Realm ->
                    Repository.getPostById(realm, postId)?.isSubscribedByUser = subscribed
                }
            }
        )

    /**
     * There is no call that clears the flag, so the setter always produces true.
     */
    fun reportPost(postId: Int): Completable =
        changeStateImmediatelyOrRevert(
            client.posts.report(postId, postAcceptHeader),
            stateSetter = { true },
            transaction = { realmTransactionHandler.commit(CreateOrUpdateTransaction(it)) },
            prevValueProvider = { Repository.getPostById(persistedRealm, postId)?.isReportedByUser },
            prevValueTransaction = { reported ->
                realmTransactionHandler.commit { realm: Realm ->
                    Repository.getPostById(realm, postId)?.isReportedByUser = reported
                }
            }
        )

    /**
     * Same pattern as subscribePost, on isFavorite.
     */
    fun favoritePost(postId: Int, enable: Boolean): Completable =
        changeStateImmediatelyOrRevert(
            if (enable) {
                client.posts.addFavorite(postId, postAcceptHeader)
            } else {
                client.posts.deleteFavorite(postId, postAcceptHeader)
            },
            stateSetter = { enable },
            transaction = { realmTransactionHandler.commit(CreateOrUpdateTransaction(it)) },
            prevValueProvider = {
                Repository.getPostById(persistedRealm, postId)?.isFavorite
            },
            prevValueTransaction = { favorite ->
                realmTransactionHandler.commit { realm: Realm ->
                    Repository.getPostById(realm, postId)?.isFavorite = favorite
                }
            }
        )
    //endregion

    //region POST ADMIN INTERACTIONS
    fun pinPost(postId: Int, pin: Boolean): Completable =
        changeStateImmediatelyOrRevert(
            call = client.posts.pin(postId, PinPost(pin)),
            stateSetter = { pin },
            transaction = { realmTransactionHandler.commit(CreateOrUpdateTransaction(it)) },
            prevValueProvider = {
                Repository.getPostById(persistedRealm, postId)?.isSticky
            },
            prevValueTransaction = { sticky ->
                realmTransactionHandler.commit { realm: Realm ->
                    Repository.getPostById(realm, postId)?.isSticky = sticky
                }
            }
        )

    /**
     * Like pinPost, this sends no accept header, unlike the user toggles.
     */
    fun lockPost(postId: Int, lock: Boolean): Completable =
        changeStateImmediatelyOrRevert(
            call = client.posts.lock(postId, LockPost(lock)),
            stateSetter = { lock },
            transaction = { realmTransactionHandler.commit(CreateOrUpdateTransaction(it)) },
            prevValueProvider = {
                Repository.getPostById(persistedRealm, postId)?.isLocked
            },
            prevValueTransaction = { locked ->
                realmTransactionHandler.commit { realm: Realm ->
                    Repository.getPostById(realm, postId)?.isLocked = locked
                }
            }
        )

    /**
     * The local row is removed only after the server call succeeds, so a failed request leaves the
     * post stored.
     */
    fun deletePost(postId: Int): Completable =
        call(client.posts.delete(postId)).flatMapCompletable {
            realmTransactionHandler.commit(DeleteIfExistsTransaction(PostRealmModel::class.java, "id", postId))
        }

    /**
     * Same local removal as deletePost, but through the admin endpoint.
     */
    fun adminDeletePost(postId: Int): Completable =
        call(client.posts.deleteAsAdmin(postId)).flatMapCompletable {
            realmTransactionHandler.commit(
                DeleteIfExistsTransaction(
                    PostRealmModel::class.java,
                    "id",
                    postId
                )
            )
        }
    //endregion

    //region POLLS
    fun voteOnPost(postId: Int, optionId: Int): Completable =
        call(client.posts.vote(postId, optionId, postAcceptHeader)).flatMapCompletable { post ->
            realmTransactionHandler.commit(CreateOrUpdateTransaction(post))
        }

    /**
     * Only reports analytics, and only when the rich-text flag is on; no server call or Realm
     * change happens.
     */
    fun abandonPost(post: PostRealmModel) {
        if (featureFlags.shouldShowRichTextInPosts()) {
            streamsAnalytics.trackPostEditAbandoned(post, post.bodyLength())
        }
    }
    //endregion

    companion object {
        /**
         * Page size for both page requests and the threshold for reporting that more posts may
         * exist.
         */
        private const val POSTS_LIMIT = 20

        /**
         * Sets the unread counter on the stream's self to 0; if the stream or its self is missing,
         * nothing is written.
         */
        private fun getMarkStreamAsReadTransaction(streamId: Int) =
            Realm.Transaction { realm: Realm ->
                Repository.getStreamById(realm, streamId)?.self?.unread = 0
            }
    }
}
