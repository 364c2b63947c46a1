/*
 * Retrofit endpoint declarations for posts: create, edit, list and page a stream, fetch pending or
 * single posts, react, moderate, subscribe, vote, pin, lock and move. Many methods take an
 * optional acceptHeader. Null makes Retrofit leave that header out, so an interceptor such as
 * APIAuthenticationInterceptor can supply its own, while the public version-2 constants request
 * another media type. Every method only builds a Call that runs once executed, for example through
 * BaseServiceProvider.call.
 */
package ch.beekeeper.sdk.core.client.v2.services

import ch.beekeeper.sdk.core.client.v2.dto.CreatePost
import ch.beekeeper.sdk.core.client.v2.dto.EditPost
import ch.beekeeper.sdk.core.client.v2.dto.LockPost
import ch.beekeeper.sdk.core.client.v2.dto.MovePost
import ch.beekeeper.sdk.core.client.v2.dto.PinPost
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.ProfileRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PostRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.StreamRealmModel

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

internal interface PostService {
    @POST("streams/{$PATH_STREAM_ID}/posts")
    fun create(
        @Path(PATH_STREAM_ID) streamId: Int,
        @Body post: CreatePost
    ): Call<PostRealmModel>

    @PUT("posts/{$PATH_POST_ID}")
    fun update(
        @Path(PATH_POST_ID) postId: Int,
        @Body post: EditPost
    ): Call<PostRealmModel>

    /**
     * First page of a stream's posts, filtered by labels; labels is a single query value, not a
     * list.
     */
    @GET("streams/{$PATH_STREAM_ID}/posts")
    fun getAll(
        @Path(PATH_STREAM_ID) streamId: Int,
        @Query(QUERY_ARG_LABELS) labels: String,
        @Query(QUERY_ARG_LIMIT) limit: Int,
        @Header(HEADER_KEY_ACCEPT) acceptHeader : String? = null
    ): Call<List<PostRealmModel>>

    /**
     * Same path with before added: this overload fetches posts earlier than the given value, and
     * Kotlin picks it from the arguments passed.
     */
    @GET("streams/{$PATH_STREAM_ID}/posts")
    fun getAll(
        @Path(PATH_STREAM_ID) streamId: Int,
        @Query(QUERY_ARG_LABELS) labels: String,
        @Query(QUERY_ARG_BEFORE) earlierThan: String,
        @Query(QUERY_ARG_LIMIT) limit: Int,
        @Header(HEADER_KEY_ACCEPT) acceptHeader : String? = null
    ): Call<List<PostRealmModel>>

    @GET("streams/{$PATH_STREAM_ID}/posts?filter=$QUERY_FILTER_PENDING_POSTS")
    fun getPending(
        @Path(PATH_STREAM_ID) streamId: Int
    ): Call<List<PostRealmModel>>

    /**
     * The limit of 100 is fixed in the template and cannot be changed per call.
     */
    @GET("posts/{$PATH_POST_ID}?limit=100")
    fun getById(
        @Path(PATH_POST_ID) postId: Int,
        @Header(HEADER_KEY_ACCEPT) acceptHeader : String? = null
    ): Call<PostRealmModel>

    @POST("posts/{$PATH_POST_ID}/favorite")
    fun addFavorite(
        @Path(PATH_POST_ID) postId: Int,
        @Header(HEADER_KEY_ACCEPT) acceptHeader : String? = null
    ): Call<PostRealmModel>

    @DELETE("posts/{$PATH_POST_ID}/favorite")
    fun deleteFavorite(
        @Path(PATH_POST_ID) postId: Int,
        @Header(HEADER_KEY_ACCEPT) acceptHeader : String? = null
    ): Call<PostRealmModel>

    @POST("posts/{$PATH_POST_ID}/report")
    fun report(
        @Path(PATH_POST_ID) postId: Int,
        @Header(HEADER_KEY_ACCEPT) acceptHeader : String? = null
    ): Call<PostRealmModel>

    @POST("posts/{$PATH_POST_ID}/like")
    fun like(
        @Path(PATH_POST_ID) postId: Int,
        @Header(HEADER_KEY_ACCEPT) acceptHeader : String? = null
    ): Call<PostRealmModel>

