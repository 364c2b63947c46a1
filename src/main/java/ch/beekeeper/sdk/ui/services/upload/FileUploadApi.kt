/*
 * Retrofit declarations of the backend calls around an upload: a token first, then registering the
 * stored file as a medium or as a plain file.
 */
package ch.beekeeper.sdk.ui.services.upload

import ch.beekeeper.sdk.core.domains.files.dbmodels.FileAttachmentRealmModel
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import ch.beekeeper.sdk.core.domains.files.models.FileUsageType
import ch.beekeeper.sdk.ui.services.upload.models.FileUploadToken
import ch.beekeeper.sdk.ui.services.upload.models.RegisterUploadedFile
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

internal interface FileUploadApi {

    @GET("files/upload_token")
    fun getUploadToken(
        @Query("usage") usage: FileUsageType,
        @Query("mime_type") mimeType: String?,
    ): Call<FileUploadToken>

    /**
     * Uses the same body type as registerFile; only the path and the answer type differ.
     */
    @POST("files/media")
    fun registerMedium(@Body file: RegisterUploadedFile): Call<MediumRealmModel>

    @POST("files")
    fun registerFile(@Body file: RegisterUploadedFile): Call<FileAttachmentRealmModel>
}
