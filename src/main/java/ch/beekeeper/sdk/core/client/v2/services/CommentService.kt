/*
 * Retrofit endpoint declarations for comments on posts: create, edit, list, like, unlike, delete,
 * report and list who liked a comment. Each method only builds a Call, which runs once it is
 * executed, for example through BaseServiceProvider.call.
 */
package ch.beekeeper.sdk.core.client.v2.services

import ch.beekeeper.sdk.core.client.v2.dto.CreateComment
import ch.beekeeper.sdk.core.client.v2.dto.EditComment
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.ProfileRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.CommentRealmModel

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

internal interface CommentService {
    @POST("posts/{$PATH_POST_ID}/comments")
    fun create(
        @Path(PATH_POST_ID) postId: Int,
        @Body comment: CreateComment
    ): Call<CommentRealmModel>

    @PUT("comments/{$PATH_COMMENT_ID}")
    fun update(
        @Path(PATH_COMMENT_ID) commentId: Int,
        @Body comment: EditComment
    ): Call<CommentRealmModel>

    /**
     * Sends no cursor, so a single request asks for one page sized by limit.
     */
    @GET("posts/{$PATH_POST_ID}/comments")
    fun getAll(
        @Path(PATH_POST_ID) postId: Int,
        @Query(QUERY_ARG_LIMIT) limit: Int
    ): Call<List<CommentRealmModel>>

    @POST("comments/{$PATH_COMMENT_ID}/like")
    fun like(
        @Path(PATH_COMMENT_ID) commentId: Int
    ): Call<CommentRealmModel>

    @DELETE("comments/{$PATH_COMMENT_ID}/like")
    fun unlike(
        @Path(PATH_COMMENT_ID) commentId: Int
    ): Call<CommentRealmModel>

    /**
     * Plain delete, while deleteAsAdmin below POSTs to the kill action instead. Both return the
     * raw body rather than a model.
     */
    @DELETE("comments/{$PATH_COMMENT_ID}")
    fun delete(
        @Path(PATH_COMMENT_ID) commentId: Int
    ): Call<ResponseBody>

    @POST("comments/{$PATH_COMMENT_ID}/kill")
    fun deleteAsAdmin(
        @Path(PATH_COMMENT_ID) commentId: Int
    ): Call<ResponseBody>

    @POST("comments/{$PATH_COMMENT_ID}/report")
    fun report(
        @Path(PATH_COMMENT_ID) commentId: Int
    ): Call<CommentRealmModel>

    @GET("comments/{$PATH_COMMENT_ID}/likes")
    fun getLikes(
        @Path(PATH_COMMENT_ID) commentId: Int
    ): Call<List<ProfileRealmModel>>

    /**
     * Compile-time constants, so they can appear inside annotation arguments.
     */
    companion object {
        private const val PATH_COMMENT_ID = "commentId"
        private const val PATH_POST_ID = "postId"
        private const val QUERY_ARG_LIMIT = "limit"
    }
}