    @DELETE("posts/{$PATH_POST_ID}/like")
    fun unlike(
        @Path(PATH_POST_ID) postId: Int,
        @Header(HEADER_KEY_ACCEPT) acceptHeader : String? = null
    ): Call<PostRealmModel>

    @DELETE("posts/{$PATH_POST_ID}")
    fun delete(
        @Path(PATH_POST_ID) postId: Int
    ): Call<ResponseBody>

    /**
     * Admin removal goes through the kill action by POST, the same pattern as
     * CommentService.deleteAsAdmin.
     */
    @POST("posts/{$PATH_POST_ID}/kill")
    fun deleteAsAdmin(
        @Path(PATH_POST_ID) postId: Int
    ): Call<ResponseBody>

    @POST("posts/{$PATH_POST_ID}/subscribe")
    fun subscribe(
        @Path(PATH_POST_ID) postId: Int,
        @Header(HEADER_KEY_ACCEPT) acceptHeader : String? = null
    ): Call<PostRealmModel>

    @DELETE("posts/{$PATH_POST_ID}/subscribe")
    fun unsubscribe(
        @Path(PATH_POST_ID) postId: Int,
        @Header(HEADER_KEY_ACCEPT) acceptHeader : String? = null
    ): Call<PostRealmModel>

    @POST("posts/{$PATH_POST_ID}/vote/{$PATH_OPTION_ID}")
    fun vote(
        @Path(PATH_POST_ID) postId: Int,
        @Path(PATH_OPTION_ID) optionId: Int,
        @Header(HEADER_KEY_ACCEPT) acceptHeader : String? = null
    ): Call<PostRealmModel>

    @GET("posts/{$PATH_POST_ID}/move_destinations")
    fun getMoveDestinationStreams(
        @Path(PATH_POST_ID) postId: Int
    ): Call<List<StreamRealmModel>>

    @GET("posts/{$PATH_POST_ID}/likes")
    fun getLikes(
        @Path(PATH_POST_ID) postId: Int
    ): Call<List<ProfileRealmModel>>

    /**
     * Pin and lock PUT to the same URL as update; only the body type differs: PinPost, LockPost or
     * EditPost.
     */
    @PUT("posts/{$PATH_POST_ID}")
    fun pin(
        @Path(PATH_POST_ID) postId: Int,
        @Body pinPost: PinPost
    ): Call<PostRealmModel>

    @PUT("posts/{$PATH_POST_ID}")
    fun lock(
        @Path(PATH_POST_ID) postId: Int,
        @Body post: LockPost
    ): Call<PostRealmModel>

    /**
     * Unlike pin and lock, moving uses its own POST action; getMoveDestinationStreams lists the
     * candidate streams.
     */
    @POST("posts/{$PATH_POST_ID}/move")
    fun move(
        @Path(PATH_POST_ID) postId: Int,
        @Body postToMove: MovePost,
        @Header(HEADER_KEY_ACCEPT) acceptHeader : String? = null
    ) : Call<PostRealmModel>

    companion object {
        // Public values for acceptHeader; the two media types differ only in posts versus post.
        const val HEADER_POSTS_ACCEPT_V2 = "application/vnd.io.beekeeper.posts+json;version=2"
        const val HEADER_POST_ACCEPT_V2 = "application/vnd.io.beekeeper.post+json;version=2"
        private const val HEADER_KEY_ACCEPT = "Accept"
        private const val PATH_OPTION_ID = "optionId"
        private const val PATH_POST_ID = "postId"
        private const val PATH_STREAM_ID = "streamId"
        private const val QUERY_ARG_BEFORE = "before"
        private const val QUERY_ARG_LABELS = "labels"
        private const val QUERY_ARG_LIMIT = "limit"
        // Kept exactly as written, because it is pasted unchanged into the getPending URL.
        private const val QUERY_FILTER_PENDING_POSTS =
            "%7B%22status%22%3A%5B%22prepared%22%5D%2C%22type%22%3A%22normal%22%7D"
    }
}
