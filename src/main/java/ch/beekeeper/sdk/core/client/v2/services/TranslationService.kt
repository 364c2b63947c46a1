/*
 * Declares the requests for a translation of one post or one comment into a target language. Each
 * returns an unstarted Call whose JSON Gson maps to a translation realm model.
 */
package ch.beekeeper.sdk.core.client.v2.services

import ch.beekeeper.sdk.core.domains.streams.dbmodels.CommentTranslationRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PostTranslationRealmModel

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface TranslationService {
    /** [richText] true asks for the post's rich text (HTML); null leaves it out of the request. */
    @GET("posts/{postId}/translation")
    fun getPostTranslation(
        @Path("postId") postId: Int,
        @Query(QUERY_TARGET_LANGUAGE) targetLanguage: String,
        @Query("rich_text") richText: Boolean?,
    ): Call<PostTranslationRealmModel>

    /**
     * Comments take no rich_text flag, so only the post request can ask for HTML.
     */
    @GET("comments/{commentId}/translation")
    fun getCommentTranslation(
        @Path("commentId") commentId: Int,
        @Query(QUERY_TARGET_LANGUAGE) targetLanguage: String,
    ): Call<CommentTranslationRealmModel>

    companion object {
        // Both requests send the language under this one parameter name.
        private const val QUERY_TARGET_LANGUAGE = "target_language"
    }
}
