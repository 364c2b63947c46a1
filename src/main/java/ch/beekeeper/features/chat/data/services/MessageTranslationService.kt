package ch.beekeeper.features.chat.data.services

import com.google.gson.annotations.SerializedName

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface MessageTranslationService {
    @GET("chats/messages/{$PATH_STANZA_ID}/translation")
    fun getTranslation(
        @Path(PATH_STANZA_ID) stanzaId: String,
        @Query(QUERY_TARGET_LANGUAGE) targetLanguage: String
    ): Call<MessageTranslationDTO>

    @POST("chats/translations/consent")
    fun giveConsent(): Call<ResponseBody>

    companion object {
        private const val PATH_STANZA_ID = "stanzaId"
        private const val QUERY_TARGET_LANGUAGE = "target_language"
    }
}

/** A message body translated by the backend. */
class MessageTranslationDTO(
    @SerializedName("translated_body") val translatedBody: String,
    @SerializedName("target_language") val targetLanguage: String
)
